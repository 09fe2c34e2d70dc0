/*
 * Shows the friend list as checkable rows and hands the chosen friend back to the calling screen
 * as an activity result. The mode read from the intent drives every branch, and only mode 0 does
 * any work: it sets the title, single-select behaviour and confirm action. fetchData wraps each
 * roster entry from ChatManager in a UserEntity that carries a selected flag, and onDataLoaded
 * hands that list to the adapter. Row taps flip that flag, and updateEmptyState recounts it to
 * toggle the confirm button. Pressing confirm returns the first selected user as a ContactMeta.
 */
package com.mivator.channel.app.im.logic.chat_root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ARecyclerViewAdapter;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.sns_group.GroupMemberActivity;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AvatarLoader;
import unnamed.ChatLauncher;
import unnamed.ChatManager;
import unnamed.ContextHelper;
import unnamed.StringUtils2;

/**
 * 用户（好友）选择界面。
 *
 */
public class UserChooseActivity extends DataLoadableActivity
{
	private final static String TAG = UserChooseActivity.class.getSimpleName();

	/**
	 * Placeholder layout shown instead of the list whenever the adapter has no items; see
	 * updateEmptyState.
	 */
	private ViewGroup addGroupLayout = null;

	private Button confirmButton = null;

	private RecyclerView listView = null;
	private UserChooseAdapter adapter = null;
	/**
	 * Shared backing list: the adapter's getDataList returns this field directly, so reassigning
	 * it in onDataLoaded changes what the adapter reads.
	 */
	private ArrayList<UserEntity> users = new ArrayList<UserEntity>();
	
	// 用户选择模式
	private int mode = -1;
	// 由Intent传入的附加参数
	private String selectedUid = null;
	private String selectedName = null;

	// 是否显示用户选择“checkbox”
	private boolean checkboxVisible = true;
	// 是否单选(就是说最多只能选中一项)
	private boolean singleSelect = false;

	/**
	 * The chat-target args list is read by position: index 0 must be an Integer mode, and indexes
	 * 1 and 2 must be Strings, or the casts throw ClassCastException.
	 */
	@Override
	public void initDataFromIntent()
	{
		ArrayList contactMeta = ActivityIntents.readChatTargetArgs(this.getIntent());
		mode = (Integer)contactMeta.get(0);
		selectedUid = (String)contactMeta.get(1);
		selectedName = (String)contactMeta.get(2);
	}

