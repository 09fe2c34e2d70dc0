/*
 * Builds a red, rounded count badge as a TextView for a FrameLayout, hidden until setCount gets a
 * positive number.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 底部导航项右上角的未读数气泡：数量大于0时显示（超过99显示“99+”），否则隐藏。
 */
public class TabBadge {

    public final TextView view;

    public TabBadge(Context context, View anchor) {
        view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels, e.g. at density 3 the badge is 48px high with 12px
        // side padding.
        int size = (int) (16 * density);
        view.setMinWidth(size);
        view.setHeight(size);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A radius of half the height makes one digit a circle and longer text a pill, since the
        // width has only a minimum.
        bg.setCornerRadius(size / 2f);
        view.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Centred at the top, then shifted 14dp to the right and 4dp down from the centre.
        lp.leftMargin = (int) (14 * density);
        lp.topMargin = (int) (4 * density);
        view.setLayoutParams(lp);
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void setCount(int count) {
        view.setText(DeviceUtils.formatBadgeCount(count));
        // A count of zero or less hides the badge; the text is still set, so it is current when
        // the badge shows again.
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
