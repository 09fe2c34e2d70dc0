/*
 * Holds the paging logic shared by the gift pagers. It turns the gifts of a GiftsMeta into grid
 * items, splits them into pages of eight, and installs those pages with matching indicators
 * through setPages. Each subclass supplies createGridView for a page's grid and onGiftClicked for
 * a tap on a gift. The click handler built here passes only Gift objects on to onGiftClicked, and
 * subclasses may call onGiftSelected once a choice is final.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.app.Activity;
import android.view.View;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.eva.widget.SimpleViewPager;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.Gift;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;

import java.util.ArrayList;

import unnamed.KeyedDataMap;
import unnamed.StringUtils2;

/**
 * 礼物翻页视图组件的基类。
 * <p>
 * 公共的翻页与分页逻辑在此实现，每页的GridView和礼物点击后的处理由子类实现（模板方法）。
 */
//abstract代表此为基类，不能创建实例
public abstract class GiftsPagerForRoot extends SimpleViewPager {
	
	/**
	 * Set in the constructor and read by subclasses to address the friend in gift requests and
	 * messages.
	 */
	public String chattingFriendUid = null;
    // 当前Activity的引用
    public Activity context = null;

	public GiftsPagerForRoot(Activity context, String chattingFriendUid, int viewpagerLayoutId, int indicatorLayoutBottomId, int viewpagerId) {
		super(context, viewpagerLayoutId, indicatorLayoutBottomId, viewpagerId);
		this.chattingFriendUid = chattingFriendUid;
		this.context = context;
	}
	
	/**
	 * 创建GridView每格中item的点击事件处理对象.
	 */
	public SimpleGridView.ItemClickHandler createGridItem(Activity context, Object obj) {
    	// The handler keeps the cell's object; a tap forwards it to onGiftClicked only when it is
    	// a non-null Gift, and other objects are ignored.
    	return new SimpleGridView.ItemClickHandler(obj) {
			@Override
			public void onItemClick(Object obj) {
				if(obj != null) {
					if(obj instanceof Gift) {
						Gift g = (Gift)obj;
						onGiftClicked(g);
					}
				}
			}
		};
    }
    
    /**
     * 此抽象方法由子类针对不同的业务逻辑需求进行各种实现。
     */
    public abstract SimpleGridView createGridView(Activity context, ArrayList<SimpleGridView.GridItem> items);

    /**
     * 礼物被点击时的处理，由子类针对不同的业务逻辑需求进行各种实现。
     */
    public abstract void onGiftClicked(final Gift gift);

    // 礼物选定后的回调，子类可重写
    public void onGiftSelected(final Gift gift) {}

    public ArrayList<SimpleGridView.GridItem> buildGridItems(Activity context, GiftsMeta meta)
	{
		ArrayList<SimpleGridView.GridItem> itemList = new ArrayList<SimpleGridView.GridItem>();
		KeyedDataMap<String, Gift> gifts = meta.getGiftsData();
		// One grid item per key of the gift map, in keys() order; each wraps its Gift, so subclass
		// adapters can cast getData() back to Gift.
		for(String giftIdent : gifts.keys())
		{
            Gift g = gifts.get(giftIdent);
            itemList.add(new SimpleGridView.GridItem(createGridItem(context, g), g.getGift_name(), null));
		}
		return itemList;
	}
	
	public ArrayList<View> createPages(Activity context, ArrayList<SimpleGridView.GridItem> itemList, int itemCountPerPage) {
		ArrayList<View> pages = new ArrayList<View>();
		// 按每页的数量把数据拆分到各个页卡
		ArrayList<SimpleGridView.GridItem> splited = null;
		// A new sublist starts at each multiple of itemCountPerPage, and the current sublist
		// becomes a page when the next one starts or at the last item. With 17 items and 8 per
		// page this gives pages of 8, 8 and 1; an empty item list gives no pages.
		for (int i = 0; i < itemList.size(); i++)
		{
			if (i % itemCountPerPage == 0)
			{
				if (splited != null) {
					pages.add(createGridView(context, splited));
				}
				splited = new ArrayList<SimpleGridView.GridItem>();
			}
			splited.add(itemList.get(i));
			if (i == itemList.size() - 1)
			{
				pages.add(createGridView(context, splited));
			}
		}
		return pages;
	}
	
	public ArrayList<PagerIndicator> createIndicators(Activity context, int itemListCount, int itemCountPerPage) {
		ArrayList<PagerIndicator> indicators = new ArrayList<PagerIndicator>();
		// The indicator count comes from StringUtils2.calcPageCount with the same item count and
		// page size as createPages, so there is one indicator per page.
		int indicatorSize = StringUtils2.calcPageCount(itemListCount, itemCountPerPage);
		for (int i = 0; i < indicatorSize; i++)
		{
			PagerIndicator indicator = new DefaultPaggerIndicatorImageView(context)
			{
				@Override
				public void setIndicatorSelected(boolean selected) {
					// The indicator of the current page shows the selected icon and all the others
					// show the unselected one.
					if (selected)
					{
						setImageResource(R.drawable.chatting_morefunc_pager_indicator_selected_icon);
					}
					else
					{
						setImageResource(R.drawable.chatting_morefunc_pager_indicator_unselected_icon);
					}
				}

			};
			
			indicators.add(indicator);
		}
		return indicators;
	}

	public void loadPages(Activity context, GiftsMeta meta)
	{
		ArrayList<SimpleGridView.GridItem> itemList =	this.buildGridItems(context, meta);
		// Uses a fixed page size of 8 for both the pages and the indicators, so the two always
		// agree.
		this.setPages(this.createPages(context, itemList, 8), this.createIndicators(context, itemList.size(), 8));
	}
}