	@Override
	public void initListeners()
	{
		this.confirmButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// In any mode other than 0, the confirm button does nothing.
				if(mode == 0)
				{
					// With singleSelect on, at most one row is flagged, so the first selected row
					// found is the only one.
					RosterElementEntity re = findSelectedUser();
					if(re != null)
					{
						Log.i(TAG, "【好友选择】选择完成，uid="+re.getUser_uid()+", uname="+re.getNickname());

						// The caller reads the pick from the "selected_user" extra with RESULT_OK;
						// finish() then closes this screen.
						ContactMeta cm = new ContactMeta(re.getUser_uid(), re.getNickname());
						Intent it = new Intent();
						it.putExtra("selected_user", cm);
						setResult(Activity.RESULT_OK, it);
						finish();
					}
					else
					{
						// Reached when confirm is pressed with no row selected.
						WidgetUtils.showAlert(UserChooseActivity.this, $$(R.string.general_prompt), "选择结果是空的！");
					}
			    			
				}
			}
		});
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// 启用标题栏
		this.customeTitleBarResId = R.id.user_choose_list_view_titleBar;

		setContentView(R.layout.user_choose_list);

		addGroupLayout = (ViewGroup)findViewById(R.id.user_choose_list_view_addGroupLL);

		confirmButton = this.getCustomeTitleBar().getRightGeneralButton();
		// 显示“确定”按钮
		GroupMemberActivity.showConfirmButton(this, confirmButton);
		// Confirm starts greyed out and becomes enabled only once updateConfirmButton sees at
		// least one selected row.
		setConfirmEnabled(false);

		listView = (RecyclerView) findViewById(R.id.user_choose_list_listView);
		setupRecyclerView();
			
		// This branch relies on mode already being read from the intent; for any other value the
		// title stays unchanged and the checkbox and select flags keep their field defaults.
		if(mode == 0)
		{
			this.setTitle("选择好友");
			confirmButton.setVisibility(View.VISIBLE);

			// 显示用户选择checkbox
			this.checkboxVisible = true;

			// 单选
			this.singleSelect = true;
		}
	}

	@Override
	public DataFromServer fetchData(String... params)
	{
		DataFromServer dfc = new DataFromServer();

		// For modes other than 0, the result is returned without setting success or a return
		// value.
		if(this.mode == 0)
		{
			dfc.setSuccess(true);
			// 好友列表转成可勾选的用户项
			ArrayList<UserEntity> list = new ArrayList<UserEntity>();
			// Each friend is copied into a fresh UserEntity, so every selection flag starts false
			// on each load.
			for(RosterElementEntity re : ChatManager.getInstance().getFriendList())
			{
				UserEntity ue = new UserEntity();
				ue.setUser_uid(re.getUser_uid());
				ue.setNickname(re.getNickname());
				ue.setUserAvatarFileName(re.getUserAvatarFileName());
				list.add(ue);
			}
			dfc.setReturnValue(list);
		}

		return dfc;
	}

	@Override
	public void onDataLoaded(Object dataObject)
	{
		if(this.mode == 0)
		{
			// A null result becomes an empty list, so the adapter and getSelectedCount never
			// iterate over null.
			users = dataObject==null?new ArrayList<UserEntity>():(ArrayList<UserEntity>)dataObject;
		}

		// The adapter is refilled even when mode is not 0, in which case it keeps the existing
		// users list.
		adapter.setItems(users);
		adapter.notifyDataSetChanged();
	}
	
	
	//###################################### 业务方法区 BEGIN ##########################################
	/**
	 * 初始化RecyclerView，包括设置Decoration和LayoutManager，并设置对应的adapter。
	 */
	private void setupRecyclerView()
	{
		listView.setHasFixedSize(true);
		//决定 RecyclerView item分隔符的样式或尺寸大小
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.user_choose_recycleview_divider));
		listView.addItemDecoration(dividerItemDecoration);
		listView.setLayoutManager(new LinearLayoutManager(this));

		// No item-click listener is passed, because row clicks are wired per row in
		// onBindViewHolder instead.
		adapter = new UserChooseAdapter(this, null);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 重置确定按钮的样式（即恢复成“灰色”不可点击的样式）。
	 */
	private void resetConfirmButton()
	{
		// Besides the grey style, the label is reset to the plain text, dropping any "(n)" count.
		GroupMemberActivity.setConfirmButtonStyle(this, confirmButton, false);
		confirmButton.setText("确定");
	}

	/**
	 * 页面返回时刷新列表。
	 */
	@Override
	public void onResume()
	{
		// 调用父类的同名方法
		super.onResume();

		// Relies on adapter having been created in setupRecyclerView; a rebind redraws rows from
		// their current selected flags.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * 设置当前界面中右上角“确定”按钮的可点击状态。
	 *
	 * @param enable true表示可点击，否则不可点击
	 */
	private void setConfirmEnabled(boolean enable)
	{
		if(enable)
		{
			GroupMemberActivity.setConfirmButtonStyle(this, confirmButton, true);
		}
		else
		{
			resetConfirmButton();
		}
	}

	/**
	 * Walks the adapter's items in order and returns the first one flagged selected, or null if
	 * none are.
	 */
	private UserEntity findSelectedUser()
	{
		for(UserEntity ue:this.adapter.getItems())
		{
			if(ue.isSelected())
				return ue;
		}
		return null;
	}

	/**
	 * 获取当前选中的成员总数。
	 *
	 * @return 选中的成员总数
	 */
	public int getSelectedCount()
	{
		// Counts flagged rows by a full scan, so the cost grows with the list length.
		int rs = 0;
		for(UserEntity ue:this.adapter.getItems())
		{
			if(ue.isSelected())
				rs++;
		}
		return rs;
	}

	private void updateConfirmButton(int selectedCount)
	{
		// 以下是更新“确定”按钮可点击状态
		if(selectedCount > 0)
		{
			setConfirmEnabled(true);
			// In mode 0 the label stays plain because at most one can be chosen; other modes show
			// the count, so 3 selected reads "确定(3)".
			if(mode == 0)
				confirmButton.setText("确定");
			else
				confirmButton.setText("确定("+selectedCount+")");
		}
		else
		{
			setConfirmEnabled(false);
		}
	}


	/**
	 * Adds a per-row selection flag to the roster entry; transient keeps it out of Java
	 * serialization.
	 */
	public class UserEntity extends RosterElementEntity
	{
		/** 用户选择checkbox被选中吧，true表示已选中，否则没有被选中 */
		private transient boolean selected = false;

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}
	}

	/**
	 * 用户项列表适配器实现类。
	 *
	 */
	public class UserChooseAdapter extends ARecyclerViewAdapter<UserEntity>
	{
		private SelectClickListener selectListener = new SelectClickListener();
		private UserInfoClickListener userInfoListener = new UserInfoClickListener();

		public UserChooseAdapter(Activity context, ARecyclerViewAdapter.OnItemClickListener onItemClickListener)
		{
			super(context, R.layout.user_choose_list_item, onItemClickListener);
		}

		@Override
		public List<UserEntity> getDataList()
		{
			// Returns the activity's users field rather than a private copy, so the adapter and
			// the activity share one list.
			return users;
		}

		@Override
		public void updateEmptyState()
		{
			// Swaps between the list and the empty placeholder, then recounts selections so the
			// confirm button follows every refresh.
			if(getItemCount() > 0)
			{
				addGroupLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				addGroupLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

			int selectedCount = getSelectedCount();
			// 更新“确定”按钮可点击状态
			updateConfirmButton(selectedCount);
		}

		/**
		 * Unflags every item; single-select mode calls this before flagging the tapped row.
		 */
		private void clearSelection()
		{
			for(UserEntity ue:this.getItems())
			{
				ue.setSelected(false);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			super.onBindViewHolder(holder, position);

			UserViewHolder vh = (UserViewHolder)holder;
			// dataList comes from the base adapter and is indexed by the bound position.
			final UserEntity user = dataList.get(position);

			if(UserChooseActivity.this.checkboxVisible)
				vh.getCheckBox().setVisibility(View.VISIBLE);
			else
				vh.getCheckBox().setVisibility(View.GONE);
			vh.getNameView().setText(user.getNickname());
			vh.getIdView().setText("ID："+user.getUser_uid());

			// The checkbox is set from the model on every bind, because recycled holders still
			// carry the previous row's checked state.
			vh.getCheckBox().setChecked(user.isSelected());

			// 设置指定的头像
			ContextHelper.with(context).clear(vh.getAvatarView());
			// Resetting to the default avatar first means a recycled row whose user has no avatar
			// file never keeps the previous user's picture.
			vh.getAvatarView().setImageResource(R.drawable.default_avatar_yuan_50_3x);
			if(!StringUtils2.isEmpty(user.getUserAvatarFileName(), true))
			{
				AvatarLoader.loadAvatar(context, user.getUser_uid(), user.getUserAvatarFileName(), vh.getAvatarView()
						, 25, R.drawable.default_avatar_yuan_50_3x, false, false);
			}

			// Tapping the whole row, not just the checkbox, toggles selection; the single shared
			// listener is pointed at this row's user just before it runs.
			vh.getContentLayout().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectListener.setUser(user);
					selectListener.onClick(v);
				}
			});

			// The avatar has its own click path, which opens a chat with that user instead of
			// changing the selection.
			vh.getAvatarView().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					userInfoListener.setUser(user);
					userInfoListener.onClick(v);
				}
			});
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = inflater.inflate(layoutId, parent, false);
			return new UserViewHolder(view);
		}

		public class UserViewHolder extends RecyclerView.ViewHolder
		{
			private ViewGroup contentLayout = null;
			private TextView nameView = null;
			private TextView idView = null;
			private CheckBox checkBox = null;
			private ImageView avatarView = null;

			public UserViewHolder(View view)
			{
				super(view);

				contentLayout = (ViewGroup)view.findViewById(R.id.user_choose_list_item_contentLL);
				nameView = (TextView)view.findViewById(R.id.user_choose_list_item_nameView);
				idView = (TextView)view.findViewById(R.id.user_choose_list_item_idView);
				checkBox = (CheckBox)view.findViewById(R.id.user_choose_list_item_selectCb);
				avatarView = (ImageView)view.findViewById(R.id.user_choose_list_item_imageView);
			}

			public ImageView getAvatarView()
			{
				return avatarView;
			}

			// **************************** getter and setter BEGIN *******************************
			public ViewGroup getContentLayout()
			{
				return contentLayout;
			}

			public CheckBox getCheckBox()
			{
				return checkBox;
			}

			public TextView getNameView()
			{
				return nameView;
			}

			public TextView getIdView()
			{
				return idView;
			}
			// **************************** getter and setter END *******************************
		}

		/**
		 * 用户选择功能（checkbox）的监听器。
		 *
		 */
		private class SelectClickListener implements View.OnClickListener
		{
			private UserEntity user = null;

			public void setUser(UserEntity user)
			{
				this.user = user;
			}

			@Override
			public void onClick(View v)
			{
				if(this.user != null)
				{
					// Multi-select toggles the tapped row; single-select always ends with only the
					// tapped row selected, so tapping it again does not deselect it.
					if(!singleSelect)
						this.user.setSelected(!this.user.isSelected());
					else
					{
						clearSelection();
						this.user.setSelected(true);
					}

					// A full data refresh redraws every checkbox, which single-select needs
					// because clearSelection may have cleared another row.
					UserChooseAdapter.this.notifyDataSetChanged();
				}
			}
		}

		/**
		 * 好友头像单击监听器。
		 *
		 */
		public class UserInfoClickListener implements View.OnClickListener
		{
			private UserEntity user = null;

			public void setUser(UserEntity user)
			{
				this.user = user;
			}

			@Override
			public void onClick(View v)
			{
				// A user with a null uid is ignored, so no chat is started for it.
				if(this.user != null && this.user.getUser_uid() != null)
					ChatLauncher.start(self(), this.user.getUser_uid(), null);
			}
		}
	}
}
