package unnamed;

/**
 * 通讯录列表顶部的快捷项（好友请求、查找好友、群聊）。
 */
public class HeaderItem {
}
