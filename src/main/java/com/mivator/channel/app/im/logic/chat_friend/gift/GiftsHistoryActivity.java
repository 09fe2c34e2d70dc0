/*
 * Shows, as a list, the gift history between the current user and one friend. initDataFromIntent
 * stores the two ids that fetchData later passes to GiftHttpApi.queryGiftsHistory, so it must run
 * before fetchData. onDataLoaded parses the server's JSON table into GiftHistory rows and hands
 * them to the adapter that initViews creates, so initViews must run first. HistoryAdapter draws
 * each row with the gift image, friend nickname, formatted time and price.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftHistory;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.ActivityIntents;
import unnamed.ArrayListAdapter;
import unnamed.GiftHttpApi;

/**
 * 礼物(赠与/获赠)历史记录展现Activity界面。
 */
public class GiftsHistoryActivity extends DataLoadableActivity{

	/**
	 * Filled from the launching intent by initDataFromIntent and sent unchanged as query
	 * parameters in fetchData; they stay null until then.
	 */
	public String friendId = null;
	public String userId = null;

	/**
	 * Created in initViews; the adapter starts empty and is filled only by onDataLoaded.
	 */
	public ListView listView = null;
	public HistoryAdapter adapter = null; 
	
	/**
	 * 从启动本Activity的intent中读取查询参数。
	 */
	@Override
	public void initDataFromIntent()
	{
		// The extras come back as a list read by position: index 0 is the friend id and index 1
		// the user id, so a list with fewer than two elements throws here.
		ArrayList<String> data = ActivityIntents.readGiftArgs(this.getIntent());
		this.friendId = data.get(0);
		this.userId = data.get(1);
	}

	@Override
	public void initViews(Bundle savedInstanceState)
    {
		// 自定义标题条的资源id
		this.customeTitleBarResId = R.id.chatting_gift_history_titleBar;
		// 设置本Activity要使用的UI布局资源文件
		super.setContentView(R.layout.chatting_gift_history);

		this.setTitle(R.string.chatting_gift_history_title);
			
		this.listView = (ListView)this.findViewById(R.id.chatting_gift_history_list_view);
		this.adapter = new HistoryAdapter(this);
		this.listView.setAdapter(this.adapter);
	}
	
    @Override
    public void initListeners() {
    }

    @Override
    public DataFromServer fetchData(String... loadDataArgs) {
        // loadDataArgs is not used; the query depends only on the two ids read from the intent.
        return GiftHttpApi.queryGiftsHistory(this.friendId, this.userId);
    }

    @Override
    public void onDataLoaded(Object ret) {
        // 返回结果是二维数组，每一行是一条礼物记录
        Vector jary = new Gson().fromJson((String) ret,
                new TypeToken<Vector<Vector>>() {
                }.getType());

        // Built fresh on every load, so each load replaces the rows instead of adding to them.
        ArrayList<GiftHistory> gihList = new ArrayList<>();

        // An empty table skips the loop, so the adapter receives an empty list and the screen
        // shows no rows.
        if (jary.size() > 0) {
            for (Vector val : (Vector<Vector>) jary) {
                // Columns are read by fixed position 0 to 9 and each one is cast to String, so a
                // row with fewer than ten entries, or with a non-string value, throws instead of
                // being skipped.
                GiftHistory mhis = new GiftHistory();
                mhis.setMy_gift_rec_id((String) val.get(0));
                mhis.setUser_uid((String) val.get(1));
                mhis.setFrom_user_uid((String) val.get(2));
                mhis.setGet_time((String) val.get(3));
                mhis.setGet_time2((String) val.get(4));
                mhis.setSrc_consume_id((String) val.get(5));
                mhis.setGift_ident((String) val.get(6));
                mhis.setFriendNickName((String) val.get(7));
                mhis.setPrice((String) val.get(8));
                mhis.setRes_drawable_id((String) val.get(9));

                gihList.add(mhis);
            }
        }

        // Setting the data alone does not redraw; notifyDataSetChanged makes the ListView rebuild
        // its visible rows from the new list.
        this.adapter.setListData(gihList);
        this.adapter.notifyDataSetChanged();
    }

	public class HistoryAdapter extends ArrayListAdapter<GiftHistory> {

		public HistoryAdapter(Activity tContext) {
			super(tContext, R.layout.chatting_gift_history_list_item);
		}
		
		@Override
		public View getView(int p, View convertView, ViewGroup parent)
		{
			boolean newCreate = convertView==null;
			GiftHistory data = this.listData.get(p);
			
			// Inflation happens only when the ListView has no row to recycle; a recycled row is
			// reused and its child views are refilled below.
			if(newCreate) {
				convertView = layoutInflater.inflate(itemResId, null);
			}
			
			ImageView imageView = (ImageView)convertView.findViewById(R.id.chatting_gift_history_list_item_imageView);
			TextView nicknameView = (TextView)convertView.findViewById(R.id.chatting_gift_history_list_item_nickname);
			TextView givetimeView = (TextView)convertView.findViewById(R.id.chatting_gift_history_list_item_givetime);
			TextView descView = (TextView)convertView.findViewById(R.id.chatting_gift_history_list_item_desc);
			
			GiftsMeta.showGiftDrawable(context, imageView, data.getRes_drawable_id());
			nicknameView.setText(data.getFriendNickName());
			// The shown time comes from get_time2 (column 4 of the server row), formatted with
			// this pattern; get_time (column 3) is stored but not displayed.
			String time = TimeToolKit.convertTimstampToDefaultTimeZone(
							data.getGet_time2(), 
							"yyyy-MM-dd HH:mm:ss");
			givetimeView.setText(time);
			// The description line shows the price string exactly as it came from the server.
			descView.setText(data.getPrice());
			
			return convertView;
		}
	}
}
