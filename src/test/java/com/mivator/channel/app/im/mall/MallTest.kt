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
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Navigator

/** The mall's jobs from the IM start against the IM server stand-in: goods, cart, orders, payment and recharge. */
@RunWith(RobolectricTestRunner::class)
class MallTest {
    /** Logs a new user in through the IM screens and shows the mall tab with its goods listed. */
    private fun mall(): Phone {
        val phone = ImSteps.logIn(ImSteps.start(), ImSteps.newUser("Buyer"))
        Navigator.getInstance(phone.app).clearCart() // the cart is the app's own, kept from an earlier test
        phone.find<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_bottom_nav_mall
        return phone.until { goods(this).adapter.count > 0 }
    }

    private fun goods(phone: Phone) = phone.find<ListView>(R.id.common_mall_main_layout_entrance_device_devicesGridView)

    private fun clickItem(list: AdapterView<*>, position: Int, phone: Phone) {
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        phone.run(200)
    }

    /** From the mall tab: opens the first goods and picks its first colour. */
    private fun openFirstGoods(phone: Phone): GoodDetailActivity {
        clickItem(goods(phone), 0, phone)
        val detail = phone.current as GoodDetailActivity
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
        clickItem(detail.colorSelector.picGallery, 1, phone)
        val pics = phone.current as GoodDetailPicShowerActivity
        assertEquals(2, pics.gallery.adapter.count)
        assertEquals(1, pics.gallery.selectedItemPosition)
    }

    /** Clicks the positive button of the dialog on top. */
    private fun confirm(phone: Phone) {
        (phone.dialog() as android.app.AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            ?: (phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        phone.run(200)
    }

    @Test
    fun addToCartChangeAmountsAndRemove() {
        val phone = mall()
        val detail = openFirstGoods(phone)
        detail.addToCartBtn.performClick()
        assertEquals("1", detail.cartCountView.text.toString())
        phone.click(R.id.common_mall_shop_layout_good_detail_shopcar).run(300)
        val cart = phone.current as ShopCarActivity
        val row = { cart.cartListView.getChildAt(0) }
        val quantity = { row().findViewById<EditText>(R.id.common_mall_shop_layout_shopcar_good_item_quantityEdit).text.toString() }
        assertEquals("1", quantity())
        row().findViewById<View>(R.id.common_mall_shop_layout_shopcar_good_item_quantityPlusBtn).performClick()
        phone.run(200)
        assertEquals("2", quantity())
        assertEquals("118.0", cart.totalAmountView.text.toString())
        repeat(2) {
            row().findViewById<View>(R.id.common_mall_shop_layout_shopcar_good_item_quantityReduceBtn).performClick()
            phone.run(200)
        }
        assertEquals("an amount never drops below 1", "1", quantity())
        row().findViewById<View>(R.id.common_mall_shop_layout_shopcar_good_item_delBtn).performClick()
        phone.run(200)
        confirm(phone)
        assertEquals(View.VISIBLE, cart.emptyCartLayout.visibility)
        assertEquals(0, cart.cartAdapter.count)
    }
}
