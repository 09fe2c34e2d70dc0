/*
 * Shows the gifts the user can send to the chatting friend, in pages whose cells show name, image
 * and price. A tap opens a confirm dialog with the gift's price. On "yes" it registers a one-shot
 * observer for the matching server ack and then sends a type-3 chat message carrying the gift
 * ident. When that ack reports success, the score is fetched again and passed to the gift tools
 * UI.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.Gift;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.ChatManager;
import unnamed.GiftManager;

/**
 * 礼物（赠与）翻页视图组件。
 * <p>
 * 点击礼物时先弹出确认框，提示赠送所需的价格。
 */
//abstract代表此为基类，不能创建实例
public abstract class GiftsPagerForSend extends GiftsPagerForRoot{
	
	public GiftsPagerForSend(Activity context, String chattingFriendUid, GiftsToolsUIWraper toolsUI){
		super(context, chattingFriendUid, R.layout.widget_simple_viewpager, R.id.widget_simple_viewpager_layoutBottom, R.id.widget_simple_viewpager_viewPager);
		// Field initializers run before the rest of the constructor body, so the null initializer
		// below does not overwrite this assignment.
		this.toolsUI = toolsUI;
	}
	
	// 礼物工具UI的包装对象
	public
	GiftsToolsUIWraper toolsUI = null;

	@Override
	public SimpleGridView createGridView(Activity context, ArrayList<SimpleGridView.GridItem> items) {
		return new SimpleGridView(context
				, R.layout.chatting_gift_forsend_gridview, R.id.chatting_gift_forsend_gridview_id, R.layout.chatting_gift_forsend_gridview_item
				, R.id.chatting_gift_forsend_gridview_item_nameView
				, R.id.chatting_gift_forsend_gridview_item_imageView
				, items) {

            @Override
            public SimpleGridView.GridViewAdapter createAdapter(Activity context, int itemCountPerPage, int pageCount, int currentPageIndex, ArrayList<SimpleGridView.GridItem> mItems) {
                GiftGridAdapter giftAdapter = new GiftGridAdapter(context, itemCountPerPage, pageCount, currentPageIndex);
                giftAdapter.setListData(mItems);
                return giftAdapter;
            }
		};
	}

    @Override
    public void onGiftClicked(final Gift g) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.general_prompt);
        // The price is inserted into the localized hint through MessageFormat, so the resource
        // string is expected to have a {0} placeholder.
        builder.setMessage(MessageFormat.format(context.getString(R.string.chatting_gift_before_send_hint),
                g.getPrice()));
        builder.setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener()
        {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The fingerprint connects the outgoing message to its ack. The observer is
                // registered before sendMessage so an ack that arrives quickly is not missed.
                final String fp = net.x52im.mobileimsdk.server.protocal.Protocal.genFingerPrint();
                // 服务端收下礼物（确认码为0）后，礼物工具显示扣款后的积分
                ChatManager.getInstance().getObserverRegistry().addObserver(new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        JsonObject m = (JsonObject) arg;
                        // Every message in the registry reaches this observer; anything that is
                        // not an ack or carries a different fingerprint is ignored, and the
                        // observer stays registered.
                        if (!"ack".equals(m.get("t").getAsString()) || !fp.equals(m.get("fp").getAsString())) return;
                        // Removed on its own ack, so it handles exactly one ack; an ack that never
                        // arrives leaves it registered.
                        ChatManager.getInstance().getObserverRegistry().removeObserver(this);
                        // Only code 0 refreshes the score; the task runs from the UI thread and
                        // its result, cast to Integer, goes to toolsUI.onScoreChanged.
                        if (m.get("code").getAsInt() == 0)
                            context.runOnUiThread(() -> new GiftManager.ScoreResultTask(context, (ob, score) -> toolsUI.onScoreChanged((Integer) score)).execute());
                    }
                });
                // 以礼物消息（类型3，内容为礼物标识）发给好友
                ChatManager.getInstance().sendMessage(chattingFriendUid, false, 3, g.getGift_ident(), fp);
                // Runs right after sending, without waiting for the ack.
                onGiftSelected(g);
                // Reports the dialog button click to the analytics SDK.
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // With no listener, "no" only closes the dialog and nothing is sent.
        builder.setNegativeButton(context.getString(R.string.general_no), null);
        builder.show();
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
			SimpleGridView.GridItem item = (SimpleGridView.GridItem) this.listData.get(p);
			// Items come from the base class's buildGridItems, so getData() is expected to be a
			// Gift.
			Gift g = (Gift)item.getData();
			
			if(newCreate) {
				convertView = layoutInflater.inflate(itemResId, null);
			}
			
			TextView nameView = convertView.findViewById(nameViewId);
			ImageView imageView = convertView.findViewById(imageViewId);
			TextView priceView = (TextView)convertView.findViewById(R.id.chatting_gift_forsend_gridview_item_priceView);
			
			nameView.setText(g.getGift_name());
			GiftsMeta.showGiftDrawable(context, imageView, g.getRes_drawable_id());
			// The price is shown as a number only; the full hint with the price appears in the
			// confirm dialog.
			priceView.setText(String.valueOf(g.getPrice()));
			
			return convertView;
		}
	}
}
