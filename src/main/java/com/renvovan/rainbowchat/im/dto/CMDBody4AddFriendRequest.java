/*
 * A holder of public fields only. Unset strings are null, and addOrigin defaults to 0.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 加好友请求指令的内容。
 */
public class CMDBody4AddFriendRequest {
    public String localUserUid;
    public String friendUserUid;
    /** 验证说明 */
    public String desc;
    /** 给对方的备注 */
    public String remark;
    /** 添加来源 */
    public int addOrigin;
}
