/*
 * Lists users returned by a random-user query and opens a user's info page when a row is tapped.
 * The two values read from the intent are stored in fields named peerUid and peerNickname and
 * passed as the filter arguments of queryRandomUsers. The result goes to onDataLoaded, which
 * parses the JSON into resultList and the adapter. The adapter's getItems and the row click
 * listener both read resultList, so that field is the one shared list. The title bar's refresh
 * button asks for confirmation and then calls startLoad to repeat the query, and updateEmptyView
 * switches between the list and the no-result layout.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ARecyclerViewAdapter;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AvatarLoader;
import unnamed.ChatManager;
import unnamed.ContextHelper;
import unnamed.GiftHttpApi;
import unnamed.StringUtils2;

/**
 * 随机搜索好友的结果列表界面。
 * 描述：
 * <ul>
 * <li>1）外部传入参数：intent对象，通过ActivityIntents.readFindFriendResultArgs()方法读取</li>
 * <li>2）返回数据：无返回</li>
 * </ul>
 *
 */
public class FindFriendResultActivity2 extends DataLoadableActivity
{
	/** 结果列表视图。 */
	public RecyclerView resultListView = null;
	/** 结果列表适配器。 */
	public ResultAdapter adapter = null;
	/** "没有结果"提示布局。 */
	public LinearLayout noResultLayout = null;
	
	/** 结果数据源。 */
	// list当前数据
	public ArrayList<RosterElementEntity> resultList = new ArrayList<RosterElementEntity>();

	/** 标题栏上刷新按钮。 */
	public Button refreshButton = null;

	
	@Override
	public void initDataFromIntent()
	{
		// The raw list is cast element by element, so both entries must be Strings.
		ArrayList l = ActivityIntents.readFindFriendResultArgs(this.getIntent());
		peerUid = (String)l.get(0);
		peerNickname = (String)l.get(1);
	}

	@Override
	public void initListeners()
	{
		refreshButton.setOnClickListener(FindFriendResultActivity2.this::onRefreshClick);
	}
	
	@Override
  public DataFromServer fetchData(String... params)
  {
	// 按在线状态（peerUid）和性别（peerNickname）随机找人
	return GiftHttpApi.queryRandomUsers(localUser().getUser_uid(), peerUid, peerNickname);
  }

	@Override
  public void onDataLoaded(Object dataFromServer)
  {
	  // On a null response, a no-result dialog is shown and the current list is left unchanged.
	  if(dataFromServer != null)
	  {
	      // 将拿到json字符串转成：通信协议中的实体对象
		  ArrayList<RosterElementEntity> data_list = GiftHttpApi.parseRosterList((String)dataFromServer);
			// A failed or empty parse becomes an empty list, so the adapter falls back to the
			// empty view instead of failing on null.
			if(data_list == null)
				data_list = new ArrayList<RosterElementEntity>();

			// 更新适配器中的数据
			this.resultList = data_list;
			adapter.setItems(data_list);
			adapter.notifyDataSetChanged();
	  }
	  else
	  {
		  AlertDialog.Builder builder = new AlertDialog.Builder(FindFriendResultActivity2.this);
		  builder.setTitle(this.getResources().getString(R.string.general_prompt));
		  builder.setMessage($$(R.string.fint_result_no_result));
		  builder.setPositiveButton($$(R.string.general_ok), null);
		  builder.show();
	  }
  }

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// 设置本界面标题栏
		this.customeTitleBarResId = R.id.sns_friend_list_form_titleBar;
		setContentView(R.layout.sns_friend_result_list2);
		setTitle(R.string.sns_friend_list_form_title);

		// 在标题栏上配置"刷新"按钮
		refreshButton = getCustomeTitleBar().getRightGeneralButton();
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setText("");
		refreshButton.setBackgroundResource(R.drawable.common_title_btn_refresh_t);

		noResultLayout = (LinearLayout)this.findViewById(R.id.sns_friend_list_form_noAlarmsLL);
		resultListView = (RecyclerView)this.findViewById(R.id.sns_friend_list_form_listView);

