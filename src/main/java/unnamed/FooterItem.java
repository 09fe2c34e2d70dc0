package unnamed;

/**
 * 通讯录列表底部的项（好友总数）。
 */
public class FooterItem {
}
