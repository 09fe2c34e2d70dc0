/*
 * Drives the mall from the IM app's bottom navigation against the IM server that ImSteps starts.
 * Results are checked both on screen and through Navigator, which reads orders and the cart count
 * on the app side. The helpers build on one another: mall logs a new user in and waits for goods,
 * and openFirstGoods opens item 0 and picks a colour. toOrderConfirm adds that item to the cart
 * and settles it, and placeOrder fills in the address form and generates the order. Most clicks
 * are followed by run(ms), so posted work and activity starts finish before the next screen is
 * read.
 */
package com.mivator.channel.app.im.mall

import android.widget.AdapterView
import android.widget.ListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.mall.logic.shop.GoodDetailActivity
import com.mivator.channel.app.im.mall.logic.shop.GoodDetailPicShowerActivity
import android.view.View
import android.widget.EditText
import com.mivator.channel.app.im.mall.logic.shop.ShopCarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.content.Intent
import com.mivator.channel.app.im.mall.logic.score.RechargeActivity
import com.mivator.channel.app.im.mall.logic.score.RechargeHistoryActivity
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmCommentActivity
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmDetailActivity
import imserver.ImServer
import android.app.Activity
import android.widget.Spinner
import com.mivator.channel.app.im.mall.logic.shop.OrderComfirmActivity
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmResultActivity
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmShippingAddressActivity
import com.mivator.channel.app.im.mall.logic.shop.OrderManageActivity
import com.renvovan.mall.shop.dto.SO
import com.paypal.android.sdk.payments.PaymentActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.Navigator

/** The mall's jobs from the IM start against the IM server stand-in: goods, cart, orders, payment and recharge. */
@RunWith(RobolectricTestRunner::class)
class MallTest {
    /** Logs a new user in through the IM screens and shows the mall tab with its goods listed. */
    private fun mall(): Phone {
        // Each call makes a new user. The later orders().single() checks expect exactly the order
        // placed in the same test.
        val phone = ImSteps.logIn(ImSteps.start(), ImSteps.newUser("Buyer"))
        // Setting selectedItemId switches the tab as a tap on it would.
        phone.find<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_bottom_nav_mall
        // The lambda's receiver is the phone, and until returns the phone, so the caller gets it
        // back once the list has rows.
        return phone.until { goods(this).adapter.count > 0 }
    }

    private fun goods(phone: Phone) = phone.find<ListView>(R.id.common_mall_main_layout_entrance_device_devicesGridView)

    private fun clickItem(list: AdapterView<*>, position: Int, phone: Phone) {
        // getChildAt counts only the rows on screen, so the index is position minus
        // firstVisiblePosition. A row scrolled out of view gives null.
        phone.tap(list.getChildAt(position - list.firstVisiblePosition)).run(200)
    }

    /** From the mall tab: opens the first goods and picks its first colour. */
    private fun openFirstGoods(phone: Phone): GoodDetailActivity {
        clickItem(goods(phone), 0, phone)
        val detail = phone.current as GoodDetailActivity
        // The first colour is picked on the detail screen before the caller uses the add or buy
        // buttons.
        clickItem(detail.colorSelector.colorGrid, 0, phone)
        return detail
    }

    @Test
    fun browseGoodsAndOpenOneWithItsPictures() {
        val phone = mall()
        assertTrue(phone.texts().contains("Mivator M1"))
        val detail = openFirstGoods(phone)
        assertEquals("Mivator M1", detail.nameView.text.toString())
        assertEquals(2, detail.colorSelector.picGallery.adapter.count)
        // The lambda rereads the first gallery row on each call, because the row and its image may
        // not exist yet.
        val shown = { detail.colorSelector.picGallery.getChildAt(0)
            ?.findViewById<android.widget.ImageView>(R.id.common_mall_shop_layout_good_detail_pic_item_imageView)?.drawable }
        phone.until { (shown() as? android.graphics.drawable.BitmapDrawable)?.bitmap != null } // the picture is drawn
        // a touch makes the Gallery scroll to the picture, which never ends under Robolectric (nothing draws)
        detail.colorSelector.picGallery.run { performItemClick(getChildAt(1), 1, 1) }
        // run(200) lets the picture screen start after the item click.
        phone.run(200)
        val pics = phone.current as GoodDetailPicShowerActivity
        assertEquals(2, pics.gallery.adapter.count)
        // The picture screen opens on position 1, the picture that was clicked.
        assertEquals(1, pics.gallery.selectedItemPosition)
        pics.onBackPressed()
        // After back leaves the picture screen, the detail's back button must finish the goods
        // screen.
        phone.run(200).click(R.id.common_mall_shop_layout_good_detail_back)
        assertTrue("返回 closes the goods", detail.isFinishing)
    }

