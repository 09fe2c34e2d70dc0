/*
 * Holds a shared user's uid and nickname and parses them from JSON with Gson.
 */
package com.mivator.channel.app.im.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 名片消息（消息类型7）的内容：被分享用户的uid和昵称。
 */
public class ContactMeta implements Serializable {
    private String uid;
    private String nickName;

    public ContactMeta() {
    }

    public ContactMeta(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    /**
     * Returns null when parsing throws. Gson also returns null for null or empty input, so callers
     * must check the result.
     */
    public static ContactMeta fromJSON(String json) {
        try {
            return new Gson().fromJson(json, ContactMeta.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
