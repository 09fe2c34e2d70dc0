package unnamed;

/**
 * 通讯录顶部的“好友添加请求”项：带未读请求数。
 */
public class FriendRequestItem extends HeaderItem {

    private final int unreadCount;

    public FriendRequestItem(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
