/*
 * Shows the shopping cart held by Navigator as a list of SODetail rows. Each row has quantity plus
 * and minus buttons and a delete button, and the screen shows a total amount and a checkout button
 * that opens the settlement screen. CartAdapter takes its items from Navigator's shop cart. Its
 * notifyDataSetChanged switches between the empty-cart and cart layouts, enables or disables
 * checkout and shows the total from Navigator's cart amount. Quantity changes are written into the
 * adapter's item before the list is refreshed, and deletions need a confirm dialog first. The list
 * is refreshed again on every resume.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.shop.dto.SODetail;

import java.util.ArrayList;

import unnamed.ArrayListAdapter;
import unnamed.ConfirmCallback;
import unnamed.DeviceImages;
import unnamed.IntentExtras;
import unnamed.Navigator;
import unnamed.StringUtils2;

/**
 * 购物车界面。
 */
public class ShopCarActivity extends DataLoadableActivity
{
	// FOR UI component of this activity
	/** “金额”币种显示 */
	public TextView totalCurrencyView = null;
	/** “金额”文本显示 */
	public TextView totalAmountView = null;
	/** “结算”按钮 */
	public Button checkoutButton = null;
	/** 购物车为空时要显示的的UI */
	public ViewGroup emptyCartLayout = null;
	/** 购物车有货品时要显示的的UI */
	public ViewGroup cartLayout = null;
	/** 删除选定货品的按钮 */
	public Button deleteButton = null;
	/** 返回按钮 */
	public View backButton = null;
	
	/** 货品列表的ListView */
	public ListView cartListView;
	/** 货品列表ListView的及时数据适配器 */
	public CartAdapter cartAdapter;

	@Override
	public void initViews(Bundle savedInstanceState) 
	{
		// 设定布局文件
		this.setContentView(R.layout.common_mall_shop_layout_shop_car);
		
		// 查找UI组件
		this.deleteButton = (Button)findViewById(R.id.common_mall_shopcar_delbtn);
		this.backButton = findViewById(R.id.common_mall_shop_car_back);
		this.totalCurrencyView = (TextView)findViewById(R.id.common_mall_layout_shopcar_amountCurrentcyView);
		this.totalAmountView = (TextView)findViewById(R.id.common_mall_layout_shopcar_amountView);
		this.checkoutButton = (Button)findViewById(R.id.common_mall_layout_shopcar_settlementBtn);
		this.cartListView = (ListView) findViewById(R.id.common_mall_layout_shopcar_listView);
		this.emptyCartLayout = (ViewGroup)findViewById(R.id.common_mall_shop_layout_shop_car_noGoodsLL);
		this.cartLayout = (ViewGroup)findViewById(R.id.common_mall_shop_layout_shop_car_goodsLL);
		
		// 设定货品列表ListView的数据适配器
		this.cartAdapter = new CartAdapter(this);
		// notifyDataSetChanged is called right after the adapter is attached, so the empty or cart
		// layout, the checkout state and the total are all set before the first display.
		this.cartListView.setAdapter(this.cartAdapter);
		// 刷新货品列表
		this.cartAdapter.notifyDataSetChanged();
	}

	@Override
	public void initListeners() 
	{
		// “结算”按钮
		this.checkoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) 
			{
				// No cart data is put into this call; the settlement screen is opened with only
				// this activity as context.
				startActivity(IntentExtras.createSettlementIntent(ShopCarActivity.this));
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		// “返回”事件监听
		this.backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) 
			{
				ShopCarActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Refreshing on every resume updates the layouts and total after returning from another
		// screen, such as settlement.
		this.cartAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDataLoaded(Object result) 
	{
	}
	
	@Override
	public DataFromServer fetchData(String... params) 
	{
		return null;
	}
	
	/**
	 * 货品列表ListView的即时数据适配器。
	 */
	public class CartAdapter extends ArrayListAdapter<SODetail>
	{
		public CartAdapter(Activity context)
		{
			super(context, R.layout.common_mall_shop_layout_shop_car_list_item);
		}

		/**
		 * Row whose quantity was last changed; QuantityClickListener sets it from its own position
		 * and then uses it to pick the item to update.
		 */
		public int selectedPosition;
		
		@Override
		public ArrayList<SODetail> createListData()
		{
			Navigator.getInstance(this.context);
			// Supplies the adapter's items from Navigator's shop cart instead of a list built
			// here.
			return Navigator.getInstance(this.context).getShopCart();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// 标识是否要重新创建列表项UI
			boolean createNew = (convertView == null);
			// 拿到当前要显示到列表项上的数据
			SODetail good = this.items.get(position);

			if (createNew)
			{
				convertView = this.inflater.inflate(this.itemLayoutResId, null);
			}
			
			//find UI components
			ImageView goodPic = (ImageView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_goodPicView);
			TextView goodName = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_goodNameView);
			TextView goodDesc = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_goodDescView);
			
			EditText goodQuantity = (EditText)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityEdit);
			
