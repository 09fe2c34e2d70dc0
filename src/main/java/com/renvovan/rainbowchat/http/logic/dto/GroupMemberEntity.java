/*
 * A member row that combines server fields with two UI flags. Only selected has a setter; editable
 * is changed through its public field. Both flags are transient, so Java serialization skips them.
 * A restored member gets false for both, because field initializers do not run when a Serializable
 * object is deserialized.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群成员。
 */
public class GroupMemberEntity implements Serializable {
    public String g_id;
    public String user_uid;
    public String nickname;
    public String nickname_ingroup;
    /** 头像文件名 */
    public String userAvatarFileName;
    /** 界面上能否被选中编辑（不来自服务端） */
    public transient boolean editable = true;
    /** 界面上是否已被勾选（不来自服务端） */
    public transient boolean selected = false;

    public String getG_id() {
        return g_id;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname_ingroup() {
        return nickname_ingroup;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
