/*
 * Holds a login name, password and auto-login flag, and converts them to and from JSON with Gson
 * for local storage.
 */
package com.mivator.channel.app.im.logic.main.loginimpl;

import com.google.gson.Gson;

/**
 * 本地保存的登录信息（用于自动填入与自动登录）。
 */
public class LoginInfoToSave {
    public String loginName;
    public String loginPsw;
    public boolean autoLogin;

    public LoginInfoToSave(String loginName, String loginPsw, boolean autoLogin) {
        this.loginName = loginName;
        this.loginPsw = loginPsw;
        this.autoLogin = autoLogin;
    }

    /**
     * Returns null instead of throwing when Gson rejects the text, so callers must handle a null
     * result.
     */
    public static LoginInfoToSave fromJSON(String json) {
        try {
            return new Gson().fromJson(json, LoginInfoToSave.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }
}
