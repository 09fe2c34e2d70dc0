/*
 * Shows one product's details from the Device passed in the launching Intent: name, price,
 * currency, a struck-through reference price, bullet lists of sale and basic information, and
 * colours with their pictures. initViews relies on initDataFromIntent having run first, because it
 * binds saleInfoItems and basicInfoItems. After turning auto-loading off, initViews fills the text
 * fields by passing the Device straight to onDataLoaded, and it creates ProductMediaPanel last.
 * onResume refreshes the cart count, refills the colours and sets the click listeners. Picking a
 * colour loads its pictures into the gallery and dot indicator, and tapping a picture opens the
 * full-screen viewer. Purchase and add-to-cart each need a chosen colour and add one item.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.shop.dto.Color;
import com.renvovan.mall.shop.dto.Device;
import com.renvovan.mall.shop.dto.Pic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ArrayListAdapter;
import unnamed.ColorAdapter;
import unnamed.DeviceImages;
import unnamed.DictionaryUtils;
import unnamed.IntentExtras;
import unnamed.Navigator;
import unnamed.PicLoader;
import unnamed.StringUtils2;

/**
 * 商品详情展示.
 * 
 */
public class GoodDetailActivity extends DataLoadableActivity
{
	public static final String TAG = GoodDetailActivity.class.getSimpleName();
	
	public static int viewCounter = 0;
	
	/**
	 * Set from the Intent in initDataFromIntent and read by onDataLoaded, onResume and addToCart.
	 */
	public Device device = null;
	public TextView nameView = null;
	public TextView priceView = null;
	public TextView currencyView = null;
	public TextView refPriceView = null;
	public ListView saleInfoList = null;
	public ListView basicInfoList = null;
	/**
	 * Backs ColorAdapter. onResume clears and refills this same list, so the adapter keeps seeing
	 * it without being replaced.
	 */
	public List<Color> colors = new ArrayList<Color>();
	/**
	 * Created at the end of initViews. onResume, isColorSelected and addToCart dereference it, so
	 * it must exist before any of them runs.
	 */
	public ProductMediaPanel colorSelector = null;
	/**
	 * Each row map holds a single "SHOW_TEXT" key, which the SimpleAdapter binds to the row's text
	 * view.
	 */
	public List<Map<String, Object>> saleInfoItems = null;
	public List<Map<String, Object>> basicInfoItems = null;
	public Button purchaseBtn = null;
	public Button addToCartBtn = null;
	public Button cartBtn = null;
	public TextView cartCountView = null;
	public TextView titleView = null;
	public View backView = null;
	
// ---------------------------------------------------------- 选择商品图片的控件开始
	public class ProductMediaPanel
	{
		
		public GridView colorGrid = null;
		public ColorAdapter colorAdapter = null;
		public Gallery picGallery = null;
		public IndicationDotList indicationList = null;
		public GoodDetailActivity.PicPagerAdapter picAdapter = null;
		/**
		 * Stays null until the user taps a colour. isColorSelected blocks purchase and add-to-cart
		 * while it is null.
		 */
		public Color selectedColor = null;
		public int selectedIndex = 0;

		
		/**
		 * Looks up views in the activity, so it must be built after setContentView.
		 */
		public ProductMediaPanel()
		{
			
			initViews2();
		}
		
		public final void initViews2()
		{
			
			this.picGallery = ((Gallery) GoodDetailActivity.this.findViewById(R.id.common_mall_shop_layout_good_detail_goodPicsGalery));
			this.indicationList = ((IndicationDotList) GoodDetailActivity.this.findViewById(R.id.common_mall_shop_layout_good_detail_index_indication));
			
			this.colorGrid = ((GridView) GoodDetailActivity.this.findViewById(R.id.common_mall_shop_layout_good_detail_goodColorsGV));
			this.colorAdapter = new ColorAdapter(GoodDetailActivity.this, GoodDetailActivity.this.colors,
					R.layout.common_mall_shop_layout_good_detail_girdview_item);
			this.colorGrid.setAdapter(this.colorAdapter);
			
			this.colorGrid.requestFocus();
			
			// The adapter is created here but attached to the gallery only when a colour is
			// tapped.
			this.picAdapter = new GoodDetailActivity.PicPagerAdapter(GoodDetailActivity.this);
			
		
		}
		
		
		public Color getSelectedColor()
		{
			return this.selectedColor;
		}
	}
	
// ---------------------------------------------------------- 选择商品图片的控件结束

	
	public static class PicPagerAdapter extends ArrayListAdapter<Pic>
	{
		/**
		 * Loads each picture URI into its ImageView in getView.
		 */
		public PicLoader dotHolder = null;
		
