/*
 * Plain mutable bean: callers fill the title, icon resource id and action type through setters and
 * read them back, and the fields stay null or 0 until set.
 */
package unnamed;

/**
 * 消息长按菜单的一项：标题、图标与动作类型。
 */
public class PopupMenuItem {
    private String title;
    private int iconRes;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
