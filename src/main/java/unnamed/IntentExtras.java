/*
 * Builds the intents that open the mall screens and reads their extras back. Each key constant is
 * shared between a builder and its matching getter, so both sides agree. Getters read with
 * getSerializableExtra and cast, so they return null when the extra is absent and throw
 * ClassCastException if another type was stored under the key. The payment and web-post screens
 * get positional lists instead of separate keys.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mivator.channel.app.im.mall.CommonPaymentActivity;
import com.mivator.channel.app.im.mall.WebPostActivity;
import com.mivator.channel.app.im.mall.logic.shop.GoodDetailActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderComfirmActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmCommentActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmDetailActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmResultActivity;
import com.mivator.channel.app.im.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.mivator.channel.app.im.mall.logic.shop.ShopCarActivity;
import com.renvovan.mall.score.dto.TokenRechangeHistory;
import com.renvovan.mall.shop.dto.Device;
import com.renvovan.mall.shop.dto.SO;
import com.renvovan.mall.shop.dto.SOConsigneeInfo;
import com.renvovan.mall.shop.dto.SODetail;

import java.util.ArrayList;

/**
 * 商城各界面的Intent：create*构造打开某界面的Intent，get*、parse*从Intent中取回数据。
 */
public class IntentExtras
{
	public static final String EXTRA_LIST = "__list__";
	public static final String EXTRA_DEVICE = "__device__";
	/**
	 * Both order builders put their order under this key, so parseSO serves the result screen and
	 * the detail screen.
	 */
	public static final String EXTRA_SO = "SO";
	public static final String EXTRA_SO_DETAIL = "__so$detail__";
	/** 收货人信息（打开收货地址界面时及其返回结果中都用此键） */
	public static final String EXTRA_CONSIGNEE = "__consignee$info$dto__";
	public static final String EXTRA_WEB_POST = "__web$post__";

	// ------------------------------------------------------------------------ 商品与购物车

	public static Intent createGoodDetailIntent(Context context, Device device)
	{
		// Read back with getDevice.
		return new Intent(context, GoodDetailActivity.class).putExtra(EXTRA_DEVICE, device);
	}

	public static Device getDevice(Intent intent)
	{
		// Null when the intent carries no device.
		return (Device) intent.getSerializableExtra(EXTRA_DEVICE);
	}

	public static Intent createShopCartIntent(Context context)
	{
		return new Intent(context, ShopCarActivity.class);
	}

	public static Intent createShopCarIntent(Context context)
	{
		// Another name for createShopCartIntent, with the same result.
		return createShopCartIntent(context);
	}

	/** 结算：打开订单确认界面。 */
	public static Intent createSettlementIntent(Context context)
	{
		// Carries no extras; the confirm screen gets nothing from this intent.
		return new Intent(context, OrderComfirmActivity.class);
	}

	// ------------------------------------------------------------------------ 订单

	public static Intent createConsigneeIntent(Context context, SOConsigneeInfo consigneeInfo)
	{
		// parseConsigneeInfo reads the same key, whether from this intent or from the address
		// screen's result.
		return new Intent(context, OrderConfirmShippingAddressActivity.class).putExtra(EXTRA_CONSIGNEE, consigneeInfo);
	}

	public static SOConsigneeInfo parseConsigneeInfo(Intent intent)
	{
		return (SOConsigneeInfo) intent.getSerializableExtra(EXTRA_CONSIGNEE);
	}

	/** 下单结果界面（订单放在"SO"中）。 */
	public static Intent createOrderResultIntent(Context context, SO order)
	{
		return new Intent(context, OrderConfirmResultActivity.class).putExtra(EXTRA_SO, order);
	}

	/** 评价一个订单：打开订单详情，在其中逐项评价。 */
	public static Intent createCommentIntent(Context context, SO order)
	{
		// Opens the detail screen, not the comment screen; the SODetail overload below opens the
		// comment screen. A call with a literal null is ambiguous between the two overloads and
		// does not compile.
		return new Intent(context, OrderConfirmDetailActivity.class).putExtra(EXTRA_SO, order);
	}

	public static SO parseSO(Intent intent)
	{
		return (SO) intent.getSerializableExtra(EXTRA_SO);
	}

	/** 评价订单中的一项。 */
	public static Intent createCommentIntent(Context context, SODetail detail)
	{
		// Read back with parseSODetail.
		return new Intent(context, OrderConfirmCommentActivity.class).putExtra(EXTRA_SO_DETAIL, detail);
	}

	public static SODetail parseSODetail(Intent intent)
	{
		return (SODetail) intent.getSerializableExtra(EXTRA_SO_DETAIL);
	}

	// ------------------------------------------------------------------------ 支付

	/**
	 * 支付界面：订单（商品支付时）、充值记录（积分充值时）与支付类型
	 * （{@link CommonPaymentActivity#PAY_TYPE_DEVICE}或{@link CommonPaymentActivity#PAY_TYPE_INTEGRAL}）按此顺序放在一个列表中。
	 */
	public static Intent createPaymentIntent(Context context, SO order, TokenRechangeHistory rechargeHistory, String payType)
	{
		// Order of the list: [0] order, [1] recharge history, [2] pay type. A null is still added
		// so the indexes stay fixed; an integral recharge gives [null, history,
		// PAY_TYPE_INTEGRAL].
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(order);
		list.add(rechargeHistory);
		list.add(payType);
		// The ArrayList goes in as one Serializable extra, so every element must be serializable
		// when the intent is sent.
		return new Intent(context, CommonPaymentActivity.class).putExtra(EXTRA_LIST, list);
	}

	public static ArrayList getList(Intent intent)
	{
		// A raw list; the caller casts each element by its index.
		return (ArrayList) intent.getSerializableExtra(EXTRA_LIST);
	}

	/** 以POST方式打开一个网页：[0]为地址，[1]为表单数据。 */
	public static Intent createWebPostIntent(Context context, String url, String data)
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(url);
		list.add(data);
		// Read back with getWebPostData: [0] is the address and [1] the form data.
		return new Intent(context, WebPostActivity.class).putStringArrayListExtra(EXTRA_WEB_POST, list);
	}

	public static ArrayList<String> getWebPostData(Intent intent)
	{
		// Null when the intent has no web-post extra.
		return intent.getStringArrayListExtra(EXTRA_WEB_POST);
	}
}
