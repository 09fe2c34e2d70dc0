/*
 * Builds a dialog's view tree in code and exposes its views as public fields so callers can set
 * text, visibility and listeners. The hierarchy is a scroll view, then a vertical content layout,
 * then a padded main layout. The main layout holds the title, the message, a vertical button
 * layout (primary button, secondary button, progress view) and a bottom-gravity container (detail
 * text, footer button). rootView is the scroll view and is what a caller attaches.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DialogLayout
{
    public TextView titleView;
    public TextView messageView;
    public SecureFieldView progressView;
    public TextView detailView;
    public Button primaryButton;
    public Button secondaryButton;
    public Button footerButton;
    public ViewGroup rootView;

    public ViewGroup scrollView;
    public LinearLayout buttonContainer;

    public DialogLayout(Context context)
    {
        // Building layout programmatically
        // Scroll view
        scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(ThemeColors.backgroundColor);
        // ScrollView accepts only one direct child, so every row goes into this single vertical
        // layout rather than into the scroll view itself.
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        // In the size calls, -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values, so
        // this layout fills the width and wraps its height.
        ViewUtils.setLayoutSize(contentLayout, -1, -2);

        // Main layout
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPadding(mainLayout, "16dip", "20dip", "16dip", "20dip");
        contentLayout.addView(mainLayout);
        ViewUtils.setLayoutSize(mainLayout, -1, -2);

        // Title
        titleView = new TextView(context);
        ViewUtils.setPadding(titleView, "0dip", "0dip", "0dip", "14dip");
        titleView.setTextSize(24);
        titleView.setTextColor(ThemeColors.titleTextColor);
        mainLayout.addView(titleView);
        ViewUtils.setLayoutSize(titleView, -2, -2);

        // Message
        messageView = new TextView(context);
        messageView.setTextColor(ThemeColors.messageTextColor);
        messageView.setTypeface(ThemeColors.defaultTypeface);
        messageView.setTextSize(18);
        messageView.setLineSpacing(0, 1.2f);
        mainLayout.addView(messageView);
        ViewUtils.setLayoutSize(messageView, -1, -2);
        ViewUtils.setMargins(messageView, null, null, null, "16dip");

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(buttonLayout);

        ViewUtils.setLayoutSize(buttonLayout, -1, -2);

        // Primary button
        primaryButton = new Button(context);
        buttonLayout.addView(primaryButton);
        ViewUtils.styleButton(primaryButton, false, context);
        ViewUtils.setMargins(primaryButton, null, null, null, "16dip");

        // Secondary button
        secondaryButton = new Button(context);
        buttonLayout.addView(secondaryButton);
        ViewUtils.styleButton(secondaryButton, true, context);
        ViewUtils.setMargins(secondaryButton, null, null, null, "16dip");

        // Button container
        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setGravity(Gravity.BOTTOM);
        // The container is added to mainLayout after buttonLayout, so it sits below the buttons;
        // the progress view added next still lands inside buttonLayout, after the secondary
        // button.
        mainLayout.addView(buttonContainer);
        ViewUtils.setLayoutSize(buttonContainer, -1, -2);

        // Progress container
        progressView = new SecureFieldView(context);
        // Only the wrapper's view field is placed in the layout, while the wrapper object itself
        // stays reachable through progressView.
        buttonLayout.addView(progressView.view);
        ViewUtils.setLayoutSize(progressView.view, -2, -2);

        ViewUtils.setGravityAndWeight(progressView.view, 17, 1f);

        // Detail view
        detailView = new TextView(context);
        detailView.setTextColor(ThemeColors.detailTextColor);
        detailView.setTextSize(14);
        detailView.setTypeface(ThemeColors.defaultTypeface);
        // Gravity 17 is Gravity.CENTER, the horizontal and vertical centre flags combined, so the
        // detail text is centred in its full-width row.
        detailView.setGravity(17);
        buttonContainer.addView(detailView);
        ViewUtils.setLayoutSize(detailView, -1, -2);
        ViewUtils.setMargins(detailView, null, null, null, "5dip");

        // Footer button
        footerButton = new Button(context);
        buttonContainer.addView(footerButton);
        ViewUtils.styleFooterButton(footerButton);
        // The footer button wraps its width but gets a fixed height of 24dip instead of a wrap or
        // match value.
        ViewUtils.setLayoutSizeDip(footerButton, -2, "24dip");
        ViewUtils.setMargins(footerButton, null, null, null, "20dip");
        ViewUtils.setGravityAndWeight(footerButton, 17, 1f);

        rootView = scrollView;
    }
}