    /** Clicks the positive button of the dialog on top. */
    private fun confirm(phone: Phone) {
        val dialog = phone.dialog()
        // The dialog is tried first as the platform AlertDialog and then as the AppCompat one. If
        // it is neither, the cast throws and the test fails.
        phone.tap((dialog as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).run(200)
    }

    /**
     * Runs with the w360dp-h640dp resource qualifiers.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun addToCartChangeAmountsAndRemove() {
        val phone = mall()
        val detail = openFirstGoods(phone)
        phone.click(R.id.common_mall_shop_layout_good_detail_addToShopcarBtn)
        assertEquals("1", detail.cartCountView.text.toString())
        phone.click(R.id.common_mall_shop_layout_good_detail_shopcar).run(300)
        val cart = phone.current as ShopCarActivity
        // Row 0 and its quantity are reread after each tap, so the views checked are the ones the
        // list shows now.
        val row = { cart.cartListView.getChildAt(0) }
        val quantity = { row().findViewById<EditText>(R.id.common_mall_shop_layout_shopcar_good_item_quantityEdit).text.toString() }
        assertEquals("1", quantity())
        phone.tap(row().findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityPlusBtn)).run(200)
        assertEquals("2", quantity())
        // Two items give 118.0, so one costs 59.0.
        assertEquals("118.0", cart.totalAmountView.text.toString())
        // The first reduce goes from 2 to 1. The second would go below 1 and must leave it at 1.
        repeat(2) {
            phone.tap(row().findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityReduceBtn)).run(200)
        }
        assertEquals("an amount never drops below 1", "1", quantity())
        phone.tap(row().findViewById(R.id.common_mall_shop_layout_shopcar_good_item_delBtn)).run(200)
        // Deleting asks first, and the positive button confirms it.
        confirm(phone)
        // Once the only row is gone, the empty layout shows and the adapter has no rows.
        assertEquals(View.VISIBLE, cart.emptyCartLayout.visibility)
        assertEquals(0, cart.cartAdapter.count)
    }

    /** From the mall tab: puts the first goods into the cart and goes to the order confirm screen. */
    private fun toOrderConfirm(phone: Phone): OrderComfirmActivity {
        openFirstGoods(phone)
        phone.click(R.id.common_mall_shop_layout_good_detail_addToShopcarBtn)
        phone.click(R.id.common_mall_shop_layout_good_detail_shopcar).run(200)
        // Settling the cart opens the order confirm screen, which is returned as the current
        // activity.
        phone.click(R.id.common_mall_layout_shopcar_settlementBtn).run(200)
        return phone.current as OrderComfirmActivity
    }

    /**
     * The orders are read on the app side through Navigator with the application context.
     * returnValue is cast to a list of SO without a check.
     */
    private fun orders(): List<SO> = Navigator.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).queryOrders().returnValue as List<SO>

    /** The address form's field whose hint is [hint]: the hints tell the fields apart. */
    private fun field(form: OrderConfirmShippingAddressActivity, hint: Int): EditText = (form.submitButton.parent as android.view.ViewGroup)
        .let { f -> (0 until f.childCount).map { f.getChildAt(it) } }.filterIsInstance<EditText>().single { it.hint?.toString() == form.getString(hint) }

