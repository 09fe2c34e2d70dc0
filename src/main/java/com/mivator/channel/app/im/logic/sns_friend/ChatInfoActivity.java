/*
 * Shows one chat peer's profile page, with shortcuts to open the chat, start a group that already
 * includes the peer, clear or search the history with that peer, and flip the message-prompt and
 * notification switches. initDataFromIntent reads the peer uid and nickname, initViews binds the
 * views and passes the uid to imc().setCurrentFriend, and initListeners wires every control.
 * onResume calls loadFriendInfo each time the page comes back, so the friend-or-stranger display
 * is rebuilt from the roster lookup. Group creation is started with request code 1014, and a
 * RESULT_OK for that code makes this page finish with result 2002.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.content.MsgSummaryContent;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;

import unnamed.AvatarHelper;
import unnamed.ChatLauncher;
import unnamed.ChatManager;
import unnamed.ChatStateHelper;
import unnamed.MsgNoPromtCheckedListener;
import unnamed.NotifyCheckedListener;
import unnamed.NotifySettingHelper;
import unnamed.ActivityIntents;
import unnamed.ProgressTask;

/**
 * 对方信息页面。
 */
public class ChatInfoActivity extends ActivityRoot {

	/**
	 * Log tag for this class; it is also returned by getTag so that the anonymous background task
	 * in clearChatHistory can log under the same tag.
	 */
	public static String TAG = ChatInfoActivity.class.getSimpleName();

	// 页面控件
	public TextView nicknameView = null;
	public TextView avatarView = null;
	public TextView guestFlagView = null;
	public ImageView createGroupView = null;
	public TextView searchMsgHistoryButton = null;
	public TextView clearMsgHistoryButton = null;
	public TextView msgNoPromtButton = null;
	public CheckBox msgNoPromtSwitch = null;
	public FrameLayout msgNoPromtLayout = null;
	public TextView notifyToggleRow = null;
	public CheckBox notifySwitch = null;

	/**
	 * 对方用户uid。
	 */
	public String peerUid = null;
	/**
	 * 对方用户昵称。
	 */
	public String peerNickname = null;


	@Override
	public void initDataFromIntent()
	{
		// Index 0 is the peer uid and index 1 the nickname, so the list must hold at least two
		// entries or get throws. Null entries are allowed here and are caught later by
		// loadFriendInfo.
		ArrayList<String> l = ActivityIntents.readChatInfoArgs(getIntent());
		this.peerUid = l.get(0);
		this.peerNickname = l.get(1);
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// 设置本界面标题栏
		this.customeTitleBarResId = R.id.sns_chat_info_activity_titleBar;
		setContentView(R.layout.sns_chat_info_activity);

		// 从布局中找出相关控件对象
		nicknameView = (TextView) findViewById(R.id.sns_chat_info_activity_nickNameView);
		avatarView = (TextView) findViewById(R.id.sns_chat_info_activity_adavarImageView);
		guestFlagView = (TextView) findViewById(R.id.sns_chat_info_activity_guestFlagView);
		searchMsgHistoryButton = (TextView) findViewById(R.id.sns_chat_info_activity_searhMsgHistoryBtn);
		clearMsgHistoryButton = (TextView) findViewById(R.id.sns_chat_info_activity_clearMsgHistoryBtn);
		createGroupView = (ImageView) findViewById(R.id.sns_chat_info_activity_createGroupImageView);
		msgNoPromtButton = (TextView) findViewById(R.id.sns_chat_info_activity_msgNoPromtBtn);
		msgNoPromtSwitch = (CheckBox) findViewById(R.id.sns_chat_info_activity_msgNoPromt_switch);
		msgNoPromtLayout = (FrameLayout) findViewById(R.id.sns_chat_info_activity_msgNoPromt_layout);
		notifyToggleRow = (TextView) findViewById(R.id.sns_chat_info_activity_notifyBtn);
		notifySwitch = (CheckBox) findViewById(R.id.sns_chat_info_activity_notify_switch);

		// Relies on peerUid having been read from the intent already. This is the only place in
		// the class that hands a peer to imc().
		imc().setCurrentFriend(peerUid);
	}

	@Override
	public void initListeners()
	{
		avatarView.setOnClickListener(ChatInfoActivity.this::onAvatarClick);
		msgNoPromtButton.setOnClickListener(ChatInfoActivity.this::onMsgNoPromtRowClick);
		// Clicking the row and clicking the switch both end in this listener, because the row
		// handlers only flip the switch.
		msgNoPromtSwitch.setOnCheckedChangeListener(new MsgNoPromtCheckedListener(ChatInfoActivity.this));

		// notifyToggleRow and notifySwitch are looked up in initViews, before initListeners runs.
		notifyToggleRow.setOnClickListener(ChatInfoActivity.this::onNotifyRowClick);
		notifySwitch.setOnCheckedChangeListener(new NotifyCheckedListener(ChatInfoActivity.this));

		createGroupView.setOnClickListener(ChatInfoActivity.this::onCreateGroupClick);
		clearMsgHistoryButton.setOnClickListener(ChatInfoActivity.this::onClearHistoryClick);
		searchMsgHistoryButton.setOnClickListener(ChatInfoActivity.this::onSearchHistoryClick);
	}

