/*
 * Forwards each click on its view to the PayPal activity's onLogoutPaypalButtonPress, passing
 * along the clicked view.
 */
package unnamed;

import android.view.View;

import com.paypal.android.sdk.payments.PaymentMethodActivity;

public final class LogoutClickListener implements View.OnClickListener {
    public PaymentMethodActivity activity;
    
    public LogoutClickListener(final PaymentMethodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.onLogoutPaypalButtonPress(view);
    }
}
