/*
 * Shows one incoming friend request, read from the intent, with nickname, uid, request message and
 * avatar. Agree and reject send the matching IM command from a background task in processRequest.
 * A zero reply code returns the requester uid to the caller under "__friendInfoForInit__" with
 * RESULT_OK and closes the screen; any other reply shows a warning and keeps it open. The person
 * row opens the requester's user info screen.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;

import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AgreeRequestClickListener;
import unnamed.AvatarLoader;
import unnamed.ChatLauncher;
import unnamed.ChatManager;
import unnamed.ImCommandSender;
import unnamed.RejectRequestClickListener;
import unnamed.StringUtils2;

public class FriendReqProcessActivity  extends DataLoadableActivity{
public static String TAG = FriendReqProcessActivity.class.getSimpleName();
	
	public TextView nicknameView = null;
	public TextView uidAndMailView = null;
	public TextView messageView = null;
	
	public ImageView avatarView = null;
	
	public Button agreeButton = null;
	public Button rejectButton = null;

	// 个人信息入口
	public LinearLayout personInfoContainer = null;
	
	/**
	 * Read from intent slot 0 and never reloaded; initViews, onDataLoaded, processRequest and
	 * onPersonInfoClick all dereference it.
	 */
	public RosterElementEntity requestEntity = null;

	@Override
	public void initViews(Bundle bundle){
		customeTitleBarResId = R.id.sns_friend_request_process_form_titleBar;

		// 画面布局
		setContentView(R.layout.sns_friend_request_process_form);
		// 检索控件
		this.nicknameView = (TextView)findViewById(R.id.sns_friend_request_process_form_nicknameView);
		this.uidAndMailView = (TextView)findViewById(R.id.sns_friend_request_process_form_uidAndMailView);
		this.messageView = (TextView)findViewById(R.id.sns_friend_request_process_form_bzView);
		this.agreeButton = (Button)findViewById(R.id.sns_friend_request_process_form_agreeBtn);
		this.rejectButton = (Button)findViewById(R.id.sns_friend_request_process_form_rejectBtn);
		this.avatarView = (ImageView)findViewById(R.id.sns_friend_request_process_form_faceView);
		this.personInfoContainer = (LinearLayout) findViewById(R.id.sns_friend_request_person_info_LL);
		
		this.setTitle(R.string.sns_friend_request_process_form_title);//设置本页面标题栏文本
		// Data comes only from the intent. onDataLoaded fills the text first, and the avatar is
		// then loaded from the requester's uid and avatar file name, both read from requestEntity.
		setAutoLoad(false);
		// 初始化UI后有关逻辑代码
		onDataLoaded(this.requestEntity);
		// 加载头像
		AvatarLoader.loadAvatar(this, this.requestEntity.getUser_uid()
				, this.requestEntity.getUserAvatarFileName()
				, this.avatarView
				, 30
				, R.drawable.default_avatar_yuan_60_3x
				, true
				, true);
	}

	/**
	 * 将数据填充到界面。
	 */
	@Override
	public void onDataLoaded(Object dataToView)
	{
		if(dataToView != null && dataToView instanceof RosterElementEntity)
		{
			RosterElementEntity entity = (RosterElementEntity)dataToView;
			this.nicknameView.setText(entity.getNickname());
			this.uidAndMailView.setText(entity.getUser_uid());
			// The message is read from requestEntity's ex1 rather than from the argument; in
			// initViews both are the same object. When the text is empty, the layout's default
			// message stays.
			if(!StringUtils2.isEmpty(String.valueOf(requestEntity.getEx1()))){
				this.messageView.setText(String.valueOf(requestEntity.getEx1()));
			}
		}
		else
		{
			Log.w(TAG, "dateToView="+dataToView);
			WidgetUtils.showToast(this, "dateToView="+dataToView, WidgetUtils.ToastType.WARN);
		}
	}
	// 从intent中读取好友请求数据
	@Override
	public void initDataFromIntent(){
		List<Object> objects = ActivityIntents.readFriendReqProcessArgs(getIntent());
		// Any value in slot 0 that is not a RosterElementEntity throws ClassCastException.
		this.requestEntity = (RosterElementEntity)objects.get(0);
	}

	@Override
	public DataFromServer fetchData(String... params){
		// Makes no server fetch; everything shown comes from the intent.
		return null;
	}

	@Override
	public void initListeners(){
		// Agree and reject use listener objects constructed with this activity; the person row
		// uses a lambda.
		this.agreeButton.setOnClickListener(new AgreeRequestClickListener(FriendReqProcessActivity.this));
		this.rejectButton.setOnClickListener(new RejectRequestClickListener(FriendReqProcessActivity.this));
		this.personInfoContainer.setOnClickListener(v -> onPersonInfoClick(v));
	}

	@SensorsDataInstrumented
	private void onAgreeClick(View view) {
		// The getClientManager result is discarded before processRequest runs.
		ChatManager.getInstance().getClientManager();
		processRequest(true);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onRejectClick(View view) {
		ChatManager.getInstance().getClientManager();
		processRequest(false);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 经IM连接同意或拒绝该好友请求；成功后把请求者uid（"__friendInfoForInit__"）回传给请求列表并关闭本界面。
	 */
	private void processRequest(final boolean agree) {
		// The uid and command body are built on the calling thread before the task starts, so the
		// background step only sends them.
		final String requesterUid = requestEntity.getUser_uid();
		final CMDBody4ProcessFriendRequest body = new CMDBody4ProcessFriendRequest(
				ChatManager.getInstance().getClient().getLoginUserId(), requesterUid);
		new AsyncTask<Object, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Object... params) {
				// agree chooses which command is sent; both calls return the Integer code that
				// onPostExecute reads.
				return agree ? ImCommandSender.sendAgreeFriendRequest(FriendReqProcessActivity.this, body)
						: ImCommandSender.sendRejectFriendRequest(FriendReqProcessActivity.this, body);
			}

			@Override
			protected void onPostExecute(Integer code) {
				// onPostExecute runs on the main thread. Only code 0 counts as success; a null or
				// any other code, e.g. 1, shows the warning toast and leaves the screen open for a
				// retry.
				if (code != null && code == 0) {
					Intent result = new Intent();
					result.putExtra("__friendInfoForInit__", requesterUid);
					setResult(RESULT_OK, result);
					finish();
				} else
					WidgetUtils.showToast(FriendReqProcessActivity.this, "操作失败，请稍后再试", WidgetUtils.ToastType.WARN);
			}
		}.execute();
	}

	@SensorsDataInstrumented
	private void onPersonInfoClick(View view) {
		// Opens the requester's profile by uid.
		ChatLauncher.openUserInfo(self(), requestEntity.getUser_uid(), null);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Public forwarders to the private handlers, which also record the click for analytics.
	 */
	public void onAgreeTap(View v)
	{
		onAgreeClick(v);
	}

	public void onRejectTap(View v)
	{
		onRejectClick(v);
	}}