		public PicPagerAdapter(Activity fromActivity)
		{
			super(fromActivity, R.layout.common_mall_shop_layout_good_detail_pic_item);
			Navigator.getInstance(fromActivity);
			this.dotHolder = new PicLoader(fromActivity);
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A view passed in for reuse is kept; a new one is inflated only when none is given.
			boolean createNew = convertView == null;
			try
			{
				Pic img = (Pic) this.listData.get(position);

				if (createNew)
				{
					convertView = this.inflater.inflate(this.itemResId, null);
				}
				
				ImageView imageView = (ImageView) convertView.findViewById(R.id.common_mall_shop_layout_good_detail_pic_item_imageView);
				
				Navigator.getInstance(getActivity());
				this.dotHolder.displayPic(img.getPic_uri(), imageView, getActivity());
			}
			catch (OutOfMemoryError e)
			{

				// Running out of memory while showing a picture is logged and toasted instead of
				// crashing. Duration 0 is Toast.LENGTH_SHORT.
				Log.w(GoodDetailActivity.class.getSimpleName(), "商品图片显示内存不足,建议退出程序并重新进入.", e);
				Toast.makeText(getActivity(), "商品图片显示内存不足,建议退出程序并重新进入.", 0).show();
				// If inflation itself failed, convertView may still be null here.
				return convertView;
			}

			return convertView;
		}
	}
	
	@Override
	public void initDataFromIntent()
	{
		
		this.device = IntentExtras.getDevice(getIntent());
		// A null Device makes this call throw NullPointerException.
		this.saleInfoItems = parseDetailList(this.device.getDevice_sale_info());
		this.basicInfoItems = parseDetailList(this.device.getDevice_basic_info());
		
	}
	
	@Override
	public DataFromServer fetchData(String... params)
	{
		// No server call is made; all data comes from the Intent.
		return null;
	}
	
