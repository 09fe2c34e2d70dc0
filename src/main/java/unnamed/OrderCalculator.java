/*
 * Shows the goods amount, the shipping price and their sum on the order confirm screen. The goods
 * amount is read from Navigator's cart each time; the shipping price is kept here.
 * updateShippingPrice stores a new price and redraws all three views.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.mivator.channel.app.R;

/**
 * 订单确认界面上的金额：购物车商品金额加运费得出订单总额，并显示出来。
 */
public class OrderCalculator
{
	public Activity activity;
	public TextView goodsAmountView;
	public TextView shippingPriceView;
	public TextView totalView;
	/**
	 * Stays 0 until updateShippingPrice is called.
	 */
	public double shippingPrice = 0;

	public OrderCalculator(Activity activity)
	{
		this.activity = activity;
		this.goodsAmountView = (TextView) activity.findViewById(R.id.common_mall_shop_layout_order_confirm_goodsAmountView);
		this.shippingPriceView = (TextView) activity.findViewById(R.id.common_mall_shop_layout_order_confirm_shippingPriceView);
		this.totalView = (TextView) activity.findViewById(R.id.common_mall_shop_layout_order_confirm_totalView);
		// The views are filled at once, with no shipping cost yet.
		updateView();
	}

	/** 购物车中商品的金额。 */
	public double getGoodsAmount()
	{
		return Navigator.getInstance(activity).getCartAmount();
	}

	public double getShippingPrice()
	{
		return shippingPrice;
	}

	/** 订单总额（商品金额加运费）。 */
	public double getTotal()
	{
		// Example: goods 19.9 plus shipping 5 is passed to StringUtils2.round with 2 before it is
		// shown.
		return StringUtils2.round(getGoodsAmount() + shippingPrice, 2, false);
	}

	public void updateShippingPrice(double shippingPrice)
	{
		this.shippingPrice = shippingPrice;
		updateView();
	}

	/**
	 * final stops subclasses from overriding a method the constructor calls before their own
	 * fields are set.
	 */
	public final void updateView()
	{
		// A layout without one of these views just skips that view.
		if (goodsAmountView != null)
			goodsAmountView.setText(DeviceImages.CURRENCY_SYMBOL + getGoodsAmount());
		if (shippingPriceView != null)
			shippingPriceView.setText(DeviceImages.CURRENCY_SYMBOL + shippingPrice);
		if (totalView != null)
			totalView.setText(DeviceImages.CURRENCY_SYMBOL + getTotal());
	}
}