			TextView priceCurrencyView = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_priceCurrencyView);
			TextView priceAmountView = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_priceView);
			TextView amountCurrencyView = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_amountCurrencyView);
			TextView amountAmountView = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_amountView);
			TextView colorDesc = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_colorDescView);
			View plusBtn = convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityPlusBtn);
			View reduceBtn = convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_quantityReduceBtn);
			Button delBtn = (Button)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_delBtn);
			TextView forSex = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_forSexView);
		
			// Listeners are bound once, when a row is inflated. Plus uses delta 1 and reduce uses
			// delta -1, and each keeps this row's quantity EditText, which stays with the recycled
			// view.
			if (createNew)
			{
				// 绑定“加”和“减”按钮的点击事件监听
				QuantityClickListener plus = new QuantityClickListener(goodQuantity,1);
				plusBtn.setOnClickListener(plus);
				plusBtn.setTag(plus);
				QuantityClickListener reduce = new QuantityClickListener(goodQuantity,-1);
				reduceBtn.setOnClickListener(reduce);
				reduceBtn.setTag(reduce);
				// 绑定“删除”的点击事件监听
				DeleteClickListener dlis = new DeleteClickListener();
				delBtn.setOnClickListener(dlis);
				delBtn.setTag(dlis);
			}
			
			Navigator.getInstance(this.context);
			// Price and quantity come from strings and are parsed only to compute the row amount;
			// the displayed price and quantity are the raw strings.
			double price = StringUtils2.parseNumber(good.getPurchase_price());
			int quantity = StringUtils2.toInt(good.getPurchase_quantity());
			goodPic.setImageResource(DeviceImages.getDeviceImage(good.getDevice_id()));
			goodName.setText(good.getDevice_id());
			colorDesc.setText(good.getColor_id());
			goodQuantity.setText(good.getPurchase_quantity());
			priceCurrencyView.setText(DeviceImages.CURRENCY_SYMBOL);
			priceAmountView.setText(good.getPurchase_price());
			amountCurrencyView.setText(DeviceImages.CURRENCY_SYMBOL);
			// Row amount is price times quantity rounded to 2 decimals, e.g. price "19.99" and
			// quantity "3" give 59.97.
			amountAmountView.setText(String.valueOf(StringUtils2.round(price * quantity, 2, false)));
			// 让各按钮的监听器知道自己对应的是哪一项
			((QuantityClickListener)plusBtn.getTag()).position = position;
			((QuantityClickListener)reduceBtn.getTag()).position = position;
			((DeleteClickListener)delBtn.getTag()).position = position;
			// The position fields were just updated so a recycled row's buttons act on the item it
			// now shows.
			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged()
		{
			// Calls super first so getCount sees the current items before the layouts are
			// switched.
			super.notifyDataSetChanged();
			Navigator.getInstance(this.context);
			// 购物车为空时显示“空”的提示，否则显示货品列表及总金额
			boolean empty = getCount() <= 0;
			ShopCarActivity.this.emptyCartLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
			ShopCarActivity.this.cartLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
			// Checkout is disabled when the cart is empty, so the settlement screen can't be
			// opened with no goods.
			ShopCarActivity.this.checkoutButton.setEnabled(!empty);
			ShopCarActivity.this.totalCurrencyView.setText(DeviceImages.CURRENCY_SYMBOL);
			// The total comes from Navigator's cart amount rather than a sum of the row amounts
			// computed in getView.
			ShopCarActivity.this.totalAmountView.setText(String.valueOf(Navigator.getInstance(this.context).getCartAmount()));
		}
		
		/**
		 * 货品数量的“加”和“减”按钮的点击事件监听。
		 */
		public class QuantityClickListener implements View.OnClickListener
		{	
			/**
			 * Row quantity field this listener reads from; it is the EditText of the row the
			 * listener was created with.
			 */
			public EditText quantityInput;
			public int position = 0;
			/**
			 * Step added to the shown quantity: 1 for the plus button, -1 for the reduce button.
			 */
			public int delta = 0;
			
			public QuantityClickListener(EditText quantityInput, int delta)
			{
				this.delta = delta;
				this.quantityInput = quantityInput;
			}

			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				//设置当前选择的商品对应列表项的计数器
				CartAdapter.this.selectedPosition = position;
				//add or reduce local data
				int plusQuantity = StringUtils2.toInt(quantityInput.getText().toString()) + delta;
				// The new value is the quantity shown in the EditText plus delta. For example,
				// shown 1 with delta -1 gives 0, which is rejected with an error toast and leaves
				// the item unchanged.
				if(plusQuantity > 0)
				{
					// Writes the new quantity into the item at selectedPosition; the refresh then
					// rebinds the rows and updates the total.
					CartAdapter.this.items.get(CartAdapter.this.selectedPosition).setPurchase_quantity(String.valueOf(plusQuantity));
					// 刷新适配器
					CartAdapter.this.notifyDataSetChanged();
				}
				else
				{
					WidgetUtils.showToast(CartAdapter.this.inflater.getContext()
							, ShopCarActivity.this.$$(R.string.common_mall_shop_shop_car_good_list_count_validate), WidgetUtils.ToastType.ERROR);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}
		
		/**
		 * “删除”按钮的事件监听
		 */
		public class DeleteClickListener implements View.OnClickListener
		{
			/**
			 * Row index of the item to delete, reset by getView on each bind; onConfirm reads it
			 * only when the dialog is confirmed.
			 */
			public int position = 0;
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				//弹出提示是否确定删除当前商品
				WidgetUtils.showConfirmDialog(CartAdapter.this.inflater.getContext(), ShopCarActivity.this.$$(R.string.common_mall_shop_shop_car_sure_delete), new ConfirmCallback(){
					@Override
					public void onConfirm(Object retValue)
					{
						// Nothing is removed unless the dialog's confirm callback runs; removeItem
						// works on the adapter's own items.
						CartAdapter.this.removeItem(position);
					}});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}
	}

}
