/*
 * Holds revocation details and converts them to and from JSON with Gson. There are no setters, so
 * values come from the six-argument constructor or from Gson.
 */
package com.renvovan.rainbowchat.im.dto;

import com.google.gson.Gson;

/**
 * 撤回通知（消息类型91）的内容：撤回者、被撤回消息的发送者，以及原文（供本人重新编辑）。
 */
public class RevokedMeta {
    /** 撤回者 */
    private String uid;
    private String nickName;
    /** 被撤回消息的发送者（群管理员撤回他人消息时与撤回者不同） */
    private String beUid;
    private String beNickName;
    /** 被撤回的消息指纹 */
    private String fpForMessage;
    /** 被撤回的文本原文 */
    private String originalContent;

    /**
     * An empty constructor for instances that Gson fills.
     */
    public RevokedMeta() {
    }

    /**
     * The fingerprint comes first, unlike the field order. Mixing up uid and beUid swaps the
     * revoker and the original sender.
     */
    public RevokedMeta(String fpForMessage, String uid, String nickName, String beUid, String beNickName, String originalContent) {
        this.fpForMessage = fpForMessage;
        this.uid = uid;
        this.nickName = nickName;
        this.beUid = beUid;
        this.beNickName = beNickName;
        this.originalContent = originalContent;
    }

    /**
     * Any parse failure returns null instead of throwing, so callers must check for null.
     */
    public static RevokedMeta fromJSON(String json) {
        try {
            return new Gson().fromJson(json, RevokedMeta.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * By default Gson leaves out null fields, so unset values are absent from the JSON.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBeUid() {
        return beUid;
    }

    public String getBeNickName() {
        return beNickName;
    }

    public String getFpForMessage() {
        return fpForMessage;
    }

    public String getOriginalContent() {
        return originalContent;
    }
}