    /** From the mall tab: orders the first goods with an address filled in on the address form; returns the result screen. */
    private fun placeOrder(phone: Phone): OrderConfirmResultActivity {
        val confirm = toOrderConfirm(phone)
        phone.click(R.id.common_mall_shop_layout_order_confirm_consignee_btn).run(200)
        val form = phone.current as OrderConfirmShippingAddressActivity
        // The country list loads after the form opens. Selecting before it has items would have
        // nothing to select.
        phone.until { form.countrySpinner.adapter != null && form.countrySpinner.adapter.count > 0 }
        // Position 1 later reads back as China, and the order stores its country as "2".
        form.countrySpinner.setSelection(1)
        // Each key is a string resource that serves as a field's hint, and field() uses it to find
        // where each text goes.
        mapOf(R.string.common_mall_consignee_info_address_suname_validate to "Lee", R.string.common_mall_consignee_info_address_name_validate to "Ann",
            R.string.common_mall_consignee_info_address_city_validate to "Springfield", R.string.common_mall_consignee_info_address_addr_validate to "1 Main St",
            R.string.common_mall_consignee_info_address_code_validate to "12345", R.string.common_mall_consignee_info_address_mail_validate_isnull to "ann@example.com",
            R.string.common_mall_consignee_info_address_phone_validate to "555-0100", R.string.common_mall_consignee_info_address_appender_hint to "Ring twice")
            .forEach { (hint, text) -> field(form, hint).setText(text) }
        phone.click(R.id.common_mall_shop_layout_shipping_address_sureBtn).run(200) // the form's result goes back to the confirm screen
        // The confirm screen shows the address as country and city joined by a comma. The wait
        // proves the form's result came back.
        phone.until { confirm.orderCalculator.countryCityView.text.toString() == "China, Springfield" }
        phone.click(R.id.common_mall_shop_layout_order_confirm_genSOBtn)
        // until returns the phone, so current is read once the result screen is up.
        return phone.until { current is OrderConfirmResultActivity }.current as OrderConfirmResultActivity
    }

    @Test
    fun confirmAnOrderWithAnAddressAndShipping() {
        val phone = mall()
        val result = placeOrder(phone)
        val order = orders().single()
        assertEquals(order.order_id, result.orderIdView.text.toString())
        // One item costs 59.0, so the order amount of 94.0 carries 35.0 on top of it.
        assertEquals("94.0", result.amountView.text.toString())
        assertEquals("1 Main St", order.soConsigneeInfo.addr_of_consignee)
        assertEquals("2", order.soConsigneeInfo.country_of_consignee)
        assertEquals("1", order.transfer_id)
        // Placing the order empties the cart.
        assertEquals(0, Navigator.getInstance(phone.app).cartCount)
    }

    @Test
    fun theNextOrderOffersTheLastAddressWithItsCountry() {
        val phone = mall()
        placeOrder(phone) // sent to China, the list's second country
        repeat(2) { phone.current.onBackPressed(); phone.run(200) } // the result and the emptied cart
        phone.click(R.id.common_mall_shop_layout_good_detail_purchaseBtn).run(200) // buys at once: into the cart
        val confirm = phone.click(R.id.common_mall_layout_shopcar_settlementBtn).run(200).current as OrderComfirmActivity
        phone.click(R.id.common_mall_shop_layout_order_confirm_consignee_btn).run(200)
        val form = phone.current as OrderConfirmShippingAddressActivity
        phone.until { form.countrySpinner.adapter != null && form.countrySpinner.adapter.count > 0 }
        // The form opens filled with the last order's city and country.
        assertEquals("Springfield", form.cityInput.text.toString())
        assertEquals("China", (form.countrySpinner.selectedItem as com.eva.epc.common.dto.IdName).name)
        phone.click(R.id.common_mall_shop_layout_shipping_address_sureBtn).run(200)
        phone.until { confirm.orderCalculator.countryCityView.text.toString() == "China, Springfield" }
        phone.click(R.id.common_mall_shop_layout_order_confirm_consignee_btn).run(200) // the address shown can be changed
        assertTrue(phone.current is OrderConfirmShippingAddressActivity)
        // After a logout another user gets neither this cart nor this address.
        repeat(4) { phone.current.onBackPressed(); phone.run(200) } // the form, the confirm screen, the cart and the goods
        // Logging out from the settings tab lands on the IM login screen.
        phone.click(R.id.main_bottom_nav_my).click(R.id.main_more_settings_exitSystemBtn).until { current is com.mivator.channel.app.im.logic.main.LoginActivity }
        ImSteps.logIn(phone, ImSteps.newUser("Other")).click(R.id.main_bottom_nav_mall).until { goods(this).adapter.count > 0 }
        toOrderConfirm(phone)
        // With a count of 1, the previous user's cart did not carry over.
        assertEquals("only the goods just added", 1, Navigator.getInstance(phone.app).cartCount)
        val other = phone.click(R.id.common_mall_shop_layout_order_confirm_consignee_btn).run(200).current as OrderConfirmShippingAddressActivity
        // The joined text is empty only if all three fields are empty.
        assertEquals("nothing of the last user's address", "", other.surnameInput.text.toString() + other.cityInput.text + other.phoneInput.text)
    }

