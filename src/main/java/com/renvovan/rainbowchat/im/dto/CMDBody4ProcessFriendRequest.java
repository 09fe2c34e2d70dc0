/*
 * The constructor takes the handling user first and the requester second. Both fields stay public
 * and can be changed afterwards.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 处理（同意/拒绝）加好友请求指令的内容：localUserUid处理来自friendUserUid的请求。
 */
public class CMDBody4ProcessFriendRequest {
    public String localUserUid;
    public String friendUserUid;

    public CMDBody4ProcessFriendRequest(String localUserUid, String friendUserUid) {
        this.localUserUid = localUserUid;
        this.friendUserUid = friendUserUid;
    }
}
