/*
 * Row model used two ways. With an unread count it is the request entry at the top of the contacts
 * list; with the requester's roster entry it is a row in the request list. The accessors read that
 * entry and return null in the count form.
 */
package unnamed;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 好友添加请求项：通讯录顶部的“好友添加请求”项带未读请求数；
 * 好友请求列表（FriendsReqListActivity）中的每一行带发出请求的用户。
 */
public class FriendRequestItem extends HeaderItem {

    private final int unreadCount;
    /** 发出请求的用户（请求列表中的行） */
    private final RosterElementEntity entity;

    public FriendRequestItem(int unreadCount) {
        this.unreadCount = unreadCount;
        this.entity = null;
    }

    public FriendRequestItem(RosterElementEntity entity) {
        this.unreadCount = 0;
        this.entity = entity;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** @return 请求的验证说明 */
    public String getMessage() {
        return entity == null ? null : entity.getFriendMoreDesc();
    }

    /** @return 请求的时间 */
    public String getDate() {
        // The date is read from the entry's ex1 field.
        return entity == null ? null : entity.getEx1();
    }

    /**
     * @return 能否在列表中直接同意；请求都在处理界面（FriendReqProcessActivity）中同意或拒绝，故为false
     */
    public boolean isAgreeable() {
        return false;
    }

    /** @return 发出请求的用户，通讯录顶部的项为null */
    public RosterElementEntity getEntity() {
        return entity;
    }
}
