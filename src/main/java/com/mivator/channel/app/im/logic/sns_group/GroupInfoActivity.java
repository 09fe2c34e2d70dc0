/*
 * Shows one chat group's name, owner, notice and member count, and per-group switches for mute,
 * pin and showing member nicknames. The owner can also rename the group, edit its notice, transfer
 * ownership or dismiss the group, and any member can leave, search or clear history.
 * fetchGroupInfo queries the server by the id in the shared groupInfo field, and onDataLoaded
 * fills the views and shows either the owner or the member buttons. Edits run in background tasks;
 * on success groupInfo is replaced and refreshGroup queries again. Screens opened for a result
 * come back through onActivityResult, which re-queries or takes the updated group from the result
 * extras.
 */
package com.mivator.channel.app.im.logic.sns_group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

import unnamed.ActivityIntents;
import unnamed.ChatPinHelper;
import unnamed.ChatStateHelper;
import unnamed.GroupInfoQueryTask;
import unnamed.GroupMemberUidsQueryTask;
import unnamed.LocalUserHelper;
import unnamed.ProgressTask;
import unnamed.GiftHttpApi;
import unnamed.ChatManager;
import unnamed.ChatLauncher;

/**
 * 群信息界面。
 */
public class GroupInfoActivity extends DataLoadableActivity {
	// TAG
	public static String logTag = GroupInfoActivity.class.getSimpleName();
	
	/**
	 * These views are all bound in initViews by findViewById, so initListeners, which dereferences
	 * each of them, must run after initViews.
	 */
	public TextView groupNameBtn;
	public TextView groupNameText;
	public TextView ownerBtn;
	public TextView ownerNameText;
	public TextView msgNoPromtBtn;
	/**
	 * A checked box means muted. Its change listener stores the inverse as the alert flag.
	 */
	public CheckBox msgNoPromtSwitch;
	public TextView topBtn;
	public CheckBox topSwitch;
	public TextView showNickBtn;
	public CheckBox showNickSwitch;

	/**
	 * The whole notice row is the click target, while noticeView only displays the text.
	 */
	public ViewGroup noticeLayout;
	public TextView noticeView;
	
	public TextView membersBtn;
	public TextView membersCountText;
	public TextView inviteBtn;
	
	/**
	 * onDataLoaded makes exactly one of these two layouts visible, based on whether the local user
	 * owns the group.
	 */
	public ViewGroup ownerBtnsLayout;
	public ViewGroup memberBtnsLayout;
	
	// 转让群按钮
	public TextView transferBtn;
	// 解散群按钮
	public TextView dismissBtn;
	// 退出群按钮
	public TextView exitGroupBtn;
	
	public TextView searchHistoryBtn;
	public TextView clearHistoryBtn;
	
	
	/** 界面数据模型 */
	public GroupEntity groupInfo = null;
	
	@Override
	public void initDataFromIntent() {
		// Only the first element of the argument list is used, cast to GroupEntity. Later code
		// dereferences groupInfo with no null check, and fetchGroupInfo reads its id from
		// initViews, so this must be set first.
		groupInfo = (GroupEntity) ActivityIntents.readGroupInfoArgs(getIntent()).get(0);
	}

	@Override
	public void initListeners() {
		// 群主钮
		ownerBtn.setOnClickListener((view) -> openOwnerProfile(view));
		
		// 消息免打扰钮
		msgNoPromtBtn.setOnClickListener((view) -> toggleMsgNoPrompt(view));
		// Button rows only flip their CheckBox, and the setting is saved here in the
		// checked-change listener. A tap on the row and a tap on the box therefore go through the
		// same save path.
		msgNoPromtSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateMsgNoPromptSetting(buttonView, isChecked));
		
