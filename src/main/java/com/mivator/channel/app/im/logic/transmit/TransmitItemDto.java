/*
 * Holds one forwarding target: its id, display title and type flag. fromRecentChats builds the
 * target list by walking the last message of each chat in provider order. It marks group chats as
 * type 1 and all other chats as type 0, then resolves each title from the group or friend provider
 * held by ChatManager.
 */
package com.mivator.channel.app.im.logic.transmit;

/**
 * 转发目标列表的一项：好友（type 0）或群组（type 1）。
 */
public class TransmitItemDto {
    /** 好友uid或群id */
    private String dataId;
    /** 显示名 */
    private String title;
    /** 0：好友；1：群组 */
    private int type;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 最近聊过的好友与群组（按最后一条消息的时间从新到旧） */
    public static java.util.List<TransmitItemDto> fromRecentChats() {
        java.util.List<TransmitItemDto> list = new java.util.ArrayList<>();
        unnamed.ChatManager cm = unnamed.ChatManager.getInstance();
        // One item is made per entry from getLastMessages, so the result has the same order and
        // size as that list.
        for (unnamed.MessagesProvider.ChatMessage m : cm.getMessagesProvider().getLastMessages()) {
            TransmitItemDto dto = new TransmitItemDto();
            dto.setDataId(m.chatId);
            dto.setType(m.group ? 1 : 0);
            // The title starts as the chat id, so a chat whose group or friend is missing from the
            // local providers still gets a label.
            String title = m.chatId;
            if (m.group) {
                // A group that is found replaces the id with its group name.
                com.renvovan.rainbowchat.http.logic.dto.GroupEntity g = cm.getGroupsProvider().get(m.chatId);
                if (g != null) title = g.getG_name();
            } else {
                com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity re = cm.getFriendsProvider().get(m.chatId);
                // A friend that is found replaces the id with its nickname-with-remark text.
                if (re != null) title = re.getNickNameWithRemark();
            }
            dto.setTitle(title);
            list.add(dto);
        }
        return list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
