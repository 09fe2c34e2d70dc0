/*
 * Holds the chosen delivery option for the order confirmation screen and shows it in a text view
 * from the activity's layout. Setting an option stores it, writes its name and price into that
 * view, and then calls the subclass hook with the price.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.mivator.channel.app.R;

import java.text.MessageFormat;

/**
 * 订单确认界面上的配送方式：显示所选方式及运费，运费变化时回调onShippingPriceChanged()。
 */
public abstract class ShippingSelector
{
	/**
	 * 一种配送方式。
	 */
	public static class ShippingOption
	{
		public final String id;
		public final String name;
		public final double price;

		public ShippingOption(String id, String name, double price)
		{
			this.id = id;
			this.name = name;
			this.price = price;
		}

		public String getId()
		{
			return id;
		}

		public String getName()
		{
			return name;
		}

		public double getPrice()
		{
			return price;
		}
	}

	public Activity activity;
	public TextView shippingView;
	public ShippingOption shippingOption = null;

	public ShippingSelector(Activity activity)
	{
		this.activity = activity;
		// The view is looked up once, here. It is null when the layout has no such id; later
		// updates then skip the text but still notify.
		this.shippingView = (TextView) activity.findViewById(R.id.common_mall_shop_layout_order_confirm_shippingView);
	}

	public ShippingOption getShippingOption()
	{
		return shippingOption;
	}

	public void setShippingOption(ShippingOption option)
	{
		// The option is stored before the callback runs, so getShippingOption inside
		// onShippingPriceChanged already returns the new option.
		this.shippingOption = option;
		if (shippingView != null)
			shippingView.setText(MessageFormat.format(activity.getString(R.string.common_mall_shop_order_confirm_shipping)
					, option.getName(), DeviceImages.CURRENCY_SYMBOL + option.getPrice()));
		onShippingPriceChanged(option.getPrice());
	}

	/** 运费变化（选了配送方式）时调用。 */
	public abstract void onShippingPriceChanged(double shippingPrice);
}
