/*
 * Shows the result of placing an order: its id, a currency symbol, the amount and a formatted
 * note. From here the user can pay or go to order management. The order arrives as the "SO" intent
 * extra. The PayPal service is started when the views are built and stopped in onDestroy, so it
 * runs for the screen's lifetime. After a payment attempt, onActivityResult shows success and
 * hides the pay button, or shows a failure toast.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.mall.CommonPaymentActivity;
import com.eva.framework.dto.DataFromServer;
import com.paypal.android.sdk.payments.PayPalService;
import com.renvovan.mall.shop.dto.SO;

import unnamed.IntentExtras;
import unnamed.PaymentIntents;

public class OrderConfirmResultActivity extends DataLoadableActivity {

    public TextView orderIdView = null;
    public TextView currencyView = null;
    public TextView amountView = null;
    public TextView noteView = null;
    public Button payButton = null;
    public Button checkButton = null;
    public SO order = null;

    @Override
    public void initViews(Bundle bundle)
    {
        this.customeTitleBarResId = R.id.common_score_layout_confirm_result_titleBar;
        setContentView(R.layout.common_mall_shop_layout_order_confirm_result);

        this.setTitle(R.string.common_mall_shop_order_confirm_result_title);

        this.orderIdView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_result_order_id));
        this.currencyView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_result_order_currency));
        this.amountView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_result_order_amount));
        this.noteView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_result_note));
        this.payButton = ((Button)findViewById(R.id.common_mall_shop_order_confirm_result_to_pay));
        this.checkButton = ((Button)findViewById(R.id.common_mall_shop_order_confirm_result_to_check));

        // The note resource contains HTML markup, rendered as styled text.
        this.noteView.setText(Html.fromHtml($$(R.string.common_mall_shop_order_confirm_result_tip)));

        this.order = ((SO)getIntent().getSerializableExtra("SO"));
        this.orderIdView.setText(this.order.getOrder_id());
        // Currency code "0" shows "$". Every other code shows the second symbol.
        this.currencyView.setText(this.order.getOrder_currency().equals("0") ? "$" : "\uffe5");
        this.amountView.setText(this.order.getOrder_total());

        // Paired with the stopService call in onDestroy.
        this.startService(PaymentIntents.createPayPalServiceIntent(this));
    }

    @Override
    public void initListeners()
    {
        this.payButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {

                // Request code 0. onActivityResult ignores request codes, so any returned result
                // counts as a payment outcome.
                startActivityForResult(IntentExtras.createPaymentIntent(OrderConfirmResultActivity.this, order, null, CommonPaymentActivity.PAY_TYPE_DEVICE), 0);
            }
        });

        this.checkButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {

                Intent intent = new Intent(OrderConfirmResultActivity.this, OrderManageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public DataFromServer fetchData(String... params) {
        return null;
    }

    @Override
    public void onDataLoaded(Object result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // -1 is RESULT_OK. Any other code, including a cancel, shows the failure toast and keeps
        // the pay button for another try.
        if (resultCode == -1)
        {
            Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_success, Toast.LENGTH_LONG).show();
            this.payButton.setVisibility(View.GONE);
        }
        else
        {
            Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_faliure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy()
    {
        // The PayPal service is stopped before the base teardown runs.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

}