		// 置顶钮
		topBtn.setOnClickListener((view) -> toggleTop(view));
		topSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateTopSetting(buttonView, isChecked));
		
		// 显示群成员昵称钮
		showNickBtn.setOnClickListener((view) -> toggleShowNick(view));
		showNickSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateShowNickSetting(buttonView, isChecked));
		
		// 群名钮
		groupNameBtn.setOnClickListener((view) -> handleGroupNameClick(view));
		
		// 群公告钮
		noticeLayout.setOnClickListener((view) -> handleNoticeClick(view));
		
		// 查看群成员列表钮
		membersBtn.setOnClickListener((view) -> handleMembersClick(view));
		
		// 邀请好友钮
		inviteBtn.setOnClickListener((view) -> handleInviteClick(view));
		
		// 退出群钮
		exitGroupBtn.setOnClickListener((view) -> handleExitClick(view));
		
		// 解散群按钮
		dismissBtn.setOnClickListener((view) -> handleDismissClick(view));
		
		// 转让群按钮
		transferBtn.setOnClickListener((view) -> handleTransferClick(view));

		
		// 清空聊天记录钮
		clearHistoryBtn.setOnClickListener((view) -> handleClearHistoryClick(view));
		
		// 查找聊天记录
		searchHistoryBtn.setOnClickListener((view) -> handleSearchHistoryClick(view));
		
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		customeTitleBarResId = R.id.groupchat_groupinfo_title_bar;
		setContentView(R.layout.groupchat_groupinfo); 

		// Each cast must match the widget type in the layout, or the screen fails with a
		// ClassCastException while starting.
		this.groupNameBtn = (TextView)findViewById(R.id.groupchat_groupinfo_groupNameBtn);
		this.groupNameText = (TextView)findViewById(R.id.groupchat_groupinfo_groupName_text);
		this.ownerBtn = (TextView)findViewById(R.id.groupchat_groupinfo_ownerBtn);
		this.ownerNameText = (TextView)findViewById(R.id.groupchat_groupinfo_ownerName_text);
		this.msgNoPromtBtn = (TextView)findViewById(R.id.groupchat_groupinfo_msgNoPromtBtn);
		this.msgNoPromtSwitch = (CheckBox)findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
		this.topBtn = (TextView)findViewById(R.id.groupchat_groupinfo_topBtn);
		this.topSwitch = (CheckBox)findViewById(R.id.groupchat_groupinfo_top_switch);
		this.showNickBtn = (TextView)findViewById(R.id.groupchat_groupinfo_showNickBtn);
		this.showNickSwitch = (CheckBox)findViewById(R.id.groupchat_groupinfo_showNick_switch);

		this.noticeLayout = (ViewGroup)findViewById(R.id.groupchat_groupinfo_notice_LL);
		this.noticeView = (TextView)findViewById(R.id.groupchat_groupinfo_noticeView);
		
		this.membersBtn = (TextView)findViewById(R.id.groupchat_groupinfo_membersBtn);
		this.membersCountText = (TextView)findViewById(R.id.groupchat_groupinfo_members_count);
		this.inviteBtn = (TextView)findViewById(R.id.groupchat_groupinfo_inviteBtn);
		
		this.ownerBtnsLayout = (ViewGroup)findViewById(R.id.groupchat_groupinfo_ownerBtns_ll);
		this.memberBtnsLayout = (ViewGroup)findViewById(R.id.groupchat_groupinfo_memberBtns_ll);

		this.transferBtn = (TextView)findViewById(R.id.groupchat_groupinfo_invite_transferBtn);
		this.dismissBtn = (TextView)findViewById(R.id.groupchat_groupinfo_invite_dismissBtn);
		this.exitGroupBtn = (TextView)findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn);

		this.searchHistoryBtn = (TextView)findViewById(R.id.groupchat_groupinfo_searhHistoryBtn);
		this.clearHistoryBtn = (TextView)findViewById(R.id.groupchat_groupinfo_clearhHistoryBtn);

		// 初始化完成后立即加载显示界面数据
		this.fetchGroupInfo();
		// 数据已由Intent传入，无需再自动加载
		this.setAutoLoad(false);
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//// Page/UI related methods
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 将加载到的群信息显示到界面上，数据无效时提示并关闭本界面。
	 */
	@Override
	public void onDataLoaded(Object resultObj) {
        // Anything that is not a GroupEntity, including null, counts as a failure. The error
        // dialog is shown, the activity finishes and returns, so none of the view updates below
        // run on bad data.
        GroupEntity dto = null;
        if(resultObj != null && resultObj instanceof GroupEntity)
        	dto = (GroupEntity)resultObj;
        else {
			// 加载失败时的处理
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle($$(R.string.general_error));
			builder.setMessage($$(R.string.general_invalid_data));
			builder.setPositiveButton($$(R.string.general_ok), null);
			builder.show();

			finish();
			return;
		}

        this.groupNameText.setText(dto.getG_name());
        this.ownerNameText.setText(dto.getG_owner_name());
        this.noticeView.setText(dto.getG_notice());
		
		ChatStateHelper.loadGroupSettings(this, dto.getGroup_id());
		// 群主与普通成员可用的操作不同
		boolean isOwner = checkOwnerPermission();
		// The owner layout and the member layout get opposite visibility from the same flag, so
		// exactly one of them shows.
		this.ownerBtnsLayout.setVisibility(isOwner ? View.VISIBLE : View.GONE);
		this.memberBtnsLayout.setVisibility(isOwner ? View.GONE : View.VISIBLE);
		// The count is concatenated with the suffix "人", so a count of 12 displays as "12人".
		this.membersCountText.setText(dto.getG_member_count() + "人");
	}

	@Override
	public DataFromServer fetchData(String... params) {
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1008 is the request code used for the member screen (view and transfer) and 1009 for the
		// invite screen. For both, the returned Intent is not read and the group is fetched again
		// by id.
		switch(requestCode) {
			case 1008:
			case 1009: {
				// 修改成功或邀请好友成功后，重新获取最新的群信息
				if (resultCode == RESULT_OK) {
					// The task replaces groupInfo and calls refreshGroup. refreshGroup runs
					// fetchGroupInfo, which queries the same group again and then fills the views.
					new GroupInfoQueryTask(this) {
						@Override
						public void onGroupLoaded(GroupEntity entity) {
							GroupInfoActivity.this.groupInfo = entity;
							GroupInfoActivity.this.refreshGroup();
						}
					}.execute(groupInfo.getGroup_id(), null);
				}
				break;
			}
			case 1010:
			{
				// 修改结果通过Extras传递过来
				if(resultCode == RESULT_OK) {
					// With RESULT_OK, data is dereferenced directly and the "__updatedGroupInfo__"
					// extra is cast to GroupEntity. If the extra is null, the current groupInfo
					// and views are kept.
					GroupEntity updatedGroupInfo = (GroupEntity)data.getSerializableExtra("__updatedGroupInfo__");

					if(updatedGroupInfo != null) {
						this.groupInfo = updatedGroupInfo;
						// 刷新界面数据
						this.refreshGroup();
					}
				}
				break;
			}
			default:
				// Unrecognised request codes are only logged and change nothing on screen.
				Log.d(logTag, "!!! onActivityResult-> requestCode="+ requestCode);
				break;
		}
	}
	
	/**
	 * 退出群确认框中“确定”按钮被点击时的处理方法。
	 */
	@SensorsDataInstrumented
	private void onExitConfirmed(DialogInterface dialog, int which)
	{
		// 群主不能直接退群，须先转让群主或解散本群
		if (checkOwnerPermission()) {
			// Ownership is checked again at confirm time against the current groupInfo. An owner
			// gets a warning toast, no request is sent, and the return happens before the dialog
			// click is tracked.
			WidgetUtils.showToast(self(), "你是群主，请先转让群主或解散本群", WidgetUtils.ToastType.WARN);
			return;
		}
		exitGroup();
		// exitGroup only starts the background task, so the click is tracked before the removal
		// has finished.
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}

	/**
	 * 退出本群：把自己从群成员中移除，成功后关闭本界面。
	 */
	private void exitGroup() {
		// The removal call takes the acting user's uid and nickname plus a list of members to
		// remove. Here both are the local user, sent as a single-entry list.
		final GroupMemberEntity me = new GroupMemberEntity();
		me.setUser_uid(localUser().getUser_uid());
		me.setNickname(localUser().getNickname());
		final ArrayList<GroupMemberEntity> list = new ArrayList<>();
		list.add(me);
		new ProgressTask<Object, Integer, DataFromServer>(self(), $$(R.string.general_submitting)) {
			@Override
			public DataFromServer doInBackground(Object... params) {
				return GiftHttpApi.removeGroupMembers(me.getUser_uid(), me.getNickname(), groupInfo.getGroup_id(), list);
			}

			@Override
			public void onResult(Object result) {
				// A null result is treated as failure and leaves the screen open without a
				// message. Any non-null result is treated as success.
				if (result == null)
					return;
				ChatManager.getInstance().refresh();
				// 已不在群里：它的会话不再留在消息列表
				ChatManager.getInstance().getMessagesProvider().clear(groupInfo.getGroup_id());
				WidgetUtils.showToast(self(), "已退出群聊", WidgetUtils.ToastType.OK);
				// 2001 is set only on this leave path and 2002 only in dismissGroup, so the caller
				// can tell the two outcomes apart.
				setResult(2001);
				finish();
			}
		}.execute();
	}

	/**
	 * 群名称按钮被点击时要执行的代码。
	 */
	@SensorsDataInstrumented
	private void handleGroupNameClick(View view) {
		self();
		self();
		groupInfo.getGroup_id();
		// 只有群主能修改群名称
		if (!LocalUserHelper.isLocalUser(groupInfo.getG_owner_user_uid())) {
			WidgetUtils.showToast(self(), "只有群主才能修改群名称", WidgetUtils.ToastType.INFO);
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		showRenameDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 修改群名称的输入框，确定后提交到服务端，成功后刷新界面。
	 */
	private void showRenameDialog() {
		// The single-line editor is prefilled with the current name, and the cursor is placed at
		// its end.
		final EditText nameEdit = new EditText(self());
		nameEdit.setSingleLine(true);
		nameEdit.setText(groupInfo.getG_name());
		nameEdit.setSelection(nameEdit.getText().length());
		new android.app.AlertDialog.Builder(self())
				.setTitle("修改群名称")
				.setView(nameEdit)
				.setPositiveButton($$(R.string.general_ok), (dialog, which) -> {
					// The input is trimmed, and an empty or unchanged name sends nothing. For
					// example, "  Team " when the name is already "Team" trims to "Team" and
					// returns without a request.
					final String newName = nameEdit.getText().toString().trim();
					if (newName.isEmpty() || newName.equals(groupInfo.getG_name()))
						return;
					// The lambda captures newName and is invoked later inside the background task,
					// not here.
					submitGroupUpdate(() -> GiftHttpApi.updateGroupName(localUser().getUser_uid(), groupInfo.getGroup_id(), newName));
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
	}

	/**
	 * 把对群信息的修改提交到服务端（update的结果是修改后的群信息），成功后刷新界面。
	 */
	private void submitGroupUpdate(final java.util.function.Supplier<DataFromServer> update) {
		// The supplier is only invoked from doInBackground, and onResult receives what it
		// returned.
		new ProgressTask<Object, Integer, DataFromServer>(self(), $$(R.string.general_submitting)) {
			@Override
			public DataFromServer doInBackground(Object... params) {
				return update.get();
			}

			@Override
			public void onResult(Object result) {
				// The result is cast to String and parsed into a GroupEntity. A null result or a
				// null parse is treated as failure, leaving groupInfo and the views unchanged.
				GroupEntity updated = result == null ? null : GiftHttpApi.parseGroupInfo((String) result);
				if (updated == null)
					return;
				groupInfo = updated;
				// Putting the updated group into the ChatManager groups provider keeps that copy
				// in step with the one shown here.
				ChatManager.getInstance().getGroupsProvider().put(updated);
				// Even after a successful update, the group is queried from the server again
				// before the views change.
				refreshGroup();
			}
		}.execute();
	}

	/**
	 * 群公告按钮被点击时要执行的代码。
	 */
	@SensorsDataInstrumented
	private void handleNoticeClick(View view) {
		self();
		self();
		groupInfo.getGroup_id();
		// 群主修改群公告，其他成员查看
		if (LocalUserHelper.isLocalUser(groupInfo.getG_owner_user_uid()))
			showNoticeDialog();
		else
			new android.app.AlertDialog.Builder(self())
					.setTitle("群公告")
					.setMessage(TextUtils.isEmpty(groupInfo.getG_notice()) ? "暂无群公告" : groupInfo.getG_notice())
					.setPositiveButton($$(R.string.general_ok), null)
					.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 修改群公告的输入框，确定后提交到服务端，成功后刷新界面。
	 */
	private void showNoticeDialog() {
		// Unlike the rename editor, this one is not single-line, so notices may span several
		// lines.
		final EditText noticeEdit = new EditText(self());
		noticeEdit.setText(groupInfo.getG_notice());
		noticeEdit.setSelection(noticeEdit.getText().length());
		new android.app.AlertDialog.Builder(self())
				.setTitle("群公告")
				.setView(noticeEdit)
				.setPositiveButton($$(R.string.general_ok), (dialog, which) -> {
					final String notice = noticeEdit.getText().toString().trim();
					// A null stored notice compares as "", so confirming an empty box on a group
					// with no notice sends nothing. Unlike renaming, an empty notice that differs
					// from the stored one is submitted.
					if (notice.equals(groupInfo.getG_notice() == null ? "" : groupInfo.getG_notice()))
						return;
					submitGroupUpdate(() -> GiftHttpApi.updateGroupNotice(localUser().getUser_uid(), groupInfo.getGroup_id(), notice));
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
	}

	/**
	 * 群成员按钮被点击时要执行的代码。
	 */
	@SensorsDataInstrumented
	private void handleMembersClick(View view) {
		membersBtnClick();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 邀请好友按钮被点击时要执行的代码：先获取群成员列表，再进入好友选择界面。
	 */
	@SensorsDataInstrumented
	private void handleInviteClick(View view) {
		// The current member uids are fetched first. They are then passed to the group-create
		// screen together with 1 and this group's id and name, using request code 1009, which
		// onActivityResult answers by re-querying.
		new GroupMemberUidsQueryTask(this) {
			@Override
			public void onMemberUidsLoaded(ArrayList<String> memberUids) {
				ActivityCompat.startActivityForResult(GroupInfoActivity.this.self(),
						ActivityIntents.getGroupCreateIntent(GroupInfoActivity.this.self(), 1,
								GroupInfoActivity.this.groupInfo.getGroup_id(),
								GroupInfoActivity.this.groupInfo.getG_name(), memberUids), 1009, null);
			}
		}.execute(groupInfo.getGroup_id());
		// The click is tracked right away, before the member-uid query completes.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 退出群按钮被点击时要执行的代码。
	 */
	@SensorsDataInstrumented
	private void handleExitClick(View view) {
		this.showExitGroupDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * “清空聊天记录”按钮被点击后要执行的方法。
	 */
	@SensorsDataInstrumented
	private void handleClearHistoryClick(View view)
	{
		showClearHistoryDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	/***
	 * “查询聊天记录”按钮被点击后要执行的方法。
	 */
	@SensorsDataInstrumented
	private void handleSearchHistoryClick(View view)
	{
		ChatInfoActivity.openSearchMsgDetail(self(),
				1,
				groupInfo.getGroup_id());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	/**
	 * “群主”按钮在界面上被点击时要执行的方法：打开群主的用户信息。
	 */
	@SensorsDataInstrumented
	private void openOwnerProfile(View view)
	{
		// The owner uid comes from groupInfo, so it reflects the most recent query or update
		// result.
		ChatLauncher.openUserInfo(self(), groupInfo.getG_owner_user_uid(), null);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * “消息不提醒”按钮在界面上被点击时要执行的方法。
	 */
	@SensorsDataInstrumented
	private void toggleMsgNoPrompt(View view) {
		// Calling setChecked on the CheckBox fires its change listener when the state flips, and
		// that listener saves the setting. This method stores nothing itself.
		this.msgNoPromtSwitch.setChecked(!msgNoPromtSwitch.isChecked());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	/**
	 * “消息不提醒”按钮状态被改变时要执行的方法。
	 */
	@SensorsDataInstrumented
	private void updateMsgNoPromptSetting(CompoundButton buttonView, boolean isChecked)
	{
		// 根据UI开关的状态，计算出要存入的实际数据值
		boolean shouldRecvAndAlert = !isChecked;
		ChatStateHelper.setGroupMsgAlert(this, shouldRecvAndAlert, groupInfo.getGroup_id());
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}
	
	/**
	 * “置顶”按扭在界面上被点击时要执行的方法。
	 */
	@SensorsDataInstrumented
	private void toggleTop(View view) {
		this.topSwitch.setChecked(!topSwitch.isChecked());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	/**
	 * “置顶”按扭状态被改变时要执行的方法。
	 *
	 * @param buttonView
	 * @param isChecked
	 */
	@SensorsDataInstrumented
	private void updateTopSetting(CompoundButton buttonView, boolean isChecked)
	{
		// The checked state is forwarded as-is, together with 9 and the group's id and name.
		ChatPinHelper.setPinned(self(), isChecked, 9
				, groupInfo.getGroup_id(), groupInfo.getG_name());
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

	/**
	 * “显示群成员昵称”按钮在界面上被点击时要执行的方法。
	 */
	@SensorsDataInstrumented
	private void toggleShowNick(View view) {
		this.showNickSwitch.setChecked(!showNickSwitch.isChecked());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	/**
	 * “显示群成员昵称”按钮被改变时要执行的方法。
	 * @param buttonView
	 * @param isChecked
	 */
	@SensorsDataInstrumented
	private void updateShowNickSetting(CompoundButton buttonView, boolean isChecked)
	{
		// The switch state is stored directly with no inversion, unlike the mute switch.
		ChatStateHelper.setShowNickname(this, isChecked, groupInfo.getGroup_id());
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}
	

	/**
	 * “转让群主”按钮在界面上被点击时要执行的方法。
	 */
	public final void transferGroupOwner()
	{
		// 只有群主能转让：选择新群主（结果回来后刷新群信息）
		if (LocalUserHelper.isLocalUser(groupInfo.getG_owner_user_uid()))
			startActivityForResult(createMemberIntent(3), 1008);
	}
	
	/**
	 * “解散群”按钮被点击后要执行的代码。
	 */
	public final void dismissGroup()
	{
		// 只有群主能解散：确认后提交到服务端，成功后关闭本界面
		if (!LocalUserHelper.isLocalUser(groupInfo.getG_owner_user_uid()))
			return;
		// Only the owner reaches this dialog. A tap by a non-owner returns silently, with no toast
		// as renaming gives.
		AlertDialog.Builder builder = new AlertDialog.Builder(self());
		builder.setTitle($$(R.string.general_are_u_sure));
		builder.setMessage("确定要解散本群吗？");
		builder.setPositiveButton($$(R.string.general_ok), (dialog, which) -> new ProgressTask<Object, Integer, DataFromServer>(self(), $$(R.string.general_submitting)) {
			@Override
			public DataFromServer doInBackground(Object... params) {
				return GiftHttpApi.dismissGroup(localUser().getUser_uid(), groupInfo.getGroup_id());
			}

			@Override
			public void onResult(Object result) {
				// Success is exactly the string "1". Anything else, including null, leaves the
				// group and the screen as they are.
				if (!"1".equals(result))
					return;
				// After a dismiss, the chat state is refreshed and this group's conversation is
				// cleared before returning 2002 and closing.
				ChatManager.getInstance().refresh();
				ChatManager.getInstance().getMessagesProvider().clear(groupInfo.getGroup_id());
				setResult(2002);
				finish();
			}
		}.execute());
		builder.setNegativeButton($$(R.string.general_cancel), null);
		builder.show();
	}

	/**
	 * 弹出确认清空群聊天记录的对话框。
	 */
	public final void showClearHistoryDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(self());
		builder.setTitle($$(R.string.general_are_u_sure));
		builder.setMessage("确定清空本群的聊天记录吗？");
		// Only the positive "clear" button deletes history. Cancel just closes the dialog.
		builder.setPositiveButton($$(R.string.general_clear), (dialog, which) -> onClearHistoryConfirmed(dialog, which));
		builder.setNegativeButton($$(R.string.general_cancel), null);
		builder.show();
	}
	
	/**
	 * “清空聊天记录”提示框中“清空”按钮被点击后要执行的方法。
	 */
	@SensorsDataInstrumented
	private void onClearHistoryConfirmed(DialogInterface dialog, int which){
		// 删除聊天记录
		ChatInfoActivity.clearChatHistory(self(), 9, groupInfo.getGroup_id());
		// The deletion call comes first, and the tracking call runs after it.
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}

	@SensorsDataInstrumented
	private void handleDismissClick(View view) {
		dismissGroup();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void handleTransferClick(View view) {
		transferGroupOwner();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * “群成员”按钮被点击时要执行的方法。
	 */
	public final void membersBtnClick() {
		// Opens the member screen with 1 under request code 1008. When it returns with RESULT_OK,
		// the group is fetched again.
		checkOwnerPermission();
		// 查看（群主可管理）群成员，返回后刷新群信息
		startActivityForResult(createMemberIntent(1), 1008);
	}

	/**
	 * 打开群成员界面的Intent。
	 *
	 * @param usedFor 1 查看或管理群员，2 邀请入群，3 选择新群主
	 */
	private Intent createMemberIntent(int usedFor) {
		// The owner flag is computed at call time from groupInfo. The current owner's uid is
		// always passed as "__defaultSelectedUid__", whatever usedFor is.
		Intent intent = new Intent(self(), GroupMemberActivity.class);
		intent.putExtra("__usedFor__", usedFor);
		intent.putExtra("__gid__", groupInfo.getGroup_id());
		intent.putExtra("__isGroupOwner__", checkOwnerPermission());
		intent.putExtra("__defaultSelectedUid__", groupInfo.getG_owner_user_uid());
		return intent;
	}

    /**
     * 显示确认退出群聊的对话框。
     */
    public final void showExitGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(self());
        builder.setTitle($$(R.string.general_prompt));
        builder.setMessage("确定要退出群聊吗？");
        // Confirming goes through onExitConfirmed, which blocks owners before any request is sent.
        builder.setPositiveButton($$(R.string.general_ok), (dialog, which) -> onExitConfirmed(dialog, which));
        builder.setNegativeButton($$(R.string.general_cancel), null);
        builder.show();
    }

    /**
     * 群主权限检查：判断群主是否为本地用户。
     */
    public final boolean checkOwnerPermission() {
        // The answer follows whatever groupInfo holds now, so it can change after a transfer and
        // refresh. It throws NullPointerException if groupInfo is null.
        return LocalUserHelper.isLocalUser(this.groupInfo.getG_owner_user_uid());
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //// Data fetching & refresh related methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    public final void fetchGroupInfo() {
        // The query uses the id from the current groupInfo, so initDataFromIntent or an earlier
        // load must have set that field.
        checkOwnerPermission();
        // 从服务端查询最新的群信息并显示
        new GroupInfoQueryTask(this) {
            @Override
            public void onGroupLoaded(GroupEntity entity) {
                // The field is replaced before onDataLoaded runs, because the ownership check
                // there reads this.groupInfo rather than the entity argument.
                GroupInfoActivity.this.groupInfo = entity;
                // If a null entity were delivered, onDataLoaded would take its error path and
                // close the screen.
                onDataLoaded(entity);
            }
        }.execute(groupInfo.getGroup_id(), null);
    }

    /**
     * 刷新群信息数据的简便方法。
     */
    public final void refreshGroup() {
        // 加载群信息界面数据
        this.fetchGroupInfo();
    }

}
