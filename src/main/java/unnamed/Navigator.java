/*
 * Holds the mall's client state and server calls in one process-wide instance. The cart and the
 * last consignee info live only in memory on that instance, so reset() drops them by discarding
 * it, and the next getInstance() starts empty. Every server method goes through send(), which adds
 * the logged-in uid and posts the action to the REST service. On success send() parses the JSON
 * returnValue into the requested type before returning it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.mall.score.dto.TokenRechangeHistory;
import com.renvovan.mall.shop.dto.Color;
import com.renvovan.mall.shop.dto.Comment;
import com.renvovan.mall.shop.dto.Device;
import com.renvovan.mall.shop.dto.Feature;
import com.renvovan.mall.shop.dto.SO;
import com.renvovan.mall.shop.dto.SOConsigneeInfo;
import com.renvovan.mall.shop.dto.SODetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 商城的总入口（单例）：本地购物车、最近一次的收货人信息，以及商城的服务端接口。
 * <p>
 * query*、submit*等服务端方法是同步的（须在后台线程调用），走IM的REST服务（动作名以“mall.”开头），
 * 成功时返回的DataFromServer中returnValue已解析为对象（列表或DTO）。
 */
public class Navigator
{
	/** 收货地址界面的请求码（{@link ConsigneeInfoHolder}按此码接收结果） */
	public static final int REQUEST_CODE_CONSIGNEE = 990;

	/**
	 * One Gson parses the results of all calls.
	 */
	private static final Gson GSON = new Gson();
	private static Navigator instance = null;

	private final Context context;
	/** 本地购物车 */
	private final ArrayList<SODetail> shopCart = new ArrayList<SODetail>();
	/** 最近一次下单所用的收货人信息 */
	private SOConsigneeInfo consigneeInfo = null;

