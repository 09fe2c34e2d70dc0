/*
 * Applies size, padding, margin, gravity and button styling to views created in code. Sizes arrive
 * as text and pass through toPixels. The layout helpers all start from layoutParams, which gives a
 * view with no params LinearLayout params so that margin, gravity and weight have somewhere to go.
 * Changed params are set back on the view so the change takes effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Layout helpers for views built in code. Sizes are given as text with a unit ("16dip", "12sp", "4px");
 * -1 and -2 stand for MATCH_PARENT and WRAP_CONTENT.
 */
public class ViewUtils {

    /** Pixels for a size such as "16dip"; null gives 0. */
    public static int toPixels(Context context, String size) {
        if (size == null) {
            return 0;
        }
        String s = size.trim();
        // Text without a recognised suffix is read as plain pixels, so "10" and "10px" both give
        // 10.
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = s;
        // Both "dip" and "dp" select density pixels, stripping 3 or 2 characters: at density 2.0,
        // "16dip" and "16dp" both give 32.
        if (s.endsWith("dip") || s.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = s.substring(0, s.length() - (s.endsWith("dip") ? 3 : 2));
        } else if (s.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = s.substring(0, s.length() - 2);
        } else if (s.endsWith("px")) {
            number = s.substring(0, s.length() - 2);
        }
        // Text that is not a number after stripping, such as "auto", makes parseFloat throw
        // NumberFormatException.
        float value = Float.parseFloat(number.trim());
        // applyDimension returns a float; rounding turns 1.5 pixels into 2 rather than truncating
        // to 1.
        return Math.round(TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()));
    }

    public static ViewGroup.LayoutParams layoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no params; new wrap-content LinearLayout params are
        // attached so that later edits persist.
        if (params == null) {
            params = new LinearLayout.LayoutParams(-2, -2);
            view.setLayoutParams(params);
        }
        return params;
    }

    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = layoutParams(view);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Width in pixels (or -1/-2), height as a size text. */
    public static void setLayoutSizeDip(View view, int width, String height) {
        // Only the height is converted; the width passes through as pixels or -1/-2, as in
        // setLayoutSizeDip(v, -1, "48dip").
        setLayoutSize(view, width, toPixels(view.getContext(), height));
    }

    /** Sets the padding; a null side keeps its current value. */
    public static void setPadding(View view, String left, String top, String right, String bottom) {
        Context c = view.getContext();
        view.setPadding(
                left == null ? view.getPaddingLeft() : toPixels(c, left),
                top == null ? view.getPaddingTop() : toPixels(c, top),
                right == null ? view.getPaddingRight() : toPixels(c, right),
                bottom == null ? view.getPaddingBottom() : toPixels(c, bottom));
    }

    /** Sets the margins; a null side keeps its current value. */
    public static void setMargins(View view, String left, String top, String right, String bottom) {
        ViewGroup.LayoutParams params = layoutParams(view);
        // Params without margins make the call do nothing; the LinearLayout params created by
        // layoutParams do carry margins.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
        Context c = view.getContext();
        m.setMargins(
                left == null ? m.leftMargin : toPixels(c, left),
                top == null ? m.topMargin : toPixels(c, top),
                right == null ? m.rightMargin : toPixels(c, right),
                bottom == null ? m.bottomMargin : toPixels(c, bottom));
        view.setLayoutParams(m);
    }

    /** Sets the layout gravity and weight (for a view in a LinearLayout). */
    public static void setGravityAndWeight(View view, int gravity, float weight) {
        ViewGroup.LayoutParams params = layoutParams(view);
        // Other parent layouts have no gravity or weight field, so the call is then ignored.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            lp.gravity = gravity;
            lp.weight = weight;
            view.setLayoutParams(lp);
        }
    }

    /** Full-width rounded button: filled (primary) or outlined (secondary). */
    public static void styleButton(Button button, boolean secondary, Context context) {
        GradientDrawable background = new GradientDrawable();
        // The 4dip radius and the 1dip stroke go through toPixels, so they scale with screen
        // density.
        background.setCornerRadius(toPixels(context, "4dip"));
        if (secondary) {
            background.setColor(ThemeColors.secondaryButtonColor);
            background.setStroke(toPixels(context, "1dip"), ThemeColors.primaryButtonColor);
            button.setTextColor(ThemeColors.primaryButtonColor);
        } else {
            background.setColor(ThemeColors.primaryButtonColor);
            button.setTextColor(Color.WHITE);
        }
        button.setBackground(background);
        button.setAllCaps(false);
        // setTextSize with a bare number is in sp; the height is 48dip and the width matches the
        // parent.
        button.setTextSize(18);
        setLayoutSize(button, -1, toPixels(context, "48dip"));
    }

    /** A link-like button without background. */
    public static void styleFooterButton(Button button) {
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(ThemeColors.linkColor);
        button.setAllCaps(false);
        button.setTextSize(14);
        button.setPadding(0, 0, 0, 0);
    }
}
