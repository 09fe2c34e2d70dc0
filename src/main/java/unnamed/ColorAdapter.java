/*
 * Grid adapter for product colors: each cell shows a Color's description, and setSelectedPosition
 * redraws the grid with one cell marked. getView inflates itemResId when it has no view to reuse.
 * It finds the text view by id, or uses the cell itself when the cell is a TextView, then sets the
 * selected state and alpha.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.renvovan.mall.shop.dto.Color;

import java.util.List;

/**
 * 商品详情中颜色格子的适配器：每格显示一种颜色的说明，所选的那格高亮。
 */
public class ColorAdapter extends BaseAdapter
{
	public Activity context;
	public List<Color> colors;
	public int itemResId;
	/**
	 * -1 means nothing is selected; then every cell is fully opaque.
	 */
	public int selectedPosition = -1;

	public ColorAdapter(Activity context, List<Color> colors, int itemResId)
	{
		this.context = context;
		this.colors = colors;
		this.itemResId = itemResId;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return colors == null ? 0 : colors.size();
	}

	@Override
	public Color getItem(int position)
	{
		return colors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(itemResId, parent, false);
		TextView text = (TextView) convertView.findViewById(R.id.common_mall_shop_layout_good_detail_color_item_text);
		if (text == null && convertView instanceof TextView)
			text = (TextView) convertView;
		if (text != null)
			text.setText(getItem(position).getColor_desc());
		convertView.setSelected(position == selectedPosition);
		// With a selection, every other cell is drawn at half alpha. For example, selectedPosition
		// 2 gives cells 0, 1 and 3 alpha 0.5 and cell 2 alpha 1.
		convertView.setAlpha(selectedPosition < 0 || position == selectedPosition ? 1f : 0.5f);
		return convertView;
	}
}
