/*
 * Takes an email address and asks the server to send an invite mail to it; nothing is loaded when
 * the screen opens. initDataFromIntent reads an optional address from the intent. initViews copies
 * it into the edit box only if it was set before initViews ran. The send button checks the trimmed
 * text. Empty or badly formed input sets an error on the field. Valid input runs SendInviteTask,
 * which calls the server and shows a dialog only on success.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActivityIntents;
import unnamed.ChatManager;
import unnamed.DeviceUtils;
import unnamed.GiftHttpApi;
import unnamed.LoadingTask;

/**
 * 邀请朋友（即发邮件邀请朋友）界面
 * 
 */
public class InviteFriendActivity extends DataLoadableActivity
{
	/** 要邀请的朋友邮箱地址编辑框 */
	private EditText mailEdit = null;
	/** 发送朋友添加邀请按钮 */
	private TextView sendButton = null;
	/** 从通过intent传递数据中初始化得到 */
	private String initialMail = null;

	@Override
	public void initDataFromIntent()
	{
		initialMail = ActivityIntents.readSendToMail(getIntent());
	}

	@Override
	public DataFromServer fetchData(String... params)
	{
		// Nothing is fetched, and auto loading is turned off in initViews.
		return null;
	}

	@Override
	public void onDataLoaded(Object dataFromFetchData)
	{
		// 本界面没有网络数据加载
	}

	//// 下面是事件监听和回调实现处 BEGIN //////////////////////////////////////////

	/**
	 * 发送异步任务类。
	 * 
	 * 
	 */
	public class SendInviteTask extends LoadingTask
	{
		public SendInviteTask()
		{
			super(InviteFriendActivity.this, $$(R.string.general_loading));
		}

		/**
		 * The params are ignored, and the address is read from the edit box when the task runs,
		 * not when it is created.
		 */
		public DataFromServer sendInvite(String... params)
		{
			// 邀请的朋友邮箱地址
			String sendToMail = String.valueOf(mailEdit.getText()).trim();

			ChatManager.getInstance().refreshRoster();
			// 请服务端向对方邮箱发出邀请邮件
			return GiftHttpApi.sendInviteMail(localUser().getUser_uid(), sendToMail);
		}

		@Override
		public Object doInBackground(Object... paramArrayOfParams)
		{
			return sendInvite((String[]) paramArrayOfParams);
		}

		@Override
		public void onTaskResult(Object result)
		{
			// A failed or non-DataFromServer result shows nothing, and neither does a finishing
			// activity.
			Activity context = InviteFriendActivity.this;
			// 确保界面上下文环境有效，否则不显示提示框
			if (context != null && (!context.isFinishing())
					&& result instanceof DataFromServer && ((DataFromServer) result).isSuccess())
			{
				AlertDialog.Builder b = new AlertDialog.Builder(InviteFriendActivity.this);
				b.setTitle(R.string.general_tip);
				b.setMessage(R.string.sns_invite_friend_form_send_invite_success_message);
				b.setPositiveButton(R.string.general_ok, null);
				b.show();
			}
		}
	}

	@Override
	public void initListeners()
	{
		// The empty check comes before the format check, so a blank field gets the hint message,
		// not the format error. The analytics call runs in all three branches.
		sendButton.setOnClickListener((view) -> {
			// 输入的邮箱为空时
			if (String.valueOf(mailEdit.getText()).trim().length() <= 0)
			{
				mailEdit.setError($$(R.string.sns_invite_friend_form_send_mail_hint));
				// 输入的邮箱格式有误时
			}
			else if (!DeviceUtils.isValidEmail(String.valueOf(mailEdit.getText()).trim()))
			{
				mailEdit.setError($$(R.string.sns_invite_friend_form_validate_mail_not_format));
			}
			else
			{
				// 异步发送邀请
				SendInviteTask sit = new SendInviteTask();
				sit.execute(new String[0]);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
	}

	//// 下面是事件监听和回调实现处 END //////////////////////////////////////////

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.sns_invite_friend_form_titleBar;
		setContentView(R.layout.sns_invite_friend_withmail_form);

		mailEdit = (EditText) findViewById(R.id.invite_friend_form_sendToMailEdit);
		sendButton = (TextView) findViewById(R.id.invite_friend_form_sendBtn);

		setTitle(R.string.sns_invite_friend_form_title);
		// Turned off because fetchData returns nothing to load.
		setAutoLoad(false);

		// A null address leaves the edit box as the layout defines it.
		if (initialMail != null)
			mailEdit.setText(initialMail);
	}
}
