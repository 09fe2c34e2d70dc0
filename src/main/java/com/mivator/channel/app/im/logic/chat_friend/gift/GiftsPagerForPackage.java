/*
 * Shows the gifts the user owns in pages of grid cells with image, name, price and remaining
 * count. When the summed count is zero it switches to an empty-state layout. loadPages turns a
 * GiftInPackageMeta into one cell per gift, splits the cells eight per page with matching
 * indicators, and passes both to setPages. The total is summed over every page adapter after
 * loading and whenever a page adapter is notified of a change, and onQuantityChanged lets
 * subclasses react to it. receivedGiftObserver reloads the whole package, and tapping a cell shows
 * a toast with the gift's name and count.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.eva.widget.SimpleViewPager;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftInPackage;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.ChatManager;
import unnamed.KeyedDataMap;
import unnamed.StringUtils2;

/**
 * 礼物（用户拥有的、礼物盒中的礼物）翻页视图。相对于一般礼物的显示view，多了一排数字（即礼物的现存数量）。
 */
public class GiftsPagerForPackage extends SimpleViewPager {
	
	/**
	 * Kept for the toast and for reloading from the observer, since that callback has no activity
	 * of its own.
	 */
	public Activity activity = null; 
			
	public GiftsPagerForPackage(Activity context) {
		super(context, R.layout.chatting_gift_package_viewpager, R.id.chatting_gift_package_viewpager_layoutBottom, R.id.chatting_gift_package_viewpager_viewPager);
		this.activity = context;
	}

    /**
     * Expects arg to be an Object[] whose element 1 is the updated GiftInPackageMeta; element 0,
     * the gift ident, is read, but the whole package is rebuilt whichever gift changed.
     */
    public Observer receivedGiftObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            Object[] vals = (Object[]) arg;
            String newOrUpdatedGiftIdentifier = (String) vals[0];    //接收到/更新了的礼物的ident（标识）
            GiftInPackageMeta meta = (GiftInPackageMeta) vals[1];    //新/改后的礼物包

