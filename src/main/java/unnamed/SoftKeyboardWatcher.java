/*
 * Turns layout changes of a window's decor view into keyboard shown and hidden events, and fires
 * only when the state flips between the two.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：窗口可见区域比根视图矮出其高度的1/5以上时视为键盘弹出。
 */
public class SoftKeyboardWatcher {

    public interface Callback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View decorView;
    /**
     * Starts false, so a closed keyboard at the first layout fires nothing; only an opening does.
     */
    private boolean shown = false;

    public SoftKeyboardWatcher(View decorView) {
        this.decorView = decorView;
    }

    public void register(final Callback callback) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int rootHeight = decorView.getRootView().getHeight();
                int diff = rootHeight - rect.bottom;
                // The threshold is a fifth of the root height, e.g. 400px on a 2000px root; the
                // reported height is the whole gap below the visible frame.
                boolean nowShown = diff > rootHeight / 5;
                if (nowShown && !shown) {
                    shown = true;
                    callback.onKeyboardShown(diff);
                } else if (!nowShown && shown) {
                    shown = false;
                    callback.onKeyboardHidden();
                }
            }
        });
    }
}