		// 结果列表初始化
		setupRecyclerView();
	}

	public final void setupRecyclerView()
	{
		// Passes true to RecyclerView.setHasFixedSize.
		resultListView.setHasFixedSize(true);
		DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		itemDecor.setDrawable(ContextCompat.getDrawable(this, R.drawable.sns_find_friend_result_recyclerview_divider2));
		resultListView.addItemDecoration(itemDecor);
		resultListView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ResultAdapter(this, new ARecyclerViewAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				// The position indexes resultList, which onDataLoaded keeps in step with the
				// adapter's data.
				RosterElementEntity entity = resultList.get(position);
				if (entity != null)
				{
					startActivity(ActivityIntents.getFriendInfoIntent(FindFriendResultActivity2.this, entity));
				}
			}
		});
		resultListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/** "刷新按钮"按钮的点击事件实现方法。 */
	@SensorsDataInstrumented
	private void onRefreshClick(View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle($$(R.string.general_prompt));
		builder.setMessage($$(R.string.find_result_refresh));
		builder.setPositiveButton($$(R.string.general_ok), (dialog, whichButton) -> onRefreshConfirmClick(dialog, whichButton));

		builder.setNegativeButton($$(R.string.general_cancel), null);
		builder.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/** 确认刷新后重新加载数据。 */
	@SensorsDataInstrumented
	private void onRefreshConfirmClick(DialogInterface dialog, int which)
	{
		// Repeats the query with the same filter values read from the intent.
		this.startLoad();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}

    /**
     * Hold the two filter values from the intent, despite their names; fetchData passes them to
     * queryRandomUsers.
     */
    public String peerUid;
	public String peerNickname;
	
	/**
	 * 列表适配器。该适配器封装了列表数据、列表渲染器和点击事件监听器。
	 */
	public class ResultAdapter extends ARecyclerViewAdapter<RosterElementEntity>
	{
		public ResultAdapter(Activity context, OnItemClickListener listener)
		{
			super(context, R.layout.sns_friend_result_list_item2, listener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			super.onBindViewHolder(holder, position);
			ResultViewHolder vh = (ResultViewHolder) holder;
			// Reads the adapter's items field, not resultList directly, although the overridden
			// getItems returns resultList.
			RosterElementEntity entity = items.get(position);

			// Uses the nickname-with-remark form from the entity.
			vh.nicknameView.setText(entity.getNickNameWithRemark());

			// 说明
			if (StringUtils2.isBlank(entity.getWhatsUp(), true))
			{
				vh.uidLabelView.setVisibility(View.VISIBLE);
				vh.uidView.setText(entity.getUser_uid());
			}
			else
				{
					vh.uidLabelView.setVisibility(View.GONE);
					vh.uidView.setText(entity.getWhatsUp());
				}
			vh.avatarView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
			// 在线
			vh.onlineFlagView.setVisibility(entity.isOnline() ? View.VISIBLE : View.GONE);
			// 离线
			vh.offlineFlagView.setVisibility(entity.isOnline() ? View.GONE : View.VISIBLE);
			// 男女
			vh.manFlagView.setVisibility(entity.isMan() ? View.VISIBLE : View.GONE);
			vh.womanFlagView.setVisibility(entity.isMan() ? View.GONE : View.VISIBLE);
			// 取消请求
			ContextHelper.with(context).clear(vh.avatarView);
			vh.avatarView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
			// When the avatar file name is blank, the default drawable set just above stays in
			// place.
			if (!StringUtils2.isBlank(entity.getUserAvatarFileName(), true))
			{
				AvatarLoader.load(context, entity.getUser_uid(), entity.getUserAvatarFileName(), vh.avatarView, 25, R.drawable.default_avatar_yuan_50_3x, false, false);
			}
		}

		@Override
		public void updateEmptyView()
		{
			// A count of zero shows the no-result layout and hides the list.
			if (getItemCount() <= 0)
			{
				noResultLayout.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
			}
			else
				{
					noResultLayout.setVisibility(View.GONE);
					resultListView.setVisibility(View.VISIBLE);
				}
		}

		@Override
		public List<RosterElementEntity> getItems()
		{
			// Returns the activity's resultList, which makes the activity field the adapter's data
			// source.
			return resultList;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			// Inflates the row layout given to the super constructor, without attaching it to the
			// parent.
			return new ResultViewHolder(layoutInflater.inflate(layoutResId, viewGroup, false));
		}

		public class ResultViewHolder extends RecyclerView.ViewHolder
		{

			/**
			 * 好友昵称。
			 */
			public TextView nicknameView = null;

			/**
			 * 好友UID。
			 */
			public TextView uidView = null;

			/**
			 * 好友头像。
			 */
			public ImageView avatarView = null;
			/**
			 * Label shown next to the uid only when the row falls back to showing the uid.
			 */
			public TextView uidLabelView = null;

			public TextView manFlagView = null;
			public TextView womanFlagView = null;
			public TextView onlineFlagView = null;
			public TextView offlineFlagView = null;

			/**
			 * Looks up every row view once per holder so that onBindViewHolder does no view
			 * searches.
			 */
			public ResultViewHolder(View itemView)
			{
				super(itemView);
				// 从布局中找出相关控件对象
				nicknameView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_nickname);
				uidView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_uid);
				avatarView = (ImageView) itemView.findViewById(R.id.sns_friend_list_form_item_nickname_imageView);
				uidLabelView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_uidLabel);
				manFlagView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_sexManFlagView);
				womanFlagView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_sexWomanFlagView);
				onlineFlagView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_statusOnlineFlagView);
				offlineFlagView = (TextView)itemView.findViewById(R.id.sns_friend_list_form_item_statusOfflineFlagView);
			}
		}
	}
}