	@Override
	public void onDataLoaded(Object dateToView)
	{
		if ((dateToView != null) && ((dateToView instanceof Device)))
		{
			Device deviceDetail = (Device) dateToView;
			
			this.nameView.setText(deviceDetail.getDevice_short_name());
			this.priceView.setText(deviceDetail.getSale_price());
			// The currency type code is turned into its display name through the default
			// dictionary options.
			this.currencyView.setText("" + DictionaryUtils.createDefaultOptions()
					.getName(deviceDetail.getSale_currency_type()));
			// The reference price is prefixed with the currency name set just above. For example,
			// currency text "X" and reference price 99 give "X99".
			this.refPriceView.setText(this.currencyView.getText() + deviceDetail.getReference_price());
			// setFlags replaces all of the paint's flags with strike-through plus anti-alias.
			this.refPriceView.getPaint().setFlags(

			Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		else
		{
			Log.w(TAG, "dateToView=" + dateToView);
			// A null or non-Device value only produces a warning log and toast; the fields are
			// left unchanged.
			WidgetUtils.showToast(this, "dateToView=" + dateToView, WidgetUtils.ToastType.WARN);
		}
	}
	
	@Override
	public void onResume()
	{
		Navigator.getInstance(this);
		super.onResume();
		// The count is read from Navigator on every resume, so it reflects items added on other
		// screens.
		this.cartCountView.setText(String.valueOf(Navigator.getInstance(this).getCartCount()));

		// 商品的各颜色：选中一种颜色后显示该颜色的图片，点图片可全屏浏览
		this.colors.clear();
		// When the Device has no colours, the list stays empty and the grid shows nothing.
		if (this.device.getColors() != null)
			this.colors.addAll(this.device.getColors());
		this.colorSelector.colorAdapter.notifyDataSetChanged();
		// Listeners are set again on every resume and replace the earlier ones.
		this.colorSelector.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				colorSelector.selectedIndex = position;
				colorSelector.selectedColor = colors.get(position);
				colorSelector.colorAdapter.setSelectedPosition(position);
				// A colour with no pictures gets an empty list, so the gallery is cleared and the
				// dot count becomes 0.
				ArrayList<Pic> pics = colorSelector.selectedColor.getPics() == null ? new ArrayList<Pic>() : colorSelector.selectedColor.getPics();
				colorSelector.picAdapter.setListData(pics);
				colorSelector.picAdapter.notifyDataSetChanged();
				// The adapter is set again after the data changes, and the indicator is reset to
				// dot 0 to match the new list.
				colorSelector.picGallery.setAdapter(colorSelector.picAdapter);
				colorSelector.indicationList.setCount(pics.size());
				colorSelector.indicationList.setIndex(0);
			}
		});
		this.colorSelector.picGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Keeps the highlighted dot in step with the gallery item the user swipes to.
				colorSelector.indicationList.setIndex(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		this.colorSelector.picGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Passes the current colour's whole picture list and the tapped position to the
				// viewer.
				startActivity(new Intent(GoodDetailActivity.this, GoodDetailPicShowerActivity.class)
						.putExtra("PicOfColor", colorSelector.picAdapter.getListData())
						.putExtra("position", position));
			}
		});
	}
	
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		
		setContentView(R.layout.common_mall_shop_layout_good_detail);
		
		this.nameView = ((TextView) findViewById(R.id.common_mall_shop_layout_good_detail_goodNameView));
		this.priceView = ((TextView) findViewById(R.id.common_mall_shop_layout_good_detail_goodPriceView));
		this.currencyView = ((TextView) findViewById(R.id.common_mall_shop_layout_good_detail_goodCurrencyTypeView));
		this.refPriceView = ((TextView) findViewById(R.id.common_mall_shop_layout_good_detail_refPriceView));
		
		this.purchaseBtn = ((Button) findViewById(R.id.common_mall_shop_layout_good_detail_purchaseBtn));
		this.addToCartBtn = ((Button) findViewById(R.id.common_mall_shop_layout_good_detail_addToShopcarBtn));
		this.cartBtn = ((Button) findViewById(R.id.common_mall_shop_layout_good_detail_shopcar));
		this.cartCountView = ((TextView) findViewById(R.id.common_mall_shop_layout_good_detail_shopcar_count));
		this.titleView = ((TextView) findViewById(R.id.common_mall_shop_layout_good_detail_title));
		this.backView = findViewById(R.id.common_mall_shop_layout_good_detail_back);
		
		this.saleInfoList = ((ListView) findViewById(R.id.common_mall_shop_good_detail_sale_info_listView));
		this.basicInfoList = ((ListView) findViewById(R.id.common_mall_shop_good_detail_basic_info_listView));
		
		// Both lists are disabled so their rows do not respond to taps.
		this.basicInfoList.setEnabled(false);
		this.saleInfoList.setEnabled(false);
		
		this.saleInfoList.setAdapter(new SimpleAdapter(this, this.saleInfoItems,
				R.layout.common_mall_shop_good_detail_sale_info_list_item, new String[] { "SHOW_TEXT" },
				new int[] { R.id.common_mall_shop_good_detail_sale_info_item_text }));
		
		this.basicInfoList.setAdapter(new SimpleAdapter(this, this.basicInfoItems,
				R.layout.common_mall_shop_good_detail_basic_info_list_item, new String[] { "SHOW_TEXT" },
				new int[] { R.id.common_mall_shop_good_detail_basic_info_item_text }));
		
		DeviceImages.adjustListViewHeight(this.basicInfoList);
		DeviceImages.adjustListViewHeight(this.saleInfoList);

		String titleTemplate = $$(R.string.common_mall_shop_good_detail_title1);
		String titleText = $$(R.string.common_mall_shop_good_detail_title2);
		// When a Device exists, {0} in the first template is filled with its short name; otherwise
		// the second string is used as-is.
		this.titleView.setText(this.device != null ? MessageFormat.format(titleTemplate, new Object[] { this.device
				.getDevice_short_name() }) : titleText);
		
		// Auto-loading is turned off because fetchData has nothing to fetch; the data is applied
		// directly on the next line.
		setAutoLoad(false);
		
		onDataLoaded(this.device);
		
		// Built after setContentView because it looks up the gallery, indicator and grid.
		this.colorSelector = new ProductMediaPanel();
		
	}
	
	@Override
	public void initListeners()
	{
		this.purchaseBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				Navigator.getInstance(GoodDetailActivity.this);
				// 立即购买：加入购物车后直接去购物车结算
				if (isColorSelected())
				{
					// Adds one item of the chosen colour, then opens the shopping cart.
					addToCart(1);
					GoodDetailActivity.this.startActivity(IntentExtras.createShopCartIntent(GoodDetailActivity.this));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.addToCartBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				if (isColorSelected())
				{
					// Adds one item without leaving the screen; the badge and toast show the new
					// count.
					addToCart(1);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.cartBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				GoodDetailActivity.this.startActivity(IntentExtras.createShopCartIntent(GoodDetailActivity.this));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.backView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				GoodDetailActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	public final boolean isColorSelected()
	{
		// When no colour has been chosen, a toast asks the user to pick one and the caller's
		// action is skipped.
		if (this.colorSelector.getSelectedColor() == null)
		{
			
			WidgetUtils.showToast(this, $$(R.string.common_mall_shop_good_detail_select_color_toast),
					WidgetUtils.ToastType.INFO);
			

			return false;
		}
		
		return true;
	}
	
	public final List<Map<String, Object>> parseDetailList(String content)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		// Blank content gives an empty list, so the info list shows no rows.
		if (StringUtils2.isBlank(content))
		{
			return list;
		}
		
		// "[||]" is a character class that matches a single '|', so every pipe splits. For
		// example, "a|b" gives the rows "· a" and "· b", while "a||b" also yields an empty piece
		// between them.
		String[] arr = content.split("[||]");
		for (String string : arr)
		{
			// Pieces that StringUtils2.isBlank accepts are dropped rather than shown as empty
			// bullets.
			if (StringUtils2.isBlank(string))
			{
				continue;
			}
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("SHOW_TEXT", "· " + string);
			list.add(map);
		}
		
		return list;
	}
	
	public static class IndicatorImageView extends ImageView
	{
		public IndicatorImageView(Context context, AttributeSet attrs)
		{
			super(context, attrs);

			initLayout();
		}
		
		public final void initLayout()
		{
			// -2 is LayoutParams.WRAP_CONTENT for both width and height.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-2, -2);

			int tm = 5;
			// Adds 5 pixels of padding on every side.
			setPadding(tm, tm, tm, tm);

			setLayoutParams(param);

			// Every dot starts inactive until setActive(true) is called.
			setActive(false);
		}
		
		/**
		 * An active dot shows the black image; an inactive one shows the white image.
		 */
		public void setActive(boolean enble)
		{
			
			if (enble)
			{
				setImageResource(R.drawable.common_mall_guide_dot_black);
			}
			else
			{
				setImageResource(R.drawable.common_mall_guide_dot_white);
			}
		}
	}
	public final int addToCart(int perColorItemCount)
	{
		Navigator.getInstance(this);
		// Navigator adds the given count of the selected colour and returns the resulting cart
		// count.
		int count = Navigator.getInstance(this).addToCart(this.device, this.colorSelector.getSelectedColor(), perColorItemCount);
		this.cartCountView.setText(String.valueOf(count));
		// The returned count fills {0} in the toast template and also updates the cart badge.
		WidgetUtils.showToast(this, MessageFormat.format($$(R.string.common_mall_shop_good_detail_added_to_cart), count),
				WidgetUtils.ToastType.INFO);
		return count;
	}
}