	private Navigator(Context context)
	{
		// Keeps the application context where available, so the singleton does not hold on to an
		// activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Synchronized so two threads cannot create two instances; once one exists, the context passed
	 * on later calls is ignored.
	 */
	public static synchronized Navigator getInstance(Context context)
	{
		if (instance == null)
			instance = new Navigator(context);
		return instance;
	}

	/** IM用户退出登录时丢掉其购物车与收货人信息，下一个用户从空的开始。 */
	public static synchronized void reset()
	{
		instance = null;
	}

	/**
	 * 打开收货地址填写界面，结果（请求码990）回到该Activity的onActivityResult。
	 */
	public static void navigate(Activity activity)
	{
		// The current consignee info is passed along so the form can start filled in.
		activity.startActivityForResult(IntentExtras.createConsigneeIntent(activity
				, getInstance(activity).getConsigneeInfo()), REQUEST_CODE_CONSIGNEE);
	}

	// ------------------------------------------------------------------------ 购物车

	public ArrayList<SODetail> getShopCart()
	{
		// Returns the live list, not a copy, so changes made by callers change the cart.
		return shopCart;
	}

	/**
	 * 把某商品的某颜色加入购物车（已有则加数量）。
	 *
	 * @return 购物车中的商品总件数
	 */
	public int addToCart(Device device, Color color, int count)
	{
		// A null color matches only entries without a color id, otherwise ids are compared with
		// equals. Example: adding 3 to a matching entry holding "2" stores "5"; a new pair starts
		// at "0", takes the device's current sale price and then gets the same addition.
		String colorId = color == null ? null : color.getColor_id();
		SODetail found = null;
		for (SODetail d : shopCart)
		{
			if (d.getDevice_id().equals(device.getDevice_id())
					&& (colorId == null ? d.getColor_id() == null : colorId.equals(d.getColor_id())))
				found = d;
		}
		if (found == null)
		{
			found = new SODetail();
			found.setDevice_id(device.getDevice_id());
			found.setColor_id(colorId);
			found.setPurchase_price(device.getSale_price());
			found.setPurchase_quantity("0");
			found.setIs_evaluate("0");
			shopCart.add(found);
		}
		// Quantities are stored as strings and parsed back on every update.
		found.setPurchase_quantity(String.valueOf(StringUtils2.toInt(found.getPurchase_quantity()) + count));
		return getCartCount();
	}

	/** 购物车中的商品总件数。 */
	public int getCartCount()
	{
		int count = 0;
		// Example: entries holding "5" and "1" give 6.
		for (SODetail d : shopCart)
			count += StringUtils2.toInt(d.getPurchase_quantity());
		return count;
	}

	/** 购物车中商品的总金额。 */
	public double getCartAmount()
	{
		double amount = 0;
		for (SODetail d : shopCart)
			amount += StringUtils2.parseNumber(d.getPurchase_price()) * StringUtils2.toInt(d.getPurchase_quantity());
		return StringUtils2.round(amount, 2, false);
	}

	public void clearCart()
	{
		shopCart.clear();
	}

	public SOConsigneeInfo getConsigneeInfo()
	{
		return consigneeInfo;
	}

	public void setConsigneeInfo(SOConsigneeInfo consigneeInfo)
	{
		this.consigneeInfo = consigneeInfo;
	}

	// ------------------------------------------------------------------------ 服务端接口

	/** 在售商品（含颜色及图片）。 */
	public DataFromServer queryDevices()
	{
		return send("mall.queryDevices", new TypeToken<ArrayList<Device>>() { }.getType());
	}

	/** 首页头部的大秀图片。 */
	public DataFromServer queryFeatures()
	{
		return send("mall.queryFeatures", new TypeToken<ArrayList<Feature>>() { }.getType());
	}

	/** 提交订单，成功时returnValue是服务端生成的订单（含订单号、状态、下单时间）。 */
	public DataFromServer submitOrder(SO order)
	{
		return send("mall.submitOrder", SO.class, "order", order);
	}

	/** 本人的订单（新的在前）。 */
	public DataFromServer queryOrders()
	{
		return send("mall.queryOrders", new TypeToken<ArrayList<SO>>() { }.getType());
	}

	/** 一个订单的明细。 */
	public DataFromServer queryOrderDetails(String orderId)
	{
		return send("mall.queryOrderDetails", new TypeToken<ArrayList<SODetail>>() { }.getType(), "order_id", orderId);
	}

	public DataFromServer submitComment(Comment comment)
	{
		// A null type leaves returnValue as the server sent it.
		return send("mall.submitComment", null, "comment", comment);
	}

	/** 本人的积分（token）余额，returnValue为表格（第一行第一列是余额）。 */
	public DataFromServer queryTokenAmount()
	{
		return send("mall.queryTokenAmount", new TypeToken<Vector<Vector<String>>>() { }.getType());
	}

	/** 本人的积分充值记录。 */
	public DataFromServer queryRechargeHistory()
	{
		return send("mall.queryRechargeHistory", new TypeToken<ArrayList<TokenRechangeHistory>>() { }.getType());
	}

	/**
	 * 上传一条本地缓存中的数据（已付款的订单或充值记录，JSON文本）。
	 *
	 * @param clsName 数据的类名（SO或TokenRechangeHistory的类名）
	 */
	public DataFromServer uploadCache(String clsName, String content)
	{
		return send("mall.uploadCache", null, "cls_name", clsName, "content", content);
	}

	/**
	 * 发送一个动作；成功且给了type时把returnValue解析为该类型的对象。
	 */
	private DataFromServer send(String action, Type type, Object... keyValues)
	{
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("uid", ImClient.getInstance().getLoginUserId());
		// Arguments are read as key/value pairs, and with an odd count the last key is dropped
		// because the loop needs i+1 in range. Example: ("cls_name", a, "content", b) yields uid,
		// cls_name, content in insertion order.
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			data.put((String) keyValues[i], keyValues[i + 1]);
		DataFromServer dfs = RestServiceFactory.getInstance().getService("default_service").sendObjectToServer(action, data);
		// On failure, or with a null type, returnValue stays untouched; otherwise it is read as
		// JSON text.
		if (dfs.isSuccess() && type != null)
		{
			// A null returnValue stays null instead of being parsed.
			Object value = dfs.getReturnValue() == null ? null : GSON.fromJson((String) dfs.getReturnValue(), type);
			dfs.setReturnValue(value);
		}
		return dfs;
	}
}
