/*
 * A group record with public String fields. Each field can also be read through a getter, and all
 * are null until filled.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群组信息。
 */
public class GroupEntity implements Serializable {
    public String g_id;
    public String g_name;
    public String g_owner_user_uid;
    public String g_owner_name;
    public String g_member_count;
    public String create_time;
    /** 群公告（群主编辑） */
    public String g_notice;
    /** queryGroupInfo的结果中："1"表示查询者在此群内 */
    public String myself_in_group;

    /**
     * The getter for g_id is named getGroup_id, not getG_id.
     */
    public String getGroup_id() {
        return g_id;
    }

    public String getG_name() {
        return g_name;
    }

    public String getG_owner_user_uid() {
        return g_owner_user_uid;
    }

    public String getG_owner_name() {
        return g_owner_name;
    }

    public String getG_member_count() {
        return g_member_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getG_notice() {
        return g_notice;
    }

    /**
     * True only for the exact text "1"; a null or missing flag counts as not in the group.
     */
    public boolean myselfIsInGroup() {
        return "1".equals(myself_in_group);
    }
}
