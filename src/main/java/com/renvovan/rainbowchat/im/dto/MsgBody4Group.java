/*
 * A group message body, either read from JSON by Gson or built locally as a system notice. The
 * fields are private and have no setters, so they are filled by Gson or by the static factory
 * below.
 */
package com.renvovan.rainbowchat.im.dto;

import com.google.gson.Gson;

/**
 * 群聊消息的报文体：发送者f、昵称、消息类型ty、内容m，以及群内转发前的原始指纹。
 */
public class MsgBody4Group {
    /** 发送者uid；系统消息为"0" */
    private String f;
    private String nickName;
    /** 群id */
    private String t;
    private int ty;
    private String m;
    private String parentFp;

    /**
     * A new Gson is created on each call. Malformed JSON throws Gson's JsonSyntaxException instead
     * of returning null, unlike RevokedMeta.fromJSON.
     */
    public static MsgBody4Group fromJSON(String json) {
        return new Gson().fromJson(json, MsgBody4Group.class);
    }

    /** 构造一条群系统通知（类型90） */
    public static MsgBody4Group constructGroupSystenMsgBody(String groupId, String text) {
        // parentFp is left null in a system notice.
        MsgBody4Group b = new MsgBody4Group();
        b.f = "0";
        b.nickName = "";
        b.t = groupId;
        b.ty = 90;
        b.m = text;
        return b;
    }

    public String getF() {
        return f;
    }

    public String getNickName() {
        return nickName;
    }

    public String getT() {
        return t;
    }

    public int getTy() {
        return ty;
    }

    public String getM() {
        return m;
    }

    public String getParentFp() {
        return parentFp;
    }
}