            // 立即重新加载整个礼物包
             loadPages(activity, meta);
        }
    };

    /**
     * 创建GridView每格中item的点击事件处理对象.
     */
    public SimpleGridView.ItemClickHandler createGridItem(Activity context, Object obj) {
    	// The handler keeps the cell's object; a tap forwards it to onGiftInPackageSelected only
    	// when it is a non-null GiftInPackage, and ignores any other object.
    	return new SimpleGridView.ItemClickHandler(obj) {
            @Override
            public void onItemClick(Object obj) {
                if(obj != null) {
                    if(obj instanceof GiftInPackage) {
                        GiftInPackage gip = (GiftInPackage)obj;
                        onGiftInPackageSelected(gip);
                    }
                }
            }
        };
    }
    
    public SimpleGridView createGridView(Activity context, ArrayList<SimpleGridView.GridItem> items) {
		return new SimpleGridView(context
				, R.layout.chatting_gift_package_gridview, R.id.chatting_gift_package_gridview_id, R.layout.chatting_gift_package_gridview_item
				, R.id.chatting_gift_package_gridview_item_nameView
				, R.id.chatting_gift_package_gridview_item_imageView
				, items) {

            @Override
            public SimpleGridView.GridViewAdapter createAdapter(Activity context, int itemCountPerPage, int pageCount, int currentPageIndex, ArrayList<SimpleGridView.GridItem> mItems) {
                // Any change notice from a page adapter sums the quantities again across all
                // pages, so the empty-state layout follows the package contents without the caller
                // having to update it.
                PackageGridAdapter gridAdapter = new PackageGridAdapter(context, itemCountPerPage, pageCount, currentPageIndex) {
                    @Override
                    public void notifyDataSetChanged() {
                        super.notifyDataSetChanged();
                        // 数据变化后按最新的礼物总数刷新显示
                        updateVisibility(getAllGiftsQuantity());
                    }

                };
                gridAdapter.setListData(mItems);
                return gridAdapter;
            }
		};
	}

    /**
     * The subclass hook runs first with the same total. A total above 0 shows the pager container
     * and hides the empty-state layout; 0 or less does the opposite. For example, a package whose
     * gifts all have quantity 0 shows the empty layout even though it has cells.
     */
    public void updateVisibility(int current_quantity) {
        onQuantityChanged(current_quantity);

        View rl_v = rootView.findViewById(R.id.chatting_gift_package_viewpager_rl);
        View nu_ll = rootView.findViewById(R.id.chatting_gift_package_null_ll);
        if(current_quantity > 0) {
            rl_v.setVisibility(View.VISIBLE);
            nu_ll.setVisibility(View.GONE);
        }
        else {
            rl_v.setVisibility(View.GONE);
            nu_ll.setVisibility(View.VISIBLE);
        }
    }

	public void loadPages(Activity context, GiftInPackageMeta meta)
	{
		ArrayList<SimpleGridView.GridItem> itemList =	this.buildGridItems(context, meta);
		// Pages and indicators use the same item count and the same page size of 8, so both
		// describe the same number of pages.
		this.setPages(
		        this.createPages(context, itemList, 8),
                this.createIndicators(context, itemList.size(), 8)
        );

        // Called after setPages so that getAllGiftsQuantity sums over the new pages; an empty meta
        // gives no pages, a total of 0 and the empty-state layout.
        updateVisibility(getAllGiftsQuantity());
	}

	public void onGiftInPackageSelected(GiftInPackage gip)
	{
        if (gip != null) {
            // Shows the name and current count, so a gift 玫瑰 with quantity 3 shows "玫瑰 ×3".
            com.mivator.channel.app.im.eva.widget.WidgetUtils.showToast(activity, gip.getGift_name() + " ×" + gip.getQuantity(),
                    com.mivator.channel.app.im.eva.widget.WidgetUtils.ToastType.INFO);
        }
    }

    // 礼物数量变化时的回调，子类可重写
	public void onQuantityChanged(int current_quantity) {}

	public ArrayList<SimpleGridView.GridItem> buildGridItems(Activity context, GiftInPackageMeta meta)
	{
		ArrayList<SimpleGridView.GridItem> itemList = new ArrayList<>();
		KeyedDataMap<String, GiftInPackage> gifts = meta.getGiftsInPackageData();
		// One cell per key of the package map, in the order keys() yields them; each cell wraps
		// its GiftInPackage, which the adapter and the click handler read back.
		for(String giftIdent : gifts.keys())
		{
            GiftInPackage g = gifts.get(giftIdent);
            itemList.add(new SimpleGridView.GridItem(createGridItem(context, g), g.getGift_name(), null));
		}
		return itemList;
	}
	
	public ArrayList<View> createPages(Activity context, ArrayList<SimpleGridView.GridItem> itemList, int itemCountPerPage) {
		ArrayList<View> pages = new ArrayList<>();
		// 按每页的数量把数据拆分到各个页卡
		ArrayList<SimpleGridView.GridItem> splited = null;
		// A new page list starts at every multiple of itemCountPerPage, and the list being built
		// is closed when the next one starts or at the last item. With 10 items and 8 per page:
		// index 8 closes a page of 8, and index 9, the last, closes a page of 2. An empty list
		// gives no pages.
		for (int i = 0; i < itemList.size(); i++)
		{
			if (i % itemCountPerPage == 0)
			{
				if (splited != null) {
					pages.add(createGridView(context, splited));
				}
				splited = new ArrayList<>();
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
		ArrayList<PagerIndicator> indicators = new ArrayList<>();
		// One indicator per page, with the count taken from StringUtils2.calcPageCount for the
		// same item count and page size used by createPages.
		int indicatorSize = StringUtils2.calcPageCount(itemListCount, itemCountPerPage);
		for (int i = 0; i < indicatorSize; i++)
		{
			indicators
					.add(new DefaultPaggerIndicatorImageView(context)
						{
							@Override
							public void setIndicatorSelected(boolean selected) {
								// The pager marks the current page by giving its indicator the
								// selected icon and every other indicator the unselected one.
								if (selected)
								{
									setImageResource(R.drawable.chatting_morefunc_pager_indicator_selected_icon);
								}
								else
								{
									setImageResource(R.drawable.chatting_morefunc_pager_indicator_unselected_icon);
								}
							}

						});
		}
		return indicators;
	}

    public class PackageGridAdapter extends SimpleGridView.GridViewAdapter {

        public PackageGridAdapter(Activity context, int itemCountPerPage,
                                  int pageCount, int currentPageIndex) {
            super(context, itemCountPerPage, pageCount, currentPageIndex);
        }

        @Override
        public View getView(int p, View convertView, ViewGroup parent) {
            boolean newCreate = convertView == null;
            SimpleGridView.GridItem item = (SimpleGridView.GridItem) this.listData.get(p);
            // Cells come from buildGridItems in this class, so getData() is expected to be a
            // GiftInPackage.
            GiftInPackage g = (GiftInPackage) item.getData();

            if (newCreate) {
                convertView = layoutInflater.inflate(itemResId, null);
            }

            TextView nameView = convertView.findViewById(nameViewId);
            ImageView imageView = convertView.findViewById(imageViewId);
            TextView priceView = (TextView) convertView.findViewById(R.id.chatting_gift_package_gridview_item_priceView);
            TextView countView = (TextView) convertView.findViewById(R.id.chatting_gift_package_gridview_item_countView);

            nameView.setText(g.getGift_name());
            GiftsMeta.showGiftDrawable(context, imageView, g.getRes_drawable_id());
            // Price and count are numbers turned into text here; the count cell is the extra row
            // that the generic gift grid does not have.
            priceView.setText(String.valueOf(g.getPrice()));
            countView.setText(String.valueOf(g.getQuantity()));

            return convertView;
        }

        /**
         * Sums the quantities of this page's items and skips null entries; a page holding gifts
         * with quantities 2 and 3 returns 5, and a page with no list returns 0.
         */
        public int getTotalQuantity() {
            int n = 0;
            ArrayList items = this.listData;
            if (items != null) {
                for (SimpleGridView.GridItem item : (ArrayList<SimpleGridView.GridItem>) items) {
                    if (item != null) {
                        GiftInPackage g = (GiftInPackage) item.getData();
                        n += g.getQuantity();
                    }
                }
            }
            return n;
        }
    }

    public int getAllGiftsQuantity() {
        int n = 0;
        for (View p : getViews()) {
            // Every page built by createGridView here has a PackageGridAdapter, so this cast holds
            // for pages made by loadPages.
            PackageGridAdapter pager = (PackageGridAdapter)((SimpleGridView)p).getGridViewAdapter();
            n += pager.getTotalQuantity();
        }
        return n;
    }

    /**
     * Hands the observer to the gift tools UI so that a received or changed gift reloads this
     * pager.
     */
    public Observer getReceivedGiftObserverForGiftToolsUI() {
        return receivedGiftObserver;
    }
}
