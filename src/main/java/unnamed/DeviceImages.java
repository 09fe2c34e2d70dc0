/*
 * Static helpers for the shop screens: a placeholder icon, the currency symbol, sizing a ListView
 * to its content, text checks and Drawable-to-Bitmap conversion. The only state is the compiled
 * email pattern.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivator.channel.app.R;

import java.util.regex.Pattern;

/**
 * 商城界面的小工具：商品图标、币种符号、列表高度、输入校验、图片转换。
 */
public class DeviceImages
{
	/** 商品价格的币种符号（商城以美元计价） */
	public static final String CURRENCY_SYMBOL = "$";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 商品的本地图标（按商品简称）；商城尚无各商品的专门图标，一律用默认图。
	 */
	public static int getDeviceImage(String deviceShortName)
	{
		return R.drawable.null_pic;
	}

	/**
	 * 把ListView的高度设为其全部列表项的高度之和（放在可滚动的布局中时，列表不再自己滚动）。
	 */
	public static void adjustListViewHeight(ListView listView)
	{
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// Each row is built without a recycled view and measured unconstrained, so its natural
			// height counts.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. Three 50 px rows with a 2 px divider give 154 px, and an
		// empty adapter gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 同adjustListViewHeight()。 */
	public static void updateListViewHeight(ListView listView)
	{
		adjustListViewHeight(listView);
	}

	/** null、空串或全是空白时为true。 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmail(String s)
	{
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return ((BitmapDrawable) drawable).getBitmap();
		// Drawables without an intrinsic size report -1, so the minimum of 1 keeps createBitmap
		// valid.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