    @Test
    fun anOrderWithoutAnAddressIsRefused() {
        val phone = mall()
        val confirm = toOrderConfirm(phone)
        // The confirm screen lists the shipping choices as one text.
        assertTrue(phone.texts().any { it.contains("UPS DHL FedEx") })
        // The confirm screen shows the same 94.0 total with a dollar sign.
        assertEquals("$94.0", confirm.priceCalculator.totalView.text.toString())
        // run(500) gives the refusal toast time to appear.
        phone.click(R.id.common_mall_shop_layout_order_confirm_genSOBtn).run(500)
        assertEquals(phone.app.getString(R.string.common_mall_shop_order_confirm_consignee_null), ShadowToast.getTextOfLatestToast())
        assertTrue(phone.current === confirm)
        assertTrue(orders().isEmpty())
        assertEquals("the cart is kept", 1, Navigator.getInstance(phone.app).cartCount)
    }

    @Test
    fun payingAnswersUnpaidAndTheOrderStaysUnpaid() {
        val phone = mall()
        val result = placeOrder(phone)
        phone.click(R.id.common_mall_shop_order_confirm_result_to_pay).run(200)
        // The result screen's pay button opens the payment screen.
        val pay = phone.current as CommonPaymentActivity
        // The PayPal stand-in's checkout answers that nothing was paid: the payment screen stays.
        phone.click(R.id.common_payment_paypal_sdk).run(300)
        assertTrue(phone.current === pay)
        // Leaving the payment screen without paying makes the result screen show the failure
        // toast.
        pay.onBackPressed()
        phone.run(300)
        assertEquals(phone.app.getString(R.string.common_mall_shop_order_confirm_result_pay_faliure), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, result.payButton.visibility)
        // Status "0" means the order is still unpaid, as the test name says.
        assertEquals("0", orders().single().order_status)
    }

