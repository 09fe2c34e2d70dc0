/*
 * Forwards each click to the held login activity's onForgotPasswordPress, passing the clicked view
 * along; the activity is set once in the constructor.
 */
package unnamed;

import android.view.View;

import com.paypal.android.sdk.payments.LoginActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public LoginActivity activity;

    public ForgotPasswordClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onForgotPasswordPress(view);
    }
}
