/*
 * Owns the single instances of the roster, friend-request, group and message providers that
 * ChatManager fills and clears, plus the time the roster was last loaded.
 */
package unnamed;

/**
 * IM的全局数据：好友、加好友请求、群组与聊天消息。
 */
public class ChatDataWrapper {

    private final RosterProvider rosterProvider = new RosterProvider();
    private final FriendReqProvider friendReqProvider = new FriendReqProvider();
    private final GroupsProvider groupsProvider = new GroupsProvider();
    private final MessagesProvider messagesProvider = new MessagesProvider();
    /** 通讯录最近一次加载完成的时间 */
    private volatile long friendsLoadedTime = 0;

    public RosterProvider getRosterProvider() {
        return rosterProvider;
    }

    public FriendReqProvider getFriendReqProvider() {
        return friendReqProvider;
    }

    public GroupsProvider getGroupsProvider() {
        return groupsProvider;
    }

    public MessagesProvider getMessagesProvider() {
        return messagesProvider;
    }

    public long getFriendsLoadedTime() {
        return friendsLoadedTime;
    }

    public void setFriendsLoadedTime(long friendsLoadedTime) {
        this.friendsLoadedTime = friendsLoadedTime;
    }
}
