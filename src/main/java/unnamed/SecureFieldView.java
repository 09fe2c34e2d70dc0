/*
 * Builds a horizontal, vertically centred row in code: a small ProgressBar followed by a TextView
 * styled from ThemeColors. Callers place view in their layout and set the message through
 * textView.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress row: a small spinner with a text beside it, in {@link #view}.
 */
public class SecureFieldView {
    public final LinearLayout view;
    public final ProgressBar progressBar;
    public final TextView textView;

    public SecureFieldView(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        view.addView(progressBar);
        // -2 is the value of WRAP_CONTENT, so both children take their natural size.
        ViewUtils.setLayoutSize(progressBar, -2, -2);
        textView = new TextView(context);
        textView.setTextColor(ThemeColors.detailTextColor);
        textView.setTypeface(ThemeColors.defaultTypeface);
        view.addView(textView);
        ViewUtils.setLayoutSize(textView, -2, -2);
        ViewUtils.setMargins(textView, "8dip", null, null, null);
    }
}
