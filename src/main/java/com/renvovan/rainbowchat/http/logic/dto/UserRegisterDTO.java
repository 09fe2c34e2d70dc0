/*
 * The fields are public, so the setters are optional. nickname and user_sex have no getter and are
 * read straight from their fields, and user_uid stays null until it is set.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 用户注册时提交的数据；注册成功后带上服务端分配的uid。
 */
public class UserRegisterDTO implements Serializable {
    public String user_uid;
    public String user_mail;
    public String user_psw;
    public String nickname;
    public String user_sex;

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public String getUser_psw() {
        return user_psw;
    }

    public void setUser_psw(String user_psw) {
        this.user_psw = user_psw;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }
}
