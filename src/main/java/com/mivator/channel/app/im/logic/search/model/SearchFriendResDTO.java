/*
 * Read-only holder for one contact match with getters only. Callers that show organizationTrace
 * must handle an empty or null value.
 */
package com.mivator.channel.app.im.logic.search.model;

/**
 * 联系人搜索结果的一项（api/im/searchFriends、api/im/searchUsersApi 返回的列表元素）。
 */
public class SearchFriendResDTO {

    /** 用户uid */
    private String userUid;
    /** 昵称 */
    private String nickname;
    /** 所在组织的路径（如"总部/销售部"），可为空 */
    private String organizationTrace;

    public String getUserUid() {
        return userUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrganizationTrace() {
        return organizationTrace;
    }
}
