package com.mivator.channel.app.im.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.ImTestSupport;
import com.mivator.channel.app.im.mall.logic.score.RechargeActivity;
import com.mivator.channel.app.im.mall.logic.score.RechargeHistoryActivity;
import com.mivator.channel.app.im.mall.logic.shop.GoodDetailActivity;
import com.mivator.channel.app.im.mall.logic.shop.GoodDetailPicShowerActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderComfirmActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmCommentActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmDetailActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmResultActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderManageActivity;
import com.mivator.channel.app.im.mall.logic.shop.ShopCarActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.renvovan.mall.score.dto.TokenRechangeHistory;
import com.renvovan.mall.shop.dto.Device;
import com.renvovan.mall.shop.dto.SO;
import com.renvovan.mall.shop.dto.SOConsigneeInfo;
import com.renvovan.mall.shop.dto.SODetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.ChatManager;
import unnamed.IntentExtras;
import unnamed.Navigator;

/** The mall's jobs against the IM server stand-in: goods, cart, orders, payment (unpaid) and recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MallTest extends ImTestSupport {

    private Navigator mall;

    @Before
    public void loginAndEmptyCart() {
        String mail = uniqueMail("mall");
        register("Buyer", mail, "pass123");
        assertTrue(ChatManager.getInstance().login(context, mail, "pass123").isSuccess());
        mall = Navigator.getInstance(context);
        mall.clearCart();
    }

    private Device firstDevice() {
        DataFromServer dfs = mall.queryDevices();
        assertTrue(dfs.isSuccess());
        return ((ArrayList<Device>) dfs.getReturnValue()).get(0);
    }

    private static SOConsigneeInfo address() {
        SOConsigneeInfo c = new SOConsigneeInfo();
        c.setConsignee_surname("Lee");
        c.setConsignee_name("Ann");
        c.setCountry_of_consignee("1");
        c.setCity_of_consignee("Springfield");
        c.setAddr_of_consignee("1 Main St");
        c.setCode_of_consignee("12345");
        c.setMail_of_consignee("ann@example.com");
        c.setPhone_of_consignee("555-0100");
        c.setAppender("");
        return c;
    }

    /** Clicks "OK" on a confirm dialog (platform or AppCompat). */
    private static void clickPositive(Dialog dialog) {
        assertNotNull(dialog);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a device, picks its first colour and adds it to the cart. */
    private GoodDetailActivity openDeviceAndPickColour(Device device) {
        GoodDetailActivity act = Robolectric.buildActivity(GoodDetailActivity.class,
                IntentExtras.createGoodDetailIntent(context, device)).setup().get();
        act.colorSelector.colorGrid.performItemClick(null, 0, 0);
        return act;
    }

    /** Submits an order of one device with an address through the confirm screen; returns the new order. */
    private SO submitOrder() throws InterruptedException {
        mall.addToCart(firstDevice(), firstDevice().getColors().get(0), 1);
        OrderComfirmActivity act = Robolectric.buildActivity(OrderComfirmActivity.class).setup().get();
        act.onActivityResult(990, Activity.RESULT_OK, new Intent().putExtra("__consignee$info$dto__", address()));
        act.submitButton.performClick();
        waitUntil("order result screen", () -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderConfirmResultActivity.class.getName(), next.getComponent().getClassName());
        return (SO) next.getSerializableExtra("SO");
    }

    @Test
    public void browseGoodsAndOpenOneWithItsPictures() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil("goods listed", () -> host.findViewById(R.id.common_mall_main_layout_entrance_device_devicesGridView) != null
                && ((android.widget.ListView) host.findViewById(R.id.common_mall_main_layout_entrance_device_devicesGridView)).getCount() > 0);

        Device device = firstDevice();
        GoodDetailActivity act = openDeviceAndPickColour(device);
        assertEquals(device.getDevice_short_name(), act.nameView.getText().toString());
        assertEquals(device.getColors().get(0).getPics().size(), act.colorSelector.picAdapter.getCount());

        act.colorSelector.picGallery.performItemClick(null, 1, 1);
        Intent shower = shadowOf(act).getNextStartedActivity();
        assertEquals(GoodDetailPicShowerActivity.class.getName(), shower.getComponent().getClassName());
        assertEquals(1, shower.getIntExtra("position", -1));
        GoodDetailPicShowerActivity pics = Robolectric.buildActivity(GoodDetailPicShowerActivity.class, shower).setup().get();
        assertEquals(device.getColors().get(0).getPics().size(), pics.adapter.getCount());
    }

    @Test
    public void addToCartChangeAmountAndRemove() {
        GoodDetailActivity detail = openDeviceAndPickColour(firstDevice());
        detail.addToCartBtn.performClick();
        assertEquals(1, mall.getCartCount());
        assertEquals("1", detail.cartCountView.getText().toString());

        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        assertEquals(1, cart.cartAdapter.getCount());
        View row = cart.cartAdapter.getView(0, null, cart.cartListView);
        row.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityPlusBtn).performClick();
        assertEquals(2, mall.getCartCount());
        row = cart.cartAdapter.getView(0, null, cart.cartListView);
        row.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityReduceBtn).performClick();
        row = cart.cartAdapter.getView(0, null, cart.cartListView);
        row.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityReduceBtn).performClick();
        assertEquals("an amount never drops below 1", 1, mall.getCartCount());

        row.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_delBtn).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        assertEquals(0, mall.getCartCount());
        assertEquals(View.VISIBLE, cart.emptyCartLayout.getVisibility());
    }

    @Test
    public void anOrderWithoutAnAddressIsRefused() {
        mall.addToCart(firstDevice(), firstDevice().getColors().get(0), 1);
        OrderComfirmActivity act = Robolectric.buildActivity(OrderComfirmActivity.class).setup().get();
        act.submitButton.performClick();
        assertEquals(context.getString(R.string.common_mall_shop_order_confirm_consignee_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(0, ((ArrayList<SO>) mall.queryOrders().getReturnValue()).size());
        assertEquals("the cart is kept", 1, mall.getCartCount());
    }

    @Test
    public void confirmAnOrderWithAddressShippingAndCommentThenSeeItsDetail() throws InterruptedException {
        SO order = submitOrder();
        assertEquals("0", order.getOrder_status());
        assertEquals("1", order.getTransfer_id());
        assertEquals(String.valueOf(59.0 + 35.0), order.getOrder_total());
        assertEquals("1 Main St", order.getSoConsigneeInfo().getAddr_of_consignee());
        assertEquals(0, mall.getCartCount());

        OrderConfirmDetailActivity detail = Robolectric.buildActivity(OrderConfirmDetailActivity.class,
                IntentExtras.createCommentIntent(context, order)).setup().get();
        waitUntil("order lines", () -> detail.adapter.getCount() == 1);
        assertEquals("Ann", detail.consigneeNameView.getText().toString());
        assertEquals("UPS", detail.transferView.getText().toString());

        SODetail line = order.getSoDetails().get(0);
        OrderConfirmCommentActivity comment = Robolectric.buildActivity(OrderConfirmCommentActivity.class,
                IntentExtras.createCommentIntent(context, line)).setup().get();
        comment.ratingBar.setRating(4);
        comment.reviewContent.setText("Good sound");
        comment.submitButton.performClick();
        waitUntil("comment sent", comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        ArrayList<SODetail> lines = (ArrayList<SODetail>) mall.queryOrderDetails(order.getOrder_id()).getReturnValue();
        assertTrue(lines.get(0).isEvaludated());
    }

    @Test
    public void payingAnswersUnpaidAndTheOrderStaysUnpaid() throws InterruptedException {
        SO order = submitOrder();
        OrderConfirmResultActivity result = Robolectric.buildActivity(OrderConfirmResultActivity.class,
                new Intent(context, OrderConfirmResultActivity.class).putExtra("SO", order)).setup().get();
        result.payButton.performClick();
        Intent toPay = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(CommonPaymentActivity.class.getName(), toPay.getComponent().getClassName());

        CommonPaymentActivity pay = Robolectric.buildActivity(CommonPaymentActivity.class, toPay).setup().get();
        pay.paypalButton.performClick();
        Intent checkout = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), checkout.getComponent().getClassName());
        // The PayPal stand-in answers "not paid".
        PaymentActivity paypal = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get();
        shadowOf(pay).receiveResult(checkout, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        assertFalse("nothing paid, the payment screen stays", pay.isFinishing());

        result.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.common_mall_shop_order_confirm_result_pay_faliure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, result.payButton.getVisibility());
        assertEquals("0", ((ArrayList<SO>) mall.queryOrders().getReturnValue()).get(0).getOrder_status());
    }

    @Test
    public void aPaymentTheTestConfirmsMarksTheOrderPaid() throws Exception {
        SO order = submitOrder();
        CommonPaymentActivity pay = Robolectric.buildActivity(CommonPaymentActivity.class,
                IntentExtras.createPaymentIntent(context, order, null, CommonPaymentActivity.PAY_TYPE_DEVICE)).setup().get();
        pay.paypalButton.performClick();
        Intent checkout = shadowOf(pay).getNextStartedActivityForResult().intent;
        JSONObject proof = new JSONObject().put("rest_api", new JSONObject().put("state", "approved").put("payment_id", "PAY-TEST-1"));
        PaymentConfirmation confirmation = new PaymentConfirmation("mock",
                (PayPalPayment) checkout.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), proof);
        shadowOf(pay).receiveResult(checkout, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation));
        waitUntil("order paid", () -> "1".equals(((ArrayList<SO>) mall.queryOrders().getReturnValue()).get(0).getOrder_status()));
        assertEquals("PAY-TEST-1", ((ArrayList<SO>) mall.queryOrders().getReturnValue()).get(0).getPay_key());
    }

    @Test
    public void theOrderListShowsTheOrderWithItsState() throws InterruptedException {
        SO order = submitOrder();
        OrderManageActivity list = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        waitUntil("orders listed", () -> list.orderAdapter.getCount() == 1);
        View row = list.orderAdapter.getView(0, null, list.goodsListView);
        assertEquals(order.getOrder_id(), ((TextView) row.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_order_id)).getText().toString());
        assertEquals(context.getString(R.string.transfer_status_not_payment),
                ((TextView) row.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_status)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_goPayBtn).getVisibility());
    }

    @Test
    public void rechargeTokensUnpaidAndSeeTheHistory() throws InterruptedException {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitUntil("token amount", () -> "0".equals(recharge.scoreAmountView.getText().toString()));
        recharge.scoreCountEdit.setText("250");
        assertEquals("2.5", recharge.payAmountView.getText().toString());
        recharge.buyButton.performClick();
        assertNotNull("the app says buying is closed", ShadowDialog.getLatestDialog());

        TokenRechangeHistory h = new TokenRechangeHistory();
        h.setHistory_token("R1");
        h.setToken_count("250");
        h.setPay_amount("2.5");
        CommonPaymentActivity pay = Robolectric.buildActivity(CommonPaymentActivity.class,
                IntentExtras.createPaymentIntent(context, null, h, CommonPaymentActivity.PAY_TYPE_INTEGRAL)).setup().get();
        pay.paypalButton.performClick();
        Intent checkout = shadowOf(pay).getNextStartedActivityForResult().intent;
        PaymentActivity paypal = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get();
        shadowOf(pay).receiveResult(checkout, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());

        assertEquals("0", ((Vector<Vector<String>>) mall.queryTokenAmount().getReturnValue()).get(0).get(0));
        RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        waitUntil("history loaded", () -> history.adapter.getListData() != null);
        assertEquals("an unpaid recharge is not recorded", 0, history.adapter.getCount());
    }
}
