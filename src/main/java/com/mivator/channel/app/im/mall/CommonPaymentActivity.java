/*
 * Lets the user pay for either a shop order or a points recharge through PayPal, by one of two
 * routes. The intent carries the order, the recharge record and a pay type, and the pay type
 * selects which record every button and result handler uses. The PayPal SDK route returns under
 * request code 999; once payment is confirmed, the paid record is written to a local cache store
 * and uploaded with ServerTask. The Express Checkout route posts a web form and returns under 998.
 * The cache store is kept in a static field shared by all instances.
 */
package com.mivator.channel.app.im.mall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.score.dto.TokenRechangeHistory;
import com.renvovan.mall.shop.dto.SO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheStore;
import unnamed.ServerTask;
import unnamed.IntentExtras;
import unnamed.Navigator;
import unnamed.PaymentIntents;

/**
 * 商城支付界面，支持 Paypal 设备支付以及 Paypal Express Checkout 支付。
 */
public class CommonPaymentActivity extends DataLoadableActivity {

	/**
	 * payType is compared with these two values using equals. Any other non-null value makes both
	 * buttons and the payment handler do nothing beyond click tracking.
	 */
	public static String PAY_TYPE_DEVICE = "__device__";
	public static String PAY_TYPE_INTEGRAL = "__integral__";

	public String payType = null;

	public Button paypalButton = null;
	public Button expressCheckoutButton = null;
	public SO order = null;
	public TokenRechangeHistory rechargeHistory = null; 
	
	@Override
	public void initDataFromIntent() {
    	// Expects a list of at least three entries in fixed positions: 0 is the order or null, 1
    	// is the recharge record or null, and 2 is the pay type string.
    	ArrayList objs = IntentExtras.getList(getIntent());
    	this.order = objs.get(0) == null ? null : (SO)objs.get(0); 
    	this.rechargeHistory = objs.get(1) == null ? null : (TokenRechangeHistory)objs.get(1);
    	this.payType = (String)objs.get(2);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

		this.customeTitleBarResId = R.id.common_payment_titleBar;

		setContentView(R.layout.common_payment_view);
		setTitle("Payment");

		paypalButton = (Button) findViewById(R.id.common_payment_paypal_sdk);
		expressCheckoutButton = (Button) findViewById(R.id.common_payment_express_checkout);	

		// Starts the service built by PaymentIntents while the views are created, ahead of any
		// checkout launched from the buttons.
		startService(PaymentIntents.buildService(this));
	}

