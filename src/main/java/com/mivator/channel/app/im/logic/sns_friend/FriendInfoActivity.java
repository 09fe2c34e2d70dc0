/*
 * Shows one contact's profile and the actions on it. The entity from the intent fills the header
 * and names at once. The local roster cache and then the department cache, each through a
 * callback, fill job number, post, phone, mail and department, and copy those fields back into
 * rosterEntity. Message, audio and video buttons check the network and IM login before opening a
 * chat. The remark row opens the remark editor under request code 1, and its OK result rebinds the
 * names; deleting asks for confirmation, runs a delete task and broadcasts an event.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity;
import com.eva.framework.dto.DataFromServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;

import unnamed.ActivityIntents;
import unnamed.AvatarHelper;
import unnamed.ChatManager;
import unnamed.ChatNavigator;
import unnamed.DeleteFriendTask;
import unnamed.DeviceUtils;
import unnamed.ImClient;
import unnamed.PermissionHelper;
import unnamed.PhoneCallClickListener;
import unnamed.StringUtils2;
import unnamed.ToastHelper;

public class FriendInfoActivity  extends DataLoadableActivity{
public static String TAG = FriendInfoActivity.class.getSimpleName();
	
	/**
	 * View fields stay null until initViews binds them from sns_friend_info; initView and every
	 * click handler assume that binding has already happened.
	 */
	public TextView headerView = null;
	public TextView markerNameView = null;
	public TextView statusView = null;
	public TextView nameView = null;
	public RelativeLayout readMessageContainer = null;
	public LinearLayout sendMessageContainer = null;
	public LinearLayout sendMessageButton = null;
	public LinearLayout sendAudioButton = null;
	public LinearLayout sendVideoButton = null;
	public LinearLayout infoContainer = null;
	public TextView jobNumberView = null;
	public ImageView jobNumberCopyButton = null;
	public TextView departmentView = null;
	public TextView stationView = null;
	public RelativeLayout phoneContainer = null;
	public TextView phoneView = null;
	public ImageView phoneIcon = null;
	public TextView emailView = null;
	public ImageView emailCopyButton = null;
	public RelativeLayout remarkContainer = null;
	public TextView remarkView = null;
	public TextView deleteButton = null;
	public TextView addButton = null;
	
	/**
	 * Entity read from the intent. initView later copies mobile, code, mail and post from the
	 * cached roster into it, so the copy and dial handlers read those values once that callback
	 * has run.
	 */
	public RosterElementEntity rosterEntity = null;		
	// 添加好友时传入的附加参数
    public Integer sourceType = null;
	
		
	/**
	 * Called at the end of initViews, after every view lookup, because it writes to those views;
	 * it also dereferences rosterEntity, so initDataFromIntent must already have stored a non-null
	 * entity.
	 */
	public final void initView()
	{
        // Fills header, names and remark from the intent's entity right away, so the screen has
        // content before the roster cache answers.
        onDataLoaded(rosterEntity);

        // The remark row starts hidden; initListeners makes it clickable only for same-subject or
        // friend contacts.
        remarkContainer.setVisibility(View.GONE);
        ChatManager.getInstance().getClientManager();
        // The department lookup is nested inside this roster callback, so the department text is
        // set only after the roster load has called back.
        imc().LOCAL_DATA.getRoster(() -> {
            // The cache is keyed by friend uid; a contact missing from it keeps only the intent's
            // data, and the detail fields stay at their layout defaults.
            RosterElementEntity rosterElementEntity = imc().LOCAL_DATA.getRostersMapKeyIsFriendUid().get(rosterEntity.getUser_uid());
            if(rosterElementEntity!=null) {
                jobNumberView.setText(rosterElementEntity.getEmpCode());
                stationView.setText(rosterElementEntity.getPostName());
                phoneView.setText(rosterElementEntity.getEmpMobile());
                emailView.setText(rosterElementEntity.getEmpMail());
                // Copying the cached values into rosterEntity matters because
                // onJobNumberCopyClick, onEmailCopyClick and onPhoneClick read rosterEntity, not
                // the views.
                rosterEntity.setEmpMobile(rosterElementEntity.getEmpMobile());
                rosterEntity.setEmpCode(rosterElementEntity.getEmpCode());
                rosterEntity.setEmpMail(rosterElementEntity.getEmpMail());
                rosterEntity.setPostName(rosterElementEntity.getPostName());
            }
            // Runs whether or not the friend was found in the roster cache.
            imc().LOCAL_DATA.getDepartment(()->{
                // Every company entry is visited; when none matches the department id,
                // departmentView keeps its previous text.
                imc().LOCAL_DATA.getCompanysMapKeyIsCompId().entrySet().forEach(entry -> {
                    // Company ids and department ids are matched on the whole id, so only the
                    // entry for the friend's department sets the text.
                    if(entry.getKey().longValue() == rosterEntity.getDepartId()) {
                        departmentView.setText(entry.getValue().getCompName());
                    }
                });
            },false);
        },false);
	}

	/**
	 * 将数据填充到界面。
	 */
	@Override
	public void onDataLoaded(Object dataToView)
	{
        // A null value, or one that is not a RosterElementEntity, takes the else branch: it logs,
        // shows a warning toast with the value and changes no view.
        if(dataToView != null && dataToView instanceof RosterElementEntity)
		{
			RosterElementEntity roster = (RosterElementEntity)dataToView;
			// Background and avatar text are both computed from the nickname alone.
			headerView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(roster.getNickname()));
			headerView.setText(AvatarHelper.getAvatarText(roster.getNickname()));

			markerNameView.setText(roster.getNickNameWithRemark());

			// bindRoster sets markerNameView again, together with nameView and remarkView;
			// onActivityResult reuses it to refresh the screen after a remark edit.
			bindRoster(roster);
		}
		else
		{
			Log.w(TAG, "dateToView="+dataToView);
			WidgetUtils.showToast(this, "dateToView="+dataToView, WidgetUtils.ToastType.WARN);
		}
	}

	public final void bindRoster(RosterElementEntity roster)
	{
		this.markerNameView.setText(roster.getNickNameWithRemark());
		// With a non-empty remark the nickname goes before the subject name, e.g. nickname Lee and
		// subject Sales give "Lee@Sales"; without a remark the line is "@Sales".
		if(!StringUtils2.isEmpty(roster.getFriendRemark())){
			this.nameView.setText(roster.getNickname() + "@" + roster.getSubjectShowName());
		}else {
			this.nameView.setText("@" + roster.getSubjectShowName());
		}
		this.remarkView.setText(roster.getFriendRemark());
	}
	
	// 从intent中读取好友数据
	@Override
	public void initDataFromIntent(){
		// Slot 0 must hold the RosterElementEntity and slot 1 the Integer source type; any other
		// type in either slot throws ClassCastException here.
		List<Object> dataList = ActivityIntents.readFriendInfoArgs(getIntent());
		rosterEntity = (RosterElementEntity)dataList.get(0);
		sourceType = (Integer)dataList.get(1);
	}

	@Override
	public void initViews(Bundle bundle){
		setContentView(R.layout.sns_friend_info);

		this.headerView = (TextView)findViewById(R.id.friend_header);
		this.markerNameView = (TextView)findViewById(R.id.friend_marker_name);
		this.statusView = (TextView) findViewById(R.id.friend_status);
		this.nameView = (TextView) findViewById(R.id.friend_name);
		this.readMessageContainer = (RelativeLayout)findViewById(R.id.friend_read_message_container);
		this.sendMessageContainer = (LinearLayout)findViewById(R.id.friend_send_message_container);
		this.sendMessageButton = (LinearLayout)findViewById(R.id.friend_send_message);
		this.sendAudioButton = (LinearLayout)findViewById(R.id.friend_send_audio);
		this.sendVideoButton = (LinearLayout)findViewById(R.id.friend_send_video);
		this.infoContainer = (LinearLayout)findViewById(R.id.friend_info_container);
		this.jobNumberView = (TextView)findViewById(R.id.friend_job_number);
		this.jobNumberCopyButton = (ImageView)findViewById(R.id.friend_job_number_copy);
		this.departmentView = (TextView)findViewById(R.id.friend_department);
		this.stationView = (TextView)findViewById(R.id.friend_station);
		this.phoneContainer = (RelativeLayout)findViewById(R.id.friend_phone_container);
		this.phoneView = (TextView)findViewById(R.id.friend_phone);
		this.phoneIcon = (ImageView)findViewById(R.id.friend_phone_icon);
		this.emailView = (TextView)findViewById(R.id.friend_email);
		this.emailCopyButton = (ImageView)findViewById(R.id.friend_email_copy);
		this.remarkContainer = (RelativeLayout)findViewById(R.id.friend_remark_container);
		this.remarkView = (TextView)findViewById(R.id.friend_remark);
		this.deleteButton = (TextView)findViewById(R.id.friend_delete);
		this.addButton = (TextView)findViewById(R.id.friend_add);

		// 关闭启动时数据加载功能
		setAutoLoad(false);
		// 初始化UI后有关逻辑代码
		initView();
	}

	@Override
	public void initListeners(){
		this.readMessageContainer.setOnClickListener(v -> FriendInfoActivity.this.onReadMessageClick(v));
		this.jobNumberCopyButton.setOnClickListener(v -> FriendInfoActivity.this.onJobNumberCopyClick(v));
		// Clicks on the department and phone text only report to analytics; the phone icon uses
		// PhoneCallClickListener instead.
		this.departmentView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
		this.phoneView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
		this.phoneIcon.setOnClickListener(new PhoneCallClickListener(FriendInfoActivity.this));
		this.emailCopyButton.setOnClickListener(v -> FriendInfoActivity.this.onEmailCopyClick(v));
		this.sendVideoButton.setOnClickListener(v -> FriendInfoActivity.this.onVideoButtonClick(v));
		this.sendAudioButton.setOnClickListener(v -> FriendInfoActivity.this.onAudioButtonClick(v));
		this.sendMessageButton.setOnClickListener(v -> FriendInfoActivity.this.onSendMessageClick(v));
		this.addButton.setOnClickListener(v -> FriendInfoActivity.this.onAddClick(v));
		this.deleteButton.setOnClickListener(v -> FriendInfoActivity.this.onDeleteClick(v));
		// The remark row gets a listener only when the contact shares the subject or is flagged as
		// a friend; otherwise tapping it does nothing.
		if(isSameSubjectOrFriend()){
			View.OnClickListener remarkContainerOnAudioClickListener = v -> FriendInfoActivity.this.onAudioStartClick(v);
			this.remarkContainer.setOnClickListener(remarkContainerOnAudioClickListener);
		}
		findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results that are not OK return early and skip the super call as well.
		if (resultCode != RESULT_OK){
			return;
		}
		switch (requestCode)
		{
			// Request code 1 is the one onAudioStartClick uses to open the remark editor.
			case 1:
				if(rosterEntity != null)
				{
					// The editor saved the remark into the local friend list: show it here too.
					RosterElementEntity friend = this.imc().getRosterProvider().get(rosterEntity.getUser_uid());
					// A uid that is missing from the provider leaves the shown names unchanged.
					if(friend != null)
						bindRoster(friend);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * The (Observable, Object) parameters let it serve as the callback that
	 * PermissionHelper.requestCallPermissions takes; both are ignored, and the chat opens with
	 * mode 2, where startAudioChat passes 1.
	 */
	private void startVideoChat(Observable o, Object arg)
	{
		FriendChattingActivity.startChatActivity(FriendInfoActivity.this, rosterEntity.getUser_uid(), rosterEntity.getNickname(), 2);
	}
	private void startAudioChat(Observable o, Object arg)
	{
		FriendChattingActivity.startChatActivity(FriendInfoActivity.this, rosterEntity.getUser_uid(), rosterEntity.getNickname(), 1);
	}
	public final boolean isSameSubjectOrFriend(){
		// True when either sameSubject or friendFlg equals 1; any other values, e.g. 0 for both,
		// count as neither.
		return rosterEntity.getSameSubject()==1||rosterEntity.getFriendFlg()==1;
	}

	@Override
	public DataFromServer fetchData(String... params) {
		// Makes no server fetch; this screen's data comes from the intent and the local caches.
		return null;
	}

	public final boolean canProceed(boolean reqIM, boolean reqAPNs)
	{
        // Returns true for any arguments, so the third check in onSendMessageClick never stops the
        // send.
        return true;
	}
	public final boolean isImOnline()
	{
		// Reads the IM client singleton's login state at the moment of the call; all three chat
		// buttons stop while it is false.
		return ImClient.getInstance().isLoggedIn();
	}

	@SensorsDataInstrumented
	private void onBackClick(View view) {
		this.finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onReadMessageClick(View view) {
		// Unlike onSendMessageClick, this opens the chat without checking the network or IM login.
		Intent intent =  ActivityIntents.getFriendChattingIntent(self(), rosterEntity.getUser_uid(), rosterEntity.getNickname());
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onJobNumberCopyClick(View view) {
		// Copies whatever empCode rosterEntity holds, which is the cached value only once
		// initView's roster callback has found the friend; the success toast is shown without
		// checking the copy.
		DeviceUtils.copyToClipboard(this, rosterEntity.getEmpCode());
		WidgetUtils.showToast(FriendInfoActivity.this, "复制成功", WidgetUtils.ToastType.OK);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onPhoneClick(View view) {
		// ensureLoaded only calls getClientManager and discards the result. ACTION_DIAL then opens
		// the dialer with the number filled in and does not place the call; an empty mobile skips
		// it.
		ensureLoaded();
		// 拨打对方的手机号（打开系统拨号界面）
		if (!StringUtils2.isEmpty(rosterEntity.getEmpMobile()))
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rosterEntity.getEmpMobile())));
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Public entry that forwards to the private handler, which also records the click.
	 */
	public void onPhoneTap(View view)
	{
		onPhoneClick(view);
	}

	@SensorsDataInstrumented
	private void onEmailCopyClick(View view) {
		// Same steps as the job number copy, using the mail address that initView copied in.
		DeviceUtils.copyToClipboard(this, rosterEntity.getEmpMail());
		WidgetUtils.showToast(FriendInfoActivity.this, "复制成功", WidgetUtils.ToastType.OK);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onVideoButtonClick(View view) {
		// Checks run in order: network, then IM login, then the runtime permission request. Each
		// early exit still records the click, and the chat itself starts only from the permission
		// callback startVideoChat.
		if (!DeviceUtils.isNetworkConnected(this)) {
			ToastHelper.show("网络连接不可用，请检查网络设置后重试");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		if (!this.isImOnline()) {
			ToastHelper.show("请先登录IM后再试");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		PermissionHelper.requestCallPermissions(this, this::startVideoChat, null);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onAudioButtonClick(View view) {
		// Same gate as the video button, ending in startAudioChat.
		if (!DeviceUtils.isNetworkConnected(this)) {
			ToastHelper.show("网络连接不可用，请检查网络设置后重试");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		if (!this.isImOnline()) {
			ToastHelper.show("请先登录IM后再试");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		PermissionHelper.requestCallPermissions(this, this::startAudioChat, null);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onSendMessageClick(View view) {
		if (!DeviceUtils.isNetworkConnected(this)) {
			ToastHelper.show("网络连接不可用，请检查网络设置后重试");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		if (!this.isImOnline()) {
			ToastHelper.show("请先登录IM后再试");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		if (!canProceed(true, false)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		Intent intent =  ActivityIntents.getFriendChattingIntent(self(), rosterEntity.getUser_uid(), rosterEntity.getNickname());
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onAddClick(View view) {
		// Passes the intent's sourceType through unchanged, even when it is null.
		ChatNavigator.addFriend(this, rosterEntity.getUser_uid(), rosterEntity.getNickname(), sourceType);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onDeleteClick(View view) {
		// The nickname with remark is put into the resource pattern by MessageFormat, so that
		// pattern's placeholders and quotes follow MessageFormat rules; the No button only
		// dismisses.
		new AlertDialog.Builder(self())
				.setTitle(R.string.roster_list_delete_title)
				.setMessage(MessageFormat.format(
						$$(R.string.roster_list_delete_confirm_message), rosterEntity.getNickNameWithRemark()))
				.setPositiveButton(R.string.general_yes, (dialog, which) -> FriendInfoActivity.this.onDeleteConfirmed(dialog, which))
				.setNegativeButton(R.string.general_no, null)
				.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onAudioStartClick(View view) {
		// Request code 1 routes the editor's result to the matching case in onActivityResult.
		startActivityForResult(ActivityIntents.getFriendRemarkEditIntent(self(), rosterEntity.getUser_uid()), 1);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onDeleteConfirmed(DialogInterface dialog, int which) {
		// On success it posts EVENT_IM_DELETE_FRIEND with no payload so other screens can react,
		// then closes; on failure the screen stays open and nothing is shown here.
		new DeleteFriendTask(self()) {
			@Override
			public void onFinished(boolean success) {
				if (success) {
					LiveEventBus.get("EVENT_IM_DELETE_FRIEND").post(null);
					FriendInfoActivity.this.finish();
				}
			}
		}.execute(rosterEntity);
		// Dialog clicks are reported with trackDialog rather than trackViewOnClick.
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}

	/**
	 * Calls getClientManager and discards the result; onPhoneClick calls it before dialing.
	 */
	public final void ensureLoaded() {
        ChatManager.getInstance().getClientManager();
    }
}
