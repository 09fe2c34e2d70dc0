/*
 * Builds an SO order from the consignee, the shipping option, the total and the current cart, then
 * submits it through Navigator in an AsyncLoadTask. submit runs the guard checks, then bind, then
 * the task. On success the task clears the cart, stores the consignee and calls onOrderSubmitted,
 * which subclasses may override.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.R;
import com.renvovan.mall.shop.dto.SO;
import com.renvovan.mall.shop.dto.SOConsigneeInfo;
import com.renvovan.mall.shop.dto.SODetail;

import java.util.ArrayList;

/**
 * 把购物车、收货人、配送方式和金额组成订单并提交到服务端。
 * 没有收货人信息或购物车为空时不提交（提示用户）；提交成功后清空购物车并回调onOrderSubmitted()。
 */
public class OrderBinder
{
	public Activity activity;

	public OrderBinder(Activity activity)
	{
		this.activity = activity;
	}

	/** 由界面上的数据组成订单（订单号、状态、下单时间由服务端给出）。 */
	public SO bind(SOConsigneeInfo consigneeInfo, ShippingSelector.ShippingOption shipping, double total)
	{
		SO order = new SO();
		// The currency code is fixed and does not depend on any argument.
		order.setOrder_currency("0");
		// The total is stored as its decimal string, e.g. 12.5 becomes "12.5".
		order.setOrder_total(String.valueOf(total));
		// Without a shipping option the order has no transfer id and a shipping price of "0".
		order.setTransfer_id(shipping == null ? null : shipping.getId());
		order.setShipping_price(shipping == null ? "0" : String.valueOf(shipping.getPrice()));
		order.setSoConsigneeInfo(consigneeInfo);
		// The cart is copied into a new list, so clearing the cart after success does not empty
		// the details of this order.
		order.setSoDetails(new ArrayList<SODetail>(Navigator.getInstance(activity).getShopCart()));
		return order;
	}

	/**
	 * 提交订单。
	 *
	 * @return 是否已提交（没有收货人或购物车为空时为false）
	 */
	public boolean submit(final SOConsigneeInfo consigneeInfo, ShippingSelector.ShippingOption shipping, double total)
	{
		if (consigneeInfo == null)
		{
			Toast.makeText(activity, R.string.common_mall_shop_order_confirm_consignee_null, Toast.LENGTH_LONG).show();
			return false;
		}
		// The cart is checked again here, even though bind copies it later, so an empty order is
		// never sent.
		if (Navigator.getInstance(activity).getShopCart().isEmpty())
		{
			Toast.makeText(activity, R.string.common_mall_shop_order_confirm_cart_empty, Toast.LENGTH_LONG).show();
			return false;
		}
		// The order is built on the calling thread before the task starts, so the task only sends
		// an object that is already complete.
		final SO order = bind(consigneeInfo, shipping, total);
		new AsyncLoadTask(activity)
		{
			@Override
			public Object doInBackground(Object[] params)
			{
				// The value submitOrder returns is what onTaskResult receives as a DataFromServer.
				return Navigator.getInstance(context).submitOrder(order);
			}

			@Override
			public void onTaskResult(Object result)
			{
				DataFromServer dfs = (DataFromServer) result;
				if (dfs.isSuccess())
				{
					// The cart is cleared and the consignee saved only on success; after a failure
					// the user can retry with the same cart.
					Navigator.getInstance(activity).clearCart();
					Navigator.getInstance(activity).setConsigneeInfo(consigneeInfo);
					onOrderSubmitted((SO) dfs.getReturnValue());
				}
				else
				{
					// The failure toast appends the server's return value to the message.
					Toast.makeText(activity, activity.getString(R.string.common_mall_shop_order_confirm_submit_failure)
							+ " " + dfs.getReturnValue(), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
		// true means the request was started, not that the server accepted it.
		return true;
	}

	/** 订单已提交：默认打开下单结果界面并关闭当前界面。 */
	public void onOrderSubmitted(SO order)
	{
		activity.startActivity(IntentExtras.createOrderResultIntent(activity, order));
		// The confirm screen is finished after the result screen starts, so Back does not return
		// to an order that has already been submitted.
		activity.finish();
	}
}
