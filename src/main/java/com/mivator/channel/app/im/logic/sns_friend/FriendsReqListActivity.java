/*
 * Shows the logged-in user's pending friend requests fetched from the server, lets the user open
 * one to handle it, and drops it from the list once that screen reports success. fetchData runs
 * the query, and onDataLoaded parses the loaded object as a roster list, wraps each entity in an
 * item and hands the list to the inner adapter. A tap starts the processing screen with request
 * code 1. onActivityResult reads the handled uid back and passes it to removeRequestByUid. The
 * adapter's notifyDataSetChanged override switches between the list and the empty layout, and
 * tapping the empty layout opens the invite screen.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;

import unnamed.ActivityIntents;
import unnamed.ArrayListAdapter;
import unnamed.AvatarLoader;
import unnamed.ChatManager;
import unnamed.ChatStateHelper;
import unnamed.ContextHelper;
import unnamed.FriendRequestItem;
import unnamed.GiftHttpApi;
import unnamed.LoadHelper;
import unnamed.StringUtils2;

/**
 * 朋友加请求通知消息列表界面。
 * 
 * @see FriendsReqListAdapter
 * @see FriendRequestItem
 */
public class FriendsReqListActivity extends DataLoadableActivity
{
	/** 无列表数据时要显示的布局 */
	private LinearLayout noAlarmsLayout = null;
	/** 列表 */
	private ListView listView;
	/** 列表Adapter */
	private FriendsReqListAdapter adapter;

	@Override
	public DataFromServer fetchData(String... params)
	{
		LoadHelper.prepare(FriendsReqListActivity.this);
		return GiftHttpApi.queryFriendReqs(ChatManager.getInstance().getClient().getLoginUserId());
	}

	@Override
	public void onDataLoaded(Object dataFromFetchData)
	{
		// When the loaded object is null, the adapter is neither replaced nor notified, so the
		// list and the empty layout stay as they were.
		if (null != dataFromFetchData)
		{
			ArrayList<RosterElementEntity> friendsReqListFromServer = GiftHttpApi
					.parseRosterList((String) dataFromFetchData);

			// An empty result still reaches setListData, which clears the adapter so that
			// notifyDataSetChanged shows the empty layout.
			ArrayList<FriendRequestItem> originalList = new ArrayList<FriendRequestItem>();
			// The state of "me" is refreshed only when at least one request came back.
			if (friendsReqListFromServer.size() > 0)
			{
				// 刷新“我”的状态
				ChatStateHelper.updateState(ChatManager.getMyself());
				for (RosterElementEntity re : friendsReqListFromServer)
					originalList.add(new FriendRequestItem(re));
			}

			// 刷新主界面的用户列表
			ChatManager.getInstance().refreshRoster();
			adapter.setListData(originalList);
			adapter.notifyDataSetChanged();
		}
	}

	//// 下面是事件监听和回调实现处 BEGIN //////////////////////////////////////////

	private void handleItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		FriendRequestItem data = adapter.getItem(position);
		// Items without an entity cannot be opened and get a dialog instead.
		if (data.getEntity() != null)
		{
			// 跳转到好友请求处理界面
			Intent i = ActivityIntents.getFriendReqProcessIntent(FriendsReqListActivity.this, data.getEntity());
			// Request code 1 must match the check in onActivityResult, or handled requests are
			// never removed.
			startActivityForResult(i, 1);
		}
		else
		{
			AlertDialog.Builder b = new AlertDialog.Builder(FriendsReqListActivity.this);
			b.setCancelable(false);
			b.setTitle($$(R.string.general_prompt));
			b.setMessage($$(R.string.verification_reminders_goto_friendinfo_invalid_data));
			b.setPositiveButton($$(R.string.general_got_it), null);
			b.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK answer to request 1 removes an item, keyed by the uid in the
		// "__friendInfoForInit__" extra.
		if (requestCode == 1
				&& resultCode == RESULT_OK)
		{
			// 清除已处理的请求通知
			removeRequestByUid(data.getStringExtra("__friendInfoForInit__"));
		}
	}

