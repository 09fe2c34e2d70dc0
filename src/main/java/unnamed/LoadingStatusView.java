/*
 * Builds a vertical spinner-and-text overlay in code, centers it in the activity's content frame
 * and hides it at first. The text always comes from render, which joins the stored message and
 * progress. showStatus resets progress to -1, so a percentage shown during a download disappears
 * as soon as the status changes, for example to an error.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 盖在界面中央的加载状态：图标、文字与进度（如视频下载中、加载失败）。
 */
public class LoadingStatusView {
    private final LinearLayout layout;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private String message = "";
    /**
     * -1 means no percentage is shown; render appends one only when this value is zero or above.
     */
    private int progress = -1;

    public LoadingStatusView(Activity activity) {
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(activity);
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        layout.addView(messageView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content frame the layout is never attached, and later calls change a view that
        // is not on screen.
        if (content != null) {
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Starts hidden (GONE), so nothing appears until setVisible(true) or showStatus(true, ...)
        // is called.
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        layout.setVisibility(visible ? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    /**
     * @param visible 是否显示
     * @param loading true时显示转圈（加载中），false时不显示（如出错）
     */
    public void showStatus(boolean visible, boolean loading) {
        setVisible(visible);
        progressBar.setVisibility(loading ? ProgressBar.VISIBLE : ProgressBar.GONE);
        // Clears any percentage, so a new status never carries the previous one's number.
        progress = -1;
        render();
    }

    public void setIcon(int resId) {
        // Places the icon above the text; a resource id of 0 removes the icon.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setMessage(String message) {
        // Null is stored as an empty string, so render never prints the word null.
        this.message = message == null ? "" : message;
        render();
    }

    /** 进度百分比（0-100） */
    public void setProgress(int progress) {
        // A value below zero hides the percentage again.
        this.progress = progress;
        render();
    }

    private void render() {
        // Example: message "下载中" with progress 42 shows "下载中 42%"; with progress -1 it shows
        // "下载中".
        messageView.setText(progress >= 0 ? message + " " + progress + "%" : message);
    }
}