    @Override
	public void initListeners() {

		paypalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The SDK checkout uses request code 999, which onActivityResult routes to
				// handlePaymentConfirmation. This branch reads the order or recharge record
				// without a null check, so the record matching payType must be present.
				if(payType.equals(PAY_TYPE_DEVICE))
				{
					String memo = "Order num: " + order.getOrder_id();
					Intent intent = PaymentIntents.buildCheckout(CommonPaymentActivity.this
							, getOrder().getOrder_total(), "USD", memo);

					startActivityForResult(intent, 999);
				}
				else if(payType.equals(PAY_TYPE_INTEGRAL))
				{
					String oid = rechargeHistory.getHistory_token() + "_";
					Navigator.getInstance(CommonPaymentActivity.this);
					String memo = "Recharge num: " + oid;
					Intent intent = PaymentIntents.buildCheckout(CommonPaymentActivity.this
							, getRechargeHistory().getPay_amount(), "USD", memo);

					startActivityForResult(intent, 999);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		expressCheckoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				
				// Collects only the item fields; startExpressCheckout adds the account, currency
				// and return address. When the record for the pay type is null, a toast is shown
				// and nothing is sent.
				Map<String,String> param = new HashMap<String,String>();
				
				if(payType.equals(PAY_TYPE_DEVICE)) {

					if(CommonPaymentActivity.this.getOrder() != null) {

						param.put("cmd", "_xclick");

						Navigator.getInstance(CommonPaymentActivity.this);
						param.put("item_name", "Order num: " + getOrder().getOrder_id());
						param.put("item_number", getOrder().getOrder_id());
						param.put("amount", getOrder().getOrder_total());
						startExpressCheckout(param);
					} else {

						Navigator.getInstance(CommonPaymentActivity.this);
						Toast.makeText(CommonPaymentActivity.this, R.string.common_mall_payment_no_order, Toast.LENGTH_LONG).show();
					}
				}
				else if(payType.equals(PAY_TYPE_INTEGRAL))
				{
					if(CommonPaymentActivity.this.getRechargeHistory() != null) {

						param.put("cmd", "_xclick");

						Navigator.getInstance(CommonPaymentActivity.this);
						param.put("item_name", "Recharge num: " + getRechargeHistory().getHistory_token() + "_");
						param.put("item_number", getRechargeHistory().getHistory_token());
						param.put("amount", getRechargeHistory().getPay_amount());
						startExpressCheckout(param);
					} else {
						Navigator.getInstance(CommonPaymentActivity.this);
						Toast.makeText(CommonPaymentActivity.this, R.string.common_mall_payment_no_recharge, Toast.LENGTH_LONG).show();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
    
    /**
     * Paypal Express Checkout：以网页POST方式提交支付表单（收款账户、币种、完成后的返回地址），结果经请求码998返回。
     */
    private void startExpressCheckout(Map<String, String> param)
    {
    	// Values are URL-encoded as UTF-8 but keys are written as they are, and HashMap gives no
    	// fixed field order. For example, item_name "Order num: 7" becomes
    	// item_name=Order+num%3A+7, and the pairs are joined with '&'.
    	param.put("business", PaymentIntents.BUSINESS);
    	param.put("currency_code", "USD");
    	param.put("return", PaymentIntents.EXPRESS_CHECKOUT_URL + "?st=completed");
    	StringBuilder form = new StringBuilder();
    	try {
    		for (Map.Entry<String, String> e : param.entrySet()) {
    			if (form.length() > 0) form.append('&');
    			form.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
    		}
    	} catch (UnsupportedEncodingException e) {
    		throw new IllegalStateException(e);
    	}
    	// The form is sent as a web POST under request code 998, which onActivityResult passes to
    	// handlePaypalResult.
    	startActivityForResult(IntentExtras.createWebPostIntent(this, PaymentIntents.EXPRESS_CHECKOUT_URL, form.toString()), 998);
    }

    private SO getOrder()
    {
    	return order;
    }
    
    private TokenRechangeHistory getRechargeHistory()
    {
    	return rechargeHistory;
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Dispatches by request code: 999 is the SDK checkout and 998 is Express Checkout. Other
		// codes are ignored.
		if (requestCode == 999) {
			handlePaymentConfirmation(resultCode, data);
		}
		else if(requestCode == 998)
		{
			this.handlePaypalResult(resultCode, data);
		}
	}

	public final void handlePaypalResult(int resultCode, Intent data)
	{
		// Only RESULT_OK closes the screen and reports success; any other result leaves the user
		// on this screen.
		if (resultCode == RESULT_OK) {

			this.setResult(RESULT_OK);
			this.finish();
		}
	}
    
    public final void handlePaymentConfirmation(int resultCode, Intent data) {

    	// pay_id and pay_time start empty and paied starts false. Unless one of the two proof
    	// checks below passes, nothing is saved and the activity stays open.
    	String pay_id = "";
		String pay_time = "";
		boolean paied = false;

		if (resultCode == RESULT_OK) {
			PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
			if (confirm != null) {
				try {
					Log.i("payment", confirm.toJSONObject().toString(4));
					System.out.println(confirm.toJSONObject().toString(4));

					JSONObject proof_of_payment = confirm.toJSONObject().getJSONObject("proof_of_payment");
					JSONObject adaptive_payment = proof_of_payment.has("adaptive_payment")?proof_of_payment.getJSONObject("adaptive_payment"):null;
					JSONObject rest_api = proof_of_payment.has("rest_api")?proof_of_payment.getJSONObject("rest_api"):null;


					if (adaptive_payment != null
							&& adaptive_payment.getString("payment_exec_status").equalsIgnoreCase("completed"))
					{
						// Keeps the timestamp text before the first '+' and turns 'T' into a
						// space. The timestamp must contain '+', or substring throws.
						pay_time = adaptive_payment.getString("timestamp").substring(0, adaptive_payment.getString("timestamp").indexOf("+")).replace("T", " ");
						pay_id = adaptive_payment.getString("pay_key");
						paied = true;
					}

					// 未走 adaptive 支付时，再检查 Rest api 支付结果
					if (!paied
						&& rest_api != null
						&& rest_api.getString("state").equalsIgnoreCase("approved"))
					{
						// The REST proof carries no timestamp, so pay_time is left empty here.
						// Adaptive proof takes priority because this check runs only while paied
						// is still false.
						pay_time = "";
						pay_id = rest_api.getString("payment_id");
						paied = true;
					}

					if(paied)
					{
						// 对应商城订单类型
						if(payType.equals(PAY_TYPE_DEVICE))
						{
							order.setPay_time(pay_time);
							order.setPay_key(pay_id);
							order.setOrder_status("1");

							final String outString = JSON.toJSONString(order, true);

							String keyID = null;

							// 保存本地上传缓存
							this.setCacheStore(new CacheStore(getApplication()));
							// Saves the JSON in a new cache store before the upload, so a local
							// copy exists even if the request fails. The returned key is turned
							// into the String that ServerTask receives along with the JSON.
							this.getCacheStore().open();
							// write to cache
							keyID = "" + this.getCacheStore().save(outString, SO.class.getCanonicalName());
							// close local cache
							this.getCacheStore().close();

							// On success, the callback opens a fresh store and writes cnnIDInCache
							// to it, then sets the result from the outcome and finishes.
							new ServerTask(this)
							{
								@Override
								public void onResult(DataFromServer result, String cnnIDInCache) {

									if(result != null && result.isSuccess())
									{
										// 对本地缓存进行操作前先打开
										setCacheStore(new CacheStore(getApplication()));
										getCacheStore().open();
										// 更新本地上传缓存
										getCacheStore().write(cnnIDInCache);
										// 主动关闭
										getCacheStore().close();
										setResult(RESULT_OK);
									}
									else
									{
										setResult(RESULT_CANCELED);
									}

									finish();
								}
							}.execute(keyID, outString);
							
							// Finishes right away with RESULT_OK, without waiting for the upload
							// callback above.
							setResult(RESULT_OK);
							finish();
						}
						else if(payType.equals(PAY_TYPE_INTEGRAL))
						{

							// The pay time goes into the appender field, and unlike the order
							// branch, the recharge record gets no status change.
							rechargeHistory.setAppender(pay_time);
							rechargeHistory.setPay_key(pay_id);

							final String outString = JSON.toJSONString(rechargeHistory, true);

							String keyID = null;

							// 保存本地上传缓存
							this.setCacheStore(new CacheStore(getApplication()));
							this.getCacheStore().open();
							// write to cache
							keyID = "" + this.getCacheStore().save(outString, TokenRechangeHistory.class.getCanonicalName());
							// close local cache
							this.getCacheStore().close();

							new ServerTask(this)
							{
								@Override
								public void onResult(DataFromServer result, String cnnIDInCache) {

									// The recharge callback only updates the cache on success and
									// shows a success or failure toast; it does not change the
									// activity result.
									int msgID;

									if(result != null && result.isSuccess())
									{
										// 对本地缓存进行操作前先打开
										setCacheStore(new CacheStore(getApplication()));
										getCacheStore().open();
										// 更新本地上传缓存
										getCacheStore().write(cnnIDInCache);
										// 主动关闭
										getCacheStore().close();

										msgID = R.string.common_mall_recharge_score_pay_success;

									}
									else
									{
										msgID = R.string.common_mall_recharge_score_pay_failure;
									}

									Toast.makeText(CommonPaymentActivity.this
											, msgID
											, Toast.LENGTH_LONG).show();
								}
							}.execute(keyID, outString);

							setResult(RESULT_OK);
							finish();
						}
					}
				} catch (JSONException e) {
					Log.e("payment", "JSON数据转换发生故障: ", e);
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			Log.i("payment", "用户已取消付款");
		} else if (resultCode == 2) {
			Log.i("payment", "一个无效的支付被提交。请见文档。");
		}

    }
    

	@Override
	public void onDataLoaded(Object resp) {
	}

	@Override
	public DataFromServer fetchData(String... args) {

		return null;
	}
	
	/**
	 * Static, so one store reference is shared by every instance and by the ServerTask callbacks.
	 * Each use replaces it with a new CacheStore, opens it and closes it.
	 */
	public static CacheStore cacheStore = null;
	public static CacheStore getCacheStore() {
		return cacheStore;
	}
	public static CacheStore setCacheStore(CacheStore cacheStore) {
		CommonPaymentActivity.cacheStore = cacheStore;
		return cacheStore;
	}
}
