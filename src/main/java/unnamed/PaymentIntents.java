/*
 * Builds PayPal SDK intents: one that starts PayPalService and one for PaymentActivity with a
 * single sale payment. Both carry a configuration made from the static settings, which are read
 * once from system properties when the class loads. The three service methods return the same
 * intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * PayPal支付的Intent：支付服务、设备内支付（PaymentActivity）以及网页快速支付（Express Checkout）的地址与收款账户。
 * 环境、client id、网页支付地址与收款账户都是设置项（系统属性mall.paypal.*），默认不连真实的PayPal。
 */
public class PaymentIntents
{
	/** PayPal环境（默认不联网的模拟环境） */
	public static String ENVIRONMENT = System.getProperty("mall.paypal.environment", PayPalConfiguration.ENVIRONMENT_NO_NETWORK);
	/**
	 * Read from the mall.paypal.clientId system property.
	 */
	public static String CLIENT_ID = System.getProperty("mall.paypal.clientId", "");
	/** 网页快速支付的表单提交地址 */
	public static String EXPRESS_CHECKOUT_URL = System.getProperty("mall.paypal.webscr", AppConstants.SERVICE_HOST + "paypal/webscr");
	/** 网页快速支付的收款账户 */
	public static String BUSINESS = System.getProperty("mall.paypal.business", "");

	/**
	 * A new configuration is built on every call, so changes to the public static fields are used
	 * by the next intent.
	 */
	public static PayPalConfiguration getConfiguration()
	{
		return new PayPalConfiguration().environment(ENVIRONMENT).clientId(CLIENT_ID);
	}

	/** 启动PayPal支付服务的Intent。 */
	public static Intent buildService(Context context)
	{
		// The service and the payment activity must get the same configuration, which is why both
		// builders call getConfiguration.
		return new Intent(context, PayPalService.class).putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, getConfiguration());
	}

	/**
	 * Same intent as buildService.
	 */
	public static Intent createServiceIntent(Context context)
	{
		return buildService(context);
	}

	/**
	 * Same intent as buildService.
	 */
	public static Intent createPayPalServiceIntent(Context context)
	{
		return buildService(context);
	}

	/**
	 * 设备内支付：付amount（currency币种），memo为说明；结果经onActivityResult返回。
	 */
	public static Intent buildCheckout(Context context, String amount, String currency, String memo)
	{
		// amount is parsed by BigDecimal, which throws NumberFormatException for text such as
		// "12,50"; PAYMENT_INTENT_SALE requests an immediate sale.
		PayPalPayment payment = new PayPalPayment(new BigDecimal(amount), currency, memo, PayPalPayment.PAYMENT_INTENT_SALE);
		return new Intent(context, PaymentActivity.class)
				.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, getConfiguration())
				.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
	}
}
