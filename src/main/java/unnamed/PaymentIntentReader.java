/*
 * Reads payment request settings that a launching Intent carries as extras under
 * com.paypal.android.sdk keys. Most getters return the raw extra, so absent values come back null
 * or false. getEnvironment supplies a "live" default, while shouldForceSandbox and
 * getDefaultUserPhone derive their results from several extras.
 */
package unnamed;

import android.content.Intent;

import com.paypal.android.sdk.j;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.r;

public final class PaymentIntentReader
{
	public Intent intent;
	
	public PaymentIntentReader(Intent intent)
	{
		this.intent = intent;
	}

	public final PayPalPayment getPayment()
	{
		return (PayPalPayment)intent.getParcelableExtra("com.paypal.android.sdk.payment");
	}

	public final String getClientId()
	{
		return intent.getStringExtra("com.paypal.android.sdk.clientId");
	}

	public final String getReceiverEmail()
	{
		return intent.getStringExtra("com.paypal.android.sdk.receiverEmail");
	}

	public final boolean shouldForceSandbox()
	{
		// True only when the sandbox-default flag is set and the environment, after its "live"
		// default, is not judged live by EnvironmentChecks.
		return intent.getBooleanExtra("com.paypal.android.sdk.sandboxForceDefault", false) && !EnvironmentChecks.isLive(getEnvironment());
	}

	public final String getDefaultUserEmail()
	{
		return intent.getStringExtra("com.paypal.android.sdk.defaultUserEmail");
	}

	public final r getDefaultUserPhone()
	{
		String countryCode = intent.getStringExtra("com.paypal.android.sdk.defaultUserPhoneCountryCode");
		String phoneNumber = intent.getStringExtra("com.paypal.android.sdk.defaultUserPhoneNumber");
		// Both parts are needed; if either is empty, no phone object is built and null is
		// returned.
		if(StringHelper.isNotEmpty(countryCode) && StringHelper.isNotEmpty(phoneNumber))
		{
			LocaleProviderImpl localeProvider;
			localeProvider = LocaleProviderImpl.getInstance();
			return new r(localeProvider, new j(countryCode), phoneNumber);
		} else
		{
			return null;
		}
	}

	public final String getSandboxUserPassword()
	{
		return intent.getStringExtra("com.paypal.android.sdk.sandboxUserPassword");
	}

	public final String getSandboxUserPin()
	{
		return intent.getStringExtra("com.paypal.android.sdk.sandboxUserPin");
	}

	public final boolean isCreditCardEnabled()
	{
		// The flag is inverted, so an absent extra leaves credit cards enabled.
		return !intent.getBooleanExtra("com.paypal.android.sdk.skipCreditCard", false);
	}

	public final String getEnvironment()
	{
		String environment = intent.getStringExtra("com.paypal.android.sdk.environment");
		if(StringHelper.isEmpty(environment))
		{
			return "live";
		} else
		{
			return environment;
		}
	}
}
