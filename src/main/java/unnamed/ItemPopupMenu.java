/*
 * Builds a horizontal popup of icon-over-title items and places it centred above a screen point.
 * setItems and setOnItemClickListener must be called before show, which builds a new view and
 * window on every call; a tap on an item closes the popup and then reports the item's index.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息的长按菜单：一行横排的菜单项（图标在上、标题在下），显示在触摸点的上方。
 */
public class ItemPopupMenu {

    /** 菜单项点击回调：position是该项在setItems列表中的下标 */
    public interface OnItemClickListener {
        /**
         * Called after the popup has been dismissed.
         */
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    /** 每一项的宽度（dp） */
    private final int itemWidthDp;
    private final List<PopupMenuItem> items = new ArrayList<>();
    /**
     * Read at click time, so a listener set after show still receives the clicks.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Holds only the window from the latest show; dismiss acts on that one.
     */
    private PopupWindow popupWindow;

    public ItemPopupMenu(Activity activity, int itemWidthDp) {
        this.activity = activity;
        this.itemWidthDp = itemWidthDp;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the menu; null clears
     * it.
     */
    public void setItems(List<PopupMenuItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 在屏幕坐标point处弹出 */
    public void show(Point point) {
        // Nothing is shown for an empty menu or for an activity that is finishing.
        if (items.isEmpty() || activity.isFinishing()) return;
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels and truncates: 60 dp at density 2.75 gives 165 px.
        int itemWidth = (int) (itemWidthDp * density);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.parseColor("#E6333333"));
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index for the click lambda.
            final int position = i;
            PopupMenuItem item = items.get(i);
            TextView tv = new TextView(activity);
            tv.setText(item.getTitle());
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (8 * density);
            tv.setPadding(pad, pad, pad, pad);
            // An icon id of 0 means no icon; the drawable goes in the top slot so the icon sits
            // above the title.
            if (item.getIconRes() != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            }
            tv.setOnClickListener(v -> {
                // Dismissing first matters: if the callback opened a new menu from this instance,
                // a dismiss after the callback would close that new window.
                dismiss();
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
            });
            row.addView(tv, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Wrap-content size and focusable, so the popup takes key and touch focus while it is
        // open.
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background with outsideTouchable lets a touch outside close the menu
        // without drawing a frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Measured before showing, because the position below needs the row's size.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centred on the touch and clamped at the left edge: x 100 with width 300 gives -50, which
        // becomes 0. There is no clamp at the right edge.
        int x = Math.max(0, point.x - row.getMeasuredWidth() / 2);
        // Placed above the touch with a 10 dp gap: y 400, height 150 and density 3 give 400 - 150
        // - 30 = 220.
        int y = Math.max(0, point.y - row.getMeasuredHeight() - (int) (10 * density));
        // The decor view only provides the window token; with LEFT | TOP, x and y count from the
        // top-left corner.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, x, y);
    }

    /**
     * Can be called when nothing is shown, and it always clears the reference.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        popupWindow = null;
    }
}
