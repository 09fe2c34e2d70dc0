/*
 * Read-only holder for one group match, exposing its id and name through getters and no setters.
 */
package com.mivator.channel.app.im.logic.search.model;

/**
 * 群组搜索结果的一项（api/im/searchGroups、api/im/searchGroupsApi 返回的列表元素）。
 */
public class GroupSearchResDTO {

    /** 群id */
    private String groupId;
    /** 群名称 */
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
