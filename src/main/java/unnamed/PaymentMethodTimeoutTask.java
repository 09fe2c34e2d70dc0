/*
 * TimerTask bound to one PaymentMethodActivity. When the timer fires, it runs on the timer's
 * thread rather than the main thread, and it advances the activity's flow using state read from
 * that same activity.
 */
package unnamed;

import com.paypal.android.sdk.payments.PaymentConfirmActivity;
import com.paypal.android.sdk.payments.PaymentMethodActivity;
import com.paypal.android.sdk.payments.n;

import java.util.TimerTask;

public final class PaymentMethodTimeoutTask extends TimerTask {

	public PaymentMethodActivity activity;

	public PaymentMethodTimeoutTask(PaymentMethodActivity activity)
	{
		this.activity = activity;
	}

	// closes dialog 3 and continues to the confirmation with PayPal as the method
	@Override
	public final void run()
	{
		activity.removeDialog(3);
		PaymentMethodActivity.b(activity).c(n.PayPal);
		PaymentConfirmActivity.e(activity, PaymentMethodActivity.b(activity));
	}
}