    @Test
    fun payingWithAPaidAnswerMakesTheOrderPaid() {
        val phone = mall()
        val result = placeOrder(phone)
        phone.click(R.id.common_mall_shop_order_confirm_result_to_pay).run(200)
        PaymentActivity.approveNext() // the PayPal stand-in answers the next checkout paid
        phone.click(R.id.common_payment_paypal_sdk)
        val paid = phone.app.getString(R.string.common_mall_shop_order_confirm_result_pay_success)
        // the server marks the order paid before the app hears its answer: wait for both
        phone.until { current === result && orders().single().order_status == "1" && ShadowToast.getTextOfLatestToast() == paid }
        // Once paid, the result screen hides its pay button.
        assertEquals(View.GONE, result.payButton.visibility)
        phone.click(R.id.common_mall_shop_order_confirm_result_to_check)
        // The wait requires the list to hold one order, not just the screen to be open.
        val list = phone.until { current is OrderManageActivity && (current as OrderManageActivity).orderAdapter.count == 1 }.current as OrderManageActivity
        // run(300) lets the list lay out its rows before row 0 is read.
        phone.run(300)
        val row = list.goodsListView.getChildAt(0)
        // After payment the row shows the shipping status, and its go-pay button is hidden.
        assertEquals(phone.app.getString(R.string.transfer_status_shipping),
            row.findViewById<android.widget.TextView>(R.id.common_mall_shop_layout_order_manage_good_item_status).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.common_mall_shop_layout_order_manage_good_item_goPayBtn).visibility)
    }

    @Test
    fun theOrderListShowsTheOrderWithItsState() {
        val phone = mall()
        placeOrder(phone)
        phone.click(R.id.common_mall_shop_order_confirm_result_to_check)
        // The same one-order wait as after payment, here without paying.
        val list = phone.until { current is OrderManageActivity && (current as OrderManageActivity).orderAdapter.count == 1 }.current as OrderManageActivity
        phone.run(300)
        val row = list.goodsListView.getChildAt(0)
        // The row's order id must equal the only order known to the app.
        assertEquals(orders().single().order_id, row.findViewById<android.widget.TextView>(R.id.common_mall_shop_layout_order_manage_good_item_order_id).text.toString())
        assertEquals(phone.app.getString(R.string.transfer_status_not_payment),
            row.findViewById<android.widget.TextView>(R.id.common_mall_shop_layout_order_manage_good_item_status).text.toString())
        // An unpaid order shows the not-paid status and keeps its go-pay button visible.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.common_mall_shop_layout_order_manage_good_item_goPayBtn).visibility)
    }

    @Test
    fun aDeliveredOrderShowsItsDetailAndTakesAComment() {
        val phone = mall()
        placeOrder(phone)
        // Delivery is set on the server before the list is opened, so the list already shows the
        // comment button.
        ImServer.lastStarted.mall.deliver(orders().single().order_id) // the shop ships it and it arrives
        phone.click(R.id.common_mall_shop_order_confirm_result_to_check)
        val list = phone.until { current is OrderManageActivity && (current as OrderManageActivity).orderAdapter.count == 1 }.current as OrderManageActivity
        phone.run(300)
        phone.tap(list.goodsListView.getChildAt(0).findViewById(R.id.common_mall_shop_layout_order_manage_good_item_goCommentBtn))
        // The detail screen must hold the order's single item before its row is tapped.
        val detail = phone.until { current is OrderConfirmDetailActivity && (current as OrderConfirmDetailActivity).adapter.count == 1 }.current as OrderConfirmDetailActivity
        assertEquals("Ann", detail.consigneeNameView.text.toString())
        assertEquals("1 Main St", detail.addressView.text.toString())
        // The order's transfer_id of "1" is shown here as UPS.
        assertEquals("UPS", detail.transferView.text.toString())
        phone.run(300)
        phone.tap(detail.detailList.getChildAt(0).findViewById(R.id.common_mall_shop_order_confirm_detail_to_comment))
        val comment = phone.run(200).current as OrderConfirmCommentActivity
        comment.ratingBar.rating = 4f
        comment.reviewContent.setText("Good sound")
        phone.click(R.id.common_mall_shop_order_confirm_comment_submitBtn)
        // The screen finishes after the submit succeeds. run(200) then lets the success toast be
        // posted.
        phone.until { comment.isFinishing }.run(200)
        assertEquals(phone.app.getString(R.string.common_mall_shop_order_confirm_detail_comment_success), ShadowToast.getTextOfLatestToast())
        // The order's only detail line is now flagged as evaluated.
        assertTrue(orders().single().soDetails.single().isEvaludated)
    }

    /** No screen of the first commit opens the recharge screen (its gift panel is never built): it is opened as that panel would. */
    @Test
    fun rechargeTokensIsClosedAndTheHistoryShowsNoUnpaidRecharge() {
        val phone = mall()
        phone.current.startActivityForResult(Intent(phone.current, RechargeActivity::class.java), 1003)
        val recharge = phone.run(200).current as RechargeActivity
        // A new user starts with a score of 0, shown once the screen has loaded it.
        phone.until { recharge.scoreAmountView.text.toString() == "0" }
        recharge.scoreCountEdit.setText("250")
        // 250 tokens cost 2.5, that is 250 divided by 100.
        assertEquals("2.5", recharge.payAmountView.text.toString())
        phone.click(R.id.recharge_buy_btn)
        assertTrue("the app says buying is closed", phone.texts().any { it.contains("此功能已关闭") })
        // The positive button dismisses the notice, which returns to the recharge screen.
        confirm(phone)
        phone.click(R.id.common_mall_main_layout_entrance_score_goToChongZhiHistoryBtn)
        // listData becomes non-null once the history has loaded, even if it is empty.
        val history = phone.until { current is RechargeHistoryActivity && (current as RechargeHistoryActivity).adapter.listData != null }.current as RechargeHistoryActivity
        assertEquals("an unpaid recharge is not recorded", 0, history.adapter.count)
    }

    /** The deprecated mall host (declared, started by no screen of the first commit) shows the same goods grid. */
    @Test
    fun theDeprecatedMallHostShowsTheGoodsGrid() {
        val phone = ImSteps.logIn(ImSteps.start(), ImSteps.newUser("Buyer"))
        // The host is started directly, because the test opens it by hand.
        phone.current.startActivity(Intent(phone.current, MainActivity::class.java))
        // The host counts as ready only when it is current and its goods grid has rows.
        phone.run(200).until { current is MainActivity && goods(this).adapter.count > 0 }
        assertTrue(phone.texts().contains("Mivator M1"))
    }
}
