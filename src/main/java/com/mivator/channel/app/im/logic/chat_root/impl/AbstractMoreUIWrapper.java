/*
 * Base for a paged "more functions" panel. Subclasses supply the items through createItems and
 * handle taps in onItemClick. The constructor builds 4-column grids of 8 items per page and one
 * indicator image per page, passes both to SimpleViewPager, and then adds itself to the container
 * so that it fills it. show, hide and toggle only change the container's visibility, so the
 * container's state is the panel's state.
 */
package com.mivator.channel.app.im.logic.chat_root.impl;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.eva.widget.SimpleViewPager;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;

import java.util.ArrayList;

import unnamed.StringUtils2;

/**
 * 更多界面
 **/
public abstract class AbstractMoreUIWrapper extends SimpleViewPager {

	public Activity activity = null;

	public FrameLayout container = null;

	public AbstractMoreUIWrapper(Activity activity, FrameLayout container) {
		super(activity, R.layout.chatting_plus_functions_viewpager,
				R.id.chatting_plus_functions_viewpager_layoutBottom,
				R.id.chatting_plus_functions_viewpager_viewPager);

		this.activity = activity;
		this.container = container;

		// This runs inside the base constructor, before subclass field initializers and the
		// subclass constructor body, so createItems must not rely on subclass fields.
		initPages();

		this.container.addView(this, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public abstract void onItemClick(final int position); 

	public void toggle() {
		if (isPanelShown()) {
			hide();
		} else {
			show();
		}
	}

	public SimpleGridView.ItemClickListener createItemClickListener(
			final Activity activity, final int position) {
		// Ignores userData and passes the position captured when the listener was created.
		return new SimpleGridView.ItemClickListener(position) {
			@Override
			public void onClick(Object userData) {
				AbstractMoreUIWrapper.this.onItemClick(position);
			}
		};
	}

	public SimpleGridView createGridView(Activity activity,
                                            ArrayList<SimpleGridView.Item> items) {
		SimpleGridView gridView = new SimpleGridView(activity,
				R.layout.chatting_plus_functions_gridview,
				R.id.chatting_plus_functions_gridview_id,
				R.layout.chatting_plus_functions_gridview_item,
				R.id.chatting_plus_functions_gridview_item_nameView,
				R.id.chatting_plus_functions_gridview_item_imageView, items);

		// A ColorDrawable of 0 is fully transparent, so tapped cells show no highlight.
		gridView.getGridview().setSelector(new ColorDrawable(0));
		gridView.getGridview().setNumColumns(4);

		return gridView;
	}

	public ArrayList<SimpleViewPager.PagerIndicator> createIndicators(Activity activity, int itemCount, int pageSize) {
		final ArrayList<SimpleViewPager.PagerIndicator> result = new ArrayList<SimpleViewPager.PagerIndicator>();

		int pageCount = StringUtils2.computePageCount(itemCount, pageSize);

		// Builds one indicator for each page that computePageCount reports.
		for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {

			SimpleViewPager.DefaultPaggerIndicatorImageView iconView = new SimpleViewPager.DefaultPaggerIndicatorImageView(activity) {
				@Override
				public void setIndicatorSelected(boolean selected) {
					// The pager calls this to swap between the selected and unselected dot images.
					if (selected) {
						this.setImageResource(R.drawable.chatting_morefunc_pager_indicator_selected_icon);
					} else {
						this.setImageResource(R.drawable.chatting_morefunc_pager_indicator_unselected_icon);
					}
				}
			};

			iconView.setPadding(WidgetUtils.dip2px(activity, 5),
					WidgetUtils.dip2px(activity, 0),
					WidgetUtils.dip2px(activity, 5),
					WidgetUtils.dip2px(activity, 0));

			result.add(iconView);
		}

		return result;
	}

	public abstract ArrayList<SimpleGridView.Item> createItems();

	/**
	 * Starts a new page every pageSize items and flushes the previous one when that happens; the
	 * last item flushes the final, possibly short, page. With 10 items and pageSize 8, index 8
	 * flushes a page of 8 and index 9 flushes a page of 2. An empty list yields no pages.
	 */
	public ArrayList<View> createPages(Activity activity, ArrayList<SimpleGridView.Item> itemList, int pageSize) {
		ArrayList<View> pageList = new ArrayList<View>();

		ArrayList<SimpleGridView.Item> pageItems = null;

		for (int itemIndex = 0; itemIndex < itemList.size(); ++itemIndex) {
			if (itemIndex % pageSize == 0) {
				if (pageItems != null) {
					pageList.add(createGridView(activity, pageItems));
				}
				pageItems = new ArrayList<SimpleGridView.Item>();
			}

			pageItems.add(itemList.get(itemIndex));

			if (itemIndex == itemList.size() - 1) {
				pageList.add(createGridView(activity, pageItems));
			}
		}

		return pageList;
	}

	public void hide() {
		container.setVisibility(View.GONE);
	}

	public boolean isPanelShown() {
		return (container.getVisibility() == View.VISIBLE);
	}

	public void initPages() {
		ArrayList<SimpleGridView.Item> itemList = createItems();
		// Eight items per page fill two rows of the four-column grid; the indicator count uses the
		// same 8 so that it matches the number of pages.
		ArrayList<View> pageList = createPages(activity, itemList, 8);
		ArrayList<SimpleViewPager.PagerIndicator> pageIndicatorList = createIndicators(activity, itemList
				.size(), 8);

		this.setPagesAndIndicators(pageList, pageIndicatorList);
	}

	public void show() {
		container.setVisibility(View.VISIBLE);
	}
}