	/**
	 * 检查对方是否还是好友，如果是则加载显示对方信息；数据无效时显示提示并结束界面本身。
	 */
	public void loadFriendInfo()
	{
		// If either value from the intent is missing, the else branch shows an alert and finishes
		// the page. This check runs on every onResume.
		if (peerUid != null && peerNickname != null)
		{
			RosterElementEntity friendInfo = findRosterEntity();
			// A null result covers both "not in the roster" and "lookup threw", because
			// findRosterEntity swallows exceptions and returns null.
			boolean isFriend = friendInfo != null;

			if (isFriend)
			{
				friendInfo.getUserAvatarFileName();
				String nickName = friendInfo.getNickname();

				// Friend branch: the guest flag is hidden and the roster nickname is shown in
				// place of the one passed in the intent.
				guestFlagView.setVisibility(View.GONE);
				nicknameView.setText(nickName);
				// The avatar text and its background are both derived from the nickname, so the
				// same name always gets the same look.
				avatarView.setText(AvatarHelper.getAvatarText(nickName));
				avatarView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(nickName));

				// 状态加载
				ChatStateHelper.loadChatState(this, peerUid);

			}
			else
				{
					imc().getRosterProvider();
					// 非好友（陌生人）：显示"陌生人"标识和传入的昵称
					guestFlagView.setVisibility(View.VISIBLE);
					nicknameView.setText(peerNickname);
					avatarView.setText(AvatarHelper.getAvatarText(peerNickname));
					avatarView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(peerNickname));
				}
		}
		else
			{
				// Shown before finish, so the user sees the alert while the page closes.
				WidgetUtils.showAlert(this, $$(R.string.general_error), $$(R.string.general_invalid_data));
				Log.w(TAG, "无效的数据：uidFromIntent=" + peerUid + ", nicknameFromIntent=" + peerNickname);

				// 结束自己
				finish();
			}
	}

	/**
	 * The positive button hands off to onClearConfirmClick. The negative button has a null
	 * listener, so it only dismisses the dialog.
	 */
	public final void showClearHistoryDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(self());
		builder.setTitle($$(R.string.general_are_u_sure));
		builder.setMessage("确定清空和\"" + peerNickname + "\"的" + "所有聊天记录吗？");

		builder.setPositiveButton($$(R.string.general_clear), (dialog, whichButton) -> onClearConfirmClick(dialog, whichButton));
		builder.setNegativeButton($$(R.string.general_cancel), null);
		builder.show();
	}

	/**
	 * 清空与当前好友的所有聊天消息。
	 * <p>
	 * 本界面上的“清空聊天记录”按钮被点击并确认后，将调用本方法完成之。
	 *
	 * @param _friendUID 好友UID（当聊天类型不同时，本参数实际为群id、临时聊天的会话uid等）
	 * @param _chatType  聊天类型
	 */
	public static void clearChatHistory(Context _context, int _chatType, String _friendUID)
	{
		// The delete runs in doInBackground, and the toast is shown in onTaskCompleted with the
		// caller's context, which therefore has to be able to show toasts.
		new ProgressTask<Object, Integer, Boolean>(_context, "处理中，请稍候..")
		{
			@Override
			public Boolean doInBackground(Object... params)
			{
				try
				{
					// Clears the stored messages keyed by _friendUID through the ChatManager
					// singleton.
					int affectedRow = ChatManager.getInstance().getMessagesProvider().clear(_friendUID);

					// Success means at least one row was deleted. Clearing an empty history
					// returns 0, so false is returned and the error toast is shown.
					return affectedRow > 0;
				}
				catch (Exception e)
				{
					// Any exception is logged and falls through to false, which produces the error
					// toast.
					Log.w(ChatInfoActivity.getTag(), e);
				}
				return false;
			}

			@Override
			public void onTaskCompleted(Object result)
			{
				// The identity test against Boolean.TRUE works because autoboxing a true boolean
				// yields the cached Boolean.TRUE instance.
				if (result != null && result == Boolean.TRUE)
				{
					// toast
					WidgetUtils.showToast(_context, "聊天记录清空成功！", WidgetUtils.ToastType.OK);
				}
				else
					{
						WidgetUtils.showToast(_context, "清空失败，请稍后再试！", WidgetUtils.ToastType.ERROR);
					}
			}
		}.execute();
	}

	public static String getTag()
	{
		return TAG;
	}

	public final void startCreateGroup()
	{
		ArrayList<String> tempGroupInitialUserUids = new ArrayList<>();
		tempGroupInitialUserUids.add(peerUid);
		// The initial member list holds only the peer. The request code 1014 must match the check
		// in onActivityResult.
		startActivityForResult(ActivityIntents.getGroupCreateIntent(this, 0, null, "", tempGroupInitialUserUids), 1014);
	}

	// ------------------------------------------------------------------- 工具类的调用方法
	public final RosterElementEntity findRosterEntity()
	{
		// Every exception becomes null, which loadFriendInfo treats as a stranger. getFriendInfo
		// is called without a uid.
		try
		{
			return imc().getFriendInfo();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}

		return null;
	}

	public final boolean isMsgNoPrompt()
	{
		try
		{
			// A null friend info throws NullPointerException here, which is caught and turns into
			// false.
			return imc().getFriendInfo().isMsgNoPrompt();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only the group-creation request is handled. A cancelled or failed creation leaves this
		// page open.
		if (requestCode == 1014)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// 如果群创建成功了，就结束本Activity
				setResult(2002);
				finish();
			}
		}
		else
			{
				// Results for any other request code are only logged.
				Log.d(TAG, "!!! onActivityResult-> requestCode=" + requestCode);
			}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Reloading on every resume lets the page pick up roster changes made in screens opened
		// from here, such as the chat.
		loadFriendInfo();
	}

	@SensorsDataInstrumented
	private void onMsgNoPromtRowClick(View v)
	{
		// setChecked fires the CheckBox's checked-change listener when the state actually changes,
		// so a row click saves through the same path as tapping the switch.
		msgNoPromtSwitch.setChecked(!msgNoPromtSwitch.isChecked());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onMsgNoPromtCheckedChange(CompoundButton buttonView, boolean isChecked)
	{
		// The saved value is the negation of the checkbox state: a checked switch stores false,
		// and an unchecked one stores true.
		boolean turnOn = !isChecked;

		// 保存开关状态至指定用户
		ChatStateHelper.setMsgNoPrompt(self(), turnOn, peerUid);
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

	/** 供“消息提醒”开关监听器调用。 */
	public void handleMsgNoPromtCheckedChange(CompoundButton buttonView, boolean isChecked)
	{
		// Public entry point that delegates to the private instrumented handler.
		onMsgNoPromtCheckedChange(buttonView, isChecked);
	}

	@SensorsDataInstrumented
	private void onNotifyRowClick(View v)
	{
		notifySwitch.setChecked(!notifySwitch.isChecked());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onNotifyCheckedChange(CompoundButton buttonView, boolean isChecked)
	{
		// The type argument is 4 when isMsgNoPrompt returns true and 8 otherwise, including when
		// the lookup fails. The name comes from the text on screen, so it is the roster nickname
		// for a friend and the intent nickname for a stranger.
		NotifySettingHelper.saveNotify(self(), isChecked, (isMsgNoPrompt() ? 4 : 8), peerUid, nicknameView.getText().toString());
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

	/** 供通知开关监听器调用。 */
	public void handleNotifyCheckedChange(CompoundButton buttonView, boolean isChecked)
	{
		// Public entry point that delegates to the private instrumented handler.
		onNotifyCheckedChange(buttonView, isChecked);
	}

	// ------------------------------------------------------------------- 以下是onClick事件处理方法
	@SensorsDataInstrumented
	private void onAvatarClick(View v)
	{
		ChatLauncher.openChat(self(), peerUid, null);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onCreateGroupClick(View v)
	{
		startCreateGroup();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onClearHistoryClick(View v)
	{
		showClearHistoryDialog();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onSearchHistoryClick(View v)
	{
		// Passes chat type 0 with the peer uid as the data id.
		openSearchMsgDetail(self(), 0, peerUid);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Builds the search metadata from the chat type and the data id, then starts the result screen
	 * from the given context.
	 */
	public static void openSearchMsgDetail(Context _context, int messageType, String dataId)
	{
		MsgSummaryContentDTO searchMetaDO = new MsgSummaryContentDTO();
		searchMetaDO.setChatType(messageType);
		searchMetaDO.setDataId(dataId);
		Intent msgDetailIntent = MsgSummaryContent.createSearhMsgDetailIntent(_context, null, searchMetaDO);
		_context.startActivity(msgDetailIntent);
	}

	@SensorsDataInstrumented
	private void onClearConfirmClick(DialogInterface dialog, int which)
	{
		// 调用本方法的意义为用户确实要清空聊天记录
		ChatInfoActivity.clearChatHistory(self(), isMsgNoPrompt() ? 4 : 8, peerUid);
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
