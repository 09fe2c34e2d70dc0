/*
 * Runs the order confirmation screen. It wires a price calculator, a consignee-info holder, a
 * shipping selector and an order binder to one submit button. Shipping price changes are forwarded
 * to the price calculator. Submitting passes the consignee info, the chosen shipping option and
 * the calculated total to the binder. Activity results go to the consignee holder. The screen
 * loads no server data of its own.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;

import unnamed.ConsigneeInfoHolder;
import unnamed.Navigator;
import unnamed.OrderBinder;
import unnamed.OrderCalculator;
import unnamed.ShippingSelector;

public class OrderComfirmActivity extends DataLoadableActivity {

    public Button submitButton = null;

    /**
     * Despite its name, this holds the ConsigneeInfoHolder. Its consigneeInfo is what gets
     * submitted, and it receives every activity result.
     */
    public ConsigneeInfoHolder orderCalculator = null;
    public ShippingSelector shippingSelector = null;
    public OrderBinder orderBinder = null;
    public OrderCalculator priceCalculator = null;

    @Override
    public void initViews(Bundle bundle)
    {
        customeTitleBarResId = R.id.common_mall_shop_layout_order_confirm_titleBar;
        this.setContentView(R.layout.common_mall_shop_layout_order_confirm);

        this.submitButton = ((Button)findViewById(R.id.common_mall_shop_layout_order_confirm_genSOBtn));

        this.setTitle(R.string.common_mall_shop_order_confirm_title);

        // Automatic loading is switched off. This screen has nothing to fetch, as fetchData
        // returns null.
        setAutoLoad(false);

        // Created before the shipping selector, because the selector's override forwards price
        // changes to it. That can happen as soon as an option is set below.
        this.priceCalculator = new OrderCalculator(this);

        orderCalculator = new ConsigneeInfoHolder(this);

        this.shippingSelector = new ShippingSelector(this) {
            @Override
            public void onShippingPriceChanged(double shippingPrice) {
                OrderComfirmActivity.this.priceCalculator.updateShippingPrice(shippingPrice);
            }
        };

        // Preselects shipping option id "1" at 35.0. OrderConfirmDetailActivity later shows
        // transfer id "1" as UPS.
        this.shippingSelector.setShippingOption(new ShippingSelector.ShippingOption("1", "UPS DHL FedEx", 35.0D));


        this.orderBinder = new OrderBinder(this) {
        };
    }

    @Override
    public void initListeners()
    {
        // The total is read at click time, so it includes the latest shipping price.
        this.submitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Navigator.getInstance(OrderComfirmActivity.this);
                // 没有收货人信息时OrderBinder会拒绝提交并提示
                OrderComfirmActivity.this.orderBinder.submit(OrderComfirmActivity.this.orderCalculator.consigneeInfo
                        , OrderComfirmActivity.this.shippingSelector.getShippingOption()
                        , OrderComfirmActivity.this.priceCalculator.getTotal());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // All results are handed over, whatever their request code. The holder decides which ones
        // carry consignee data.
        this.orderCalculator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public DataFromServer fetchData(String... params) {
        return null;
    }

    @Override
    public void onDataLoaded(Object result) {

    }
}
