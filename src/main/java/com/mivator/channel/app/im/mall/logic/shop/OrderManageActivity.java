/*
 * Lists the user's orders, reloading them from Navigator in a background task each time the screen
 * resumes, and lets the user open the cart, pay for an order or open the comment screen for it.
 * initViews builds the list around an OrderAdapter and starts the PayPal service, and onDestroy
 * stops that service again. OrderAdapter renders each SO row and picks from the order status
 * whether its pay and comment buttons show. Its notifyDataSetChanged swaps between the list and
 * the no-orders layout. The pay and comment listeners store the tapped order in the static
 * currentOrder before starting the next screen, and the payment result comes back to
 * onActivityResult as a toast.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.mall.CommonPaymentActivity;
import com.eva.framework.dto.DataFromServer;
import com.paypal.android.sdk.payments.PayPalService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.shop.dto.SO;
import com.renvovan.mall.shop.dto.SODetail;

import java.util.ArrayList;

import unnamed.ArrayListAdapter;
import unnamed.AsyncLoadTask;
import unnamed.DictionaryUtils;
import unnamed.IntentExtras;
import unnamed.Navigator;
import unnamed.PaymentIntents;

/**
 * 我的订单列表界面。
 */
public class OrderManageActivity extends DataLoadableActivity
{	
	/** “购物车”按钮图标 */
	public Button shopCarButton = null;
	/** “购物车”提示文本 */
	public TextView shopCarCountView = null;
	/** 返回按钮 */
	public View backButton = null;
	
	/** 订单列表项目的各个UI：“无货品”提示 */
	public ViewGroup noOrdersLayout = null;
	/** 订单列表的ListView */
	public ListView goodsListView;
	/** 订单列表的ListView关联的数据适配器 */
	public OrderAdapter orderAdapter;
	
	/**
	 * Static, so it is shared by every instance and outlives this activity; each pay or comment
	 * tap overwrites it with the tapped order before the next screen is started.
	 */
	public static SO currentOrder;

	@Override
	public void initViews(Bundle savedInstanceState) 
	{
		// 设定布局文件
		this.setContentView(R.layout.common_mall_shop_layout_order_manage);
		
		this.goodsListView = (ListView)
				findViewById(R.id.common_mall_shop_layout_order_manage_good_listView);
		// Created empty here; rows appear only after onResume's background query calls setListData
		// and notifyDataSetChanged.
		this.orderAdapter = new OrderAdapter(this);
		this.goodsListView.setAdapter(this.orderAdapter);
		
		// 查找标题栏下面的购物车和返回按钮
		this.shopCarButton = (Button)
				findViewById(R.id.common_mall_shop_layout_order_manage_good_shopcar);
		this.shopCarCountView = (TextView)
				findViewById(R.id.common_mall_shop_layout_order_manage_good_shopcar_count);
		this.backButton = 
				findViewById(R.id.common_mall_shop_layout_order_manage_good_backBtn);
		// 查找订单列表空空如也时应显示的UI
		this.noOrdersLayout = (ViewGroup)findViewById(R.id.common_mall_shop_layout_order_manage_good_listView_noOrdersLL);
		
		// 启动PayPal服务
		startService(PaymentIntents.createPayPalServiceIntent(this));
	}

	@Override
	public void initListeners()
	{
		// 购物车按钮事件监听---打开购物车界面
		this.shopCarButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0)
			{
				startActivity(IntentExtras.createShopCarIntent(OrderManageActivity.this));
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
				OrderManageActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
	}
	
