/*
 * Holds one row of the conversation list as an immutable value: the constructor sets every field
 * and the getters only read them.
 */
package unnamed;

/**
 * 会话列表（消息页）的一项：一个好友、陌生人或群组的会话，带最后一条消息与未读数。
 */
public class AlarmItem {
    /** 好友uid或群id */
    private String chatId;
    /**
     * True when chatId names a group; false for a one-to-one chat.
     */
    private boolean group;
    /** 显示名 */
    private String title;
    /** 最后一条消息的预览文字 */
    private String content;
    private long date;
    /**
     * Number of unread messages shown with the row, stored as given with no range check.
     */
    private int unreadCount;
    private boolean pinned;

    public AlarmItem(String chatId, boolean group, String title, String content, long date, int unreadCount, boolean pinned) {
        this.chatId = chatId;
        this.group = group;
        this.title = title;
        this.content = content;
        this.date = date;
        this.unreadCount = unreadCount;
        this.pinned = pinned;
    }

    public String getChatId() {
        return chatId;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }
}