	/**
	 * 删除指定uid的朋友添加请求通知。
	 */
	public final void removeRequestByUid(String uidToRemove)
	{
		int countItemNumber = adapter.getItems().size();
		// The loop walks backwards, so removing index i never shifts an item not yet visited. It
		// returns after the first match, so at most one item is removed and a duplicate uid stays
		// listed. Entries without an entity are skipped.
		for (int i = (countItemNumber - 1); i >= 0; i--)
		{
			FriendRequestItem data = adapter.getItems().get(i);
			if (data.getEntity() != null)
			{
				if (data.getEntity().getUser_uid().equals(uidToRemove))
				{
					adapter.removeItem(i);

					// 刷新主界面的用户列表
					ChatManager.getInstance().refreshRoster();
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	private void openVerificationSettings(View origin)
	{
		startActivity(ActivityIntents.getInviteFriendIntent(this));
	}

	//// 下面是事件监听和回调实现处 END //////////////////////////////////////////

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.main_verification_reminders_list_titleBar;
		setContentView(R.layout.sns_friends_req_list_activity);

		noAlarmsLayout = (LinearLayout) findViewById(R.id.main_verification_reminders_list_noAlarmsLL);
		listView = (ListView) findViewById(R.id.main_verification_reminders_list_listView);
		// The adapter must exist before onDataLoaded or removeRequestByUid run. Its
		// notifyDataSetChanged reads both views assigned just above.
		adapter = new FriendsReqListAdapter(this);
		// 为列表设置Adapter
		listView.setAdapter(adapter);

		setTitle(R.string.verification_reminders_title);
	}

	@Override
	public void initListeners()
	{
		listView.setOnItemClickListener((parent, view, position, id) -> {
			handleItemClick(parent, view, position, id);
			// The analytics call runs after the item is handled, for every tap.
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		});

		noAlarmsLayout.setOnClickListener((view) -> {
			openVerificationSettings(view);
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
	}

	/**
	 * 朋友加请求通知消息Adapter类。
	 */
	public class FriendsReqListAdapter extends ArrayListAdapter<FriendRequestItem>
	{
		public FriendsReqListAdapter(Activity context)
		{
			super(context, R.layout.sns_friends_req_list_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled, so every field below is set on each call. Otherwise a reused row
			// would keep the previous item's text, visibility or avatar.
			boolean needCreateItem = (convertView == null);
			FriendRequestItem data = listData.get(position);
			View itemView;
			if (needCreateItem)
				itemView = inflater.inflate(itemResId, null);
			else
				itemView = convertView;

			TextView userNickNameTv = (TextView) itemView
					.findViewById(R.id.main_verification_reminders_list_item_titleView);
			TextView messageTv = (TextView) itemView
					.findViewById(R.id.main_verification_reminders_list_item_msgView);
			TextView dateTv = (TextView) itemView
					.findViewById(R.id.main_verification_reminders_list_item_dateView);
			ImageView avatarIv = (ImageView) itemView
					.findViewById(R.id.main_verification_reminders_list_item_iconView);

			ImageView arrowIco = (ImageView) itemView.findViewById(R.id.multi_chatting_list_view_arrowIco);
			Button agreeBtn = (Button) itemView.findViewById(R.id.multi_chatting_list_view_agreeBtn);

			// -- 设置用户数据
			userNickNameTv.setText(data.getEntity() != null ? data.getEntity().getNickname() : null);
			messageTv.setText(data.getMessage());
			dateTv.setText(data.getDate());

			// Both branches set all three views, so a recycled row never keeps the other state.
			// For example, an agreeable row shows the button and hides the arrow and date.
			boolean ableToAgree = data.isAgreeable();
			// 如果处于可以马上做出响应的状态，则显示出响应的按钮
			if (ableToAgree)
			{
				agreeBtn.setVisibility(View.VISIBLE);
				arrowIco.setVisibility(View.GONE);
				dateTv.setVisibility(View.GONE);
			}
			// 否则显示箭头和日期
			else
			{
				agreeBtn.setVisibility(View.GONE);
				arrowIco.setVisibility(View.VISIBLE);
				dateTv.setVisibility(View.VISIBLE);
			}

			// ---------------------------------------------------------- 设置头像
			ContextHelper.with(context).into(avatarIv);

			// The default avatar is set first. If the entity is null or has no avatar file name,
			// the load below is skipped and the default remains.
			int defaultAvatarResourceId = R.drawable.default_avatar_yuan_50_3x;
			// 设置默认头像
			avatarIv.setImageResource(defaultAvatarResourceId);

			// 头像显示所需的变量及数据初始化
			String uidOrSid = null;
			String userAvatarFileName = null;
			if (data.getEntity() != null)
			{
				userAvatarFileName = data.getEntity().getUserAvatarFileName();
				// 以用户uid为标识的
				uidOrSid = data.getEntity().getUser_uid();
			}
			// 有头像文件名的则加载它
			if (!StringUtils2.isEmpty(userAvatarFileName))
				AvatarLoader.load(context, uidOrSid, userAvatarFileName, avatarIv,
						25, defaultAvatarResourceId, false, false);
			// ------------------------------------------------------------------

			return itemView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
			// getCount() of 0 hides the list and shows the empty layout. For example, removing the
			// last request leads here.
			if (getCount() <= 0)
			{
				getNoAlarmsLayout().setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
			}
			else
			{
				getNoAlarmsLayout().setVisibility(View.GONE);
				getListView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Package-private accessors used by the inner adapter to toggle the two views.
	 */
	LinearLayout getNoAlarmsLayout()
	{
		return noAlarmsLayout;
	}

	ListView getListView()
	{
		return listView;
	}
}