	/**
	 * 订单列表的即时数据适配器。
	 */
	public class OrderAdapter extends ArrayListAdapter<SO>
	{
		public OrderAdapter(Activity context)
		{
			super(context, R.layout.common_mall_shop_layout_order_manage_good_list_item);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// 标识是否要重新创建列表项UI
			boolean createNew = (convertView == null);
			// 拿到当前要显示到列表项上的数据
			SO order = this.items.get(position);
			
			// A recycled convertView already carries its pay and comment listeners as view tags
			// from when it was first inflated, so only a newly inflated row needs them attached.
			if (createNew)
			{
				convertView = this.inflater.inflate(this.itemLayoutResId, null);
			}
			
			//let's find UI views here
			TextView itemNo = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_order_no);
			TextView orderNo = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_order_id);
			TextView orderDate = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_order_date);
			TextView priceCurrency = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_goodPriceCurrency);
			TextView price = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_goodPrice);
			TextView status = (TextView)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_status);
			Button payBtn = (Button)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_goPayBtn);
			Button commentBtn = (Button)convertView.findViewById(R.id.common_mall_shop_layout_order_manage_good_item_goCommentBtn);
			
			// 创建PayClickListener
			PayClickListener payLis = new PayClickListener();
			// 创建CommentClickListener
			CommentClickListener commentLis = new CommentClickListener();
			
			// The listeners created just above are used only for a new row; for a recycled row
			// they are discarded and the tagged ones are reused.
			if (createNew)
			{
				// 设置payBtn的事件监听
				payBtn.setOnClickListener(payLis);
				payBtn.setTag(payLis);
				
				// 设置commentBtn的事件监听
				commentBtn.setOnClickListener(commentLis);
				commentBtn.setTag(commentLis);
			}
			
			// Rows are numbered from 1, so position 0 shows "1.".
			itemNo.setText((position+1)+".");
			orderNo.setText(order.getOrder_id());
			orderDate.setText(order.getCreate_time());
			// Currency code "0" shows "$"; any other value shows "￥".
			priceCurrency.setText(order.getOrder_currency().equals("0")?"$":"￥");
			price.setText(order.getOrder_total());
			
			// Only order status "0" shows the pay button. Visibility is set explicitly both ways
			// because a recycled row still has whatever visibility it had for the order it last
			// showed.
			if("0".equals(order.getOrder_status()))
				payBtn.setVisibility(View.VISIBLE);
			else
				payBtn.setVisibility(View.GONE);
			
			// 订单状态为“3”且有商品未评价时才显示“评价”按钮
			if("3".equals(order.getOrder_status()) && !hasAllEvaluated(order))
			{
				commentBtn.setVisibility(View.VISIBLE);
			}
			else
				commentBtn.setVisibility(View.GONE);
			
			
			// The status text is looked up by status code in the transfer-status options, which
			// are built again for each row bound.
			status.setText(String.valueOf(DictionaryUtils.createTransferStatusOptions(OrderManageActivity.this).getName(order.getOrder_status())));
			
			//set position tag to the listeners
			((PayClickListener)payBtn.getTag()).setPosition(position);
			((CommentClickListener)commentBtn.getTag()).setPosition(position);
						
			// The tagged listeners now hold this row's position, so a tap on a recycled row acts
			// on the order it currently shows, not the one it was first inflated for.
			return convertView;
		}
		
		/**
		 * Returns false at the first detail not yet evaluated. An order with no details counts as
		 * fully evaluated, so it never shows the comment button.
		 */
		public final boolean hasAllEvaluated(SO order)
		{
			for(SODetail s : order.getSoDetails())
			{
				if(!s.isEvaludated())
				{
					return false;
				}
			}
			return true;
		}
		
		@Override
		public void notifyDataSetChanged()
		{
			// Calls super first so getCount reflects the new data, then shows the no-orders layout
			// instead of the list when the count is zero, e.g. after a failed query set an empty
			// list.
			super.notifyDataSetChanged();
			//check for no orders here
			if(getCount() <= 0)
			{
				OrderManageActivity.this.noOrdersLayout.setVisibility(View.VISIBLE);
				OrderManageActivity.this.goodsListView.setVisibility(View.GONE);
			}
			else
			{
				OrderManageActivity.this.noOrdersLayout.setVisibility(View.GONE);
				OrderManageActivity.this.goodsListView.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * 支付按钮事件 
		 */
		public class PayClickListener implements View.OnClickListener
		{
			/**
			 * Row index this listener acts on; getView overwrites it on every bind.
			 */
			public int position = 0;
			public PayClickListener(){}
			public void setPosition(int position)
			{
				this.position = position;
			}
			/**
			 * Looks the order up by position in the adapter's current items, so it depends on the
			 * latest getView having set the position. The payment screen is started for a result,
			 * which returns to onActivityResult.
			 */
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{	
				//let's get the current order
				currentOrder = items.get(position);
				//let's go to pay
				OrderManageActivity.this.startActivityForResult(
						IntentExtras.createPaymentIntent(OrderManageActivity.this, currentOrder, null, CommonPaymentActivity.PAY_TYPE_DEVICE)
						, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}
		
		/**
		 * 点击“评价”后要跳转至评价界面 
		 */
		public class CommentClickListener implements View.OnClickListener
		{
			public int position = 0;
			
			public CommentClickListener(){}

			public void setPosition(int position)
			{
				this.position = position;
			}

			/**
			 * Same lookup as the pay listener but through getItem; the comment screen is started
			 * without waiting for a result.
			 */
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				//let's get the current order
				currentOrder = (SO) OrderAdapter.this.getItem(position);
				//let's call to comments activity here
				OrderManageActivity.this.startActivity(IntentExtras.createCommentIntent(OrderManageActivity.this, currentOrder));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}
	}
	
	@Override
	public void onResume()
	{
		Navigator.getInstance(this);
		super.onResume();
		// The cart count is read again on every resume, so a change made on the cart screen shows
		// when the user comes back.
		this.shopCarCountView.setText(String.valueOf(Navigator.getInstance(this).getCartCount()));
		// 每次回到本界面都重新加载订单（付款、评价后状态会变）
		new AsyncLoadTask(this)
		{
			@Override
			public Object doInBackground(Object[] params)
			{
				// Runs off the main thread; the query result is handed to onTaskResult below.
				return Navigator.getInstance(context).queryOrders();
			}

			@Override
			public void onTaskResult(Object result)
			{
				DataFromServer dfs = (DataFromServer) result;
				// A failed query replaces the list with an empty one rather than keeping the
				// previous orders, so the no-orders layout shows. A successful return value is
				// cast to ArrayList<SO> unchecked.
				orderAdapter.setListData(dfs.isSuccess() ? (ArrayList<SO>) dfs.getReturnValue() : new ArrayList<SO>());
				orderAdapter.notifyDataSetChanged();
			}
		}.execute();
	}

	/**
	 * Orders are loaded by onResume's own task instead, so this hook returns null and onDataLoaded
	 * does nothing.
	 */
	@Override
	public DataFromServer fetchData(String... params) 
	{
		return null;
	}
	
	@Override
	public void onDataLoaded(Object result) 
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// requestCode is not checked, so any activity started for a result from here ends in one
		// of these two toasts; a payment screen closed without RESULT_OK lands in the failure
		// branch.
		if(resultCode == Activity.RESULT_OK)
		{
			Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_success, Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(this, R.string.common_mall_shop_order_confirm_result_pay_faliure, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onDestroy() 
	{
		// Stops the PayPal service that initViews started for this screen.
		stopService(new Intent(OrderManageActivity.this, PayPalService.class));
		super.onDestroy();
	}
}
