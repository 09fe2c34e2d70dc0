/*
 * Shows the gifts the user can ask the chatting friend for ("我想要"), in pages built by the shared
 * paging code of GiftsPagerForRoot. createGridView supplies each page's grid, whose adapter draws
 * the gift's name, image and a request hint. A tap goes through the base class's click handler to
 * onGiftClicked, which sends a get-gift request for that gift's ident to the friend.
 * onGiftSelected runs only from the request's observer callback, not at tap time.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.Gift;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.ChatHistoryHelper;

/**
 * 礼物（“我想要”）翻页视图组件。
 */
public class GiftsPagerForGet extends GiftsPagerForRoot {
	
    public GiftsPagerForGet(Activity context, String chattingFriendUid) {
		// Uses the shared simple view-pager layout together with its bottom indicator area and
		// pager ids.
		super(context, chattingFriendUid, R.layout.widget_simple_viewpager, R.id.widget_simple_viewpager_layoutBottom, R.id.widget_simple_viewpager_viewPager);
	}

    @Override
	public SimpleGridView createGridView(Activity context, ArrayList<SimpleGridView.GridItem> items) {
		return new SimpleGridView(context, R.layout.chatting_gift_forget_gridview
		        , R.id.chatting_gift_forget_gridview_id, R.layout.chatting_gift_forget_gridview_item
		        , R.id.chatting_gift_forget_gridview_item_nameView
		        , R.id.chatting_gift_forget_gridview_item_imageView, items) {

            @Override
            public SimpleGridView.GridViewAdapter createAdapter(Activity context, int itemCountPerPage, int pageCount, int currentPageIndex, ArrayList<SimpleGridView.GridItem> mItems) {
                // Each page gets its own adapter, built from the per-page count, page count and
                // page index that SimpleGridView supplies, and holding only that page's items.
                GiftGridAdapter giftAdapter = new GiftGridAdapter(context, itemCountPerPage, pageCount, currentPageIndex);
                giftAdapter.setListData(mItems);
                return giftAdapter;
            }

		};
	}

    @Override
    public void onGiftClicked(final Gift g) {
        // The request names the gift by its ident; the selection hook waits until
        // ChatHistoryHelper calls the observer, and it ignores the argument passed to it.
        ChatHistoryHelper.sendGetGiftRequest(context, this.chattingFriendUid, g.getGift_ident(), new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                onGiftSelected(g);
            }
        });
    }
    
	public class GiftGridAdapter extends SimpleGridView.GridViewAdapter {

		public GiftGridAdapter(Activity context, int itemCountPerPage, 
                int pageCount, int currentPageIndex) {
		    super(context, itemCountPerPage, pageCount, currentPageIndex);
		}
		
		@Override
		public View getView(int p, View convertView, ViewGroup parent)
		{
			boolean newCreate = convertView==null;
			// Items come from the base class's buildGridItems, which wraps each Gift, so getData()
			// is expected to hold a Gift and the cast fails for anything else.
			SimpleGridView.GridItem item = (SimpleGridView.GridItem) this.listData.get(p);
			Gift g = (Gift)item.getData();
			
			if(newCreate) {
				convertView = layoutInflater.inflate(itemResId, null);
			}
			
			TextView nameView = convertView.findViewById(nameViewId);
			ImageView imageView = convertView.findViewById(imageViewId);
			TextView hintView = (TextView)convertView.findViewById(R.id.chatting_gift_forget_gridview_item_hintView);
			
			nameView.setText(g.getGift_name());
			GiftsMeta.showGiftDrawable(context, imageView, g.getRes_drawable_id());
			// The hint puts the fixed request phrase before the gift name, so a gift named 玫瑰
			// shows "我想要 玫瑰".
			hintView.setText("我想要 "+g.getGift_name());
			
			return convertView;
		}
	}
}
