package unnamed;

/**
 * 切换时调用
 */
public interface OnToggleListener {

    /**
     * 开关切换方法
     *
     * @param on 当前是否打开
     * @param fromUser 是否来自用户操作
     */
    void onToggle(boolean on, boolean fromUser);

}
