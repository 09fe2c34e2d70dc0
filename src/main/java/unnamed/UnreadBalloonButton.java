/*
 * Keeps a running unread count and shows or hides a TextView bubble to match it. Clicking the
 * bubble clears the count before onBalloonClick runs, so the subclass sees zero. If the id does
 * not find a TextView, the count is still kept but nothing is shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 聊天列表上的“新消息”气泡：用户翻看历史消息时新来的消息只计数不滚动，
 * 气泡显示未读数，点击后（由onBalloonClick）滚到底部并清零。
 */
public abstract class UnreadBalloonButton {
    private final TextView button;
    private int unreadCount = 0;

    public UnreadBalloonButton(Activity activity, int viewId) {
        View v = activity.findViewById(viewId);
        this.button = v instanceof TextView ? (TextView) v : null;
        if (button != null) {
            button.setOnClickListener(view -> {
                hide();
                onBalloonClick();
            });
        }
        refreshVisibility();
    }

    /** 点击气泡 */
    public abstract void onBalloonClick();

    public int getUnreadCount() {
        return unreadCount;
    }

    /** 未读数加count */
    public void addUnreadCount(int count) {
        unreadCount += count;
        refreshVisibility();
    }

    /** 又来了count条未读消息 */
    public void setUnreadCount(int count) {
        // Adds to the current count rather than replacing it: after addUnreadCount(3),
        // setUnreadCount(2) leaves 5, and the text reads 5条新消息.
        addUnreadCount(count);
    }

    /** 清零并隐藏（列表已到底部） */
    public void hide() {
        unreadCount = 0;
        refreshVisibility();
    }

    public void refresh() {
        refreshVisibility();
    }

    /** 按未读数显示或隐藏气泡 */
    public void refreshVisibility() {
        if (button == null) return;
        // Zero or negative counts hide the bubble with GONE.
        if (unreadCount > 0) {
            button.setText(unreadCount + "条新消息");
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
