/*
 * Collects feedback text and hands it to a mail app the user picks. The send button trims the
 * text. Empty text sets an error on the field, and otherwise launchMail builds an ACTION_SEND
 * intent with the title string as subject and the text as body, then shows a chooser.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ChatManager;
import unnamed.StringUtils2;

/**
 * 发送邮件界面类：用于在“关于”界面中发送用户反馈邮件。
 * 
 */
public class SendMailActivity extends ActivityRoot
{
	private TextView contentText = null;
	private Button sendButton = null;

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.main_about_send_mail_titleBar;
		setContentView(R.layout.main_about_send_mail);

		contentText = (TextView) findViewById(R.id.main_about_send_mail_content);
		sendButton = (Button) findViewById(R.id.main_about_send_mail_sendBtn);

		setTitle(R.string.main_about_send_mail_title);
	}

	//// 下面是事件监听和回调实现处 BEGIN //////////////////////////////////////////

	@Override
	public void initListeners()
	{
		sendButton.setOnClickListener((view) -> {
			String s = String.valueOf(contentText.getText()).trim();
			// Text made only of whitespace counts as empty because it was trimmed first.
			if (!StringUtils2.isEmpty(s))
			{
				launchMail(s);
			}
			else
			{
				contentText.setError(getString(R.string.main_about_send_mail_content));
			}

			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
	}

	/**
	 * 打开发邮件界面。
	 * 
	 * @param content
	 */
	public final void launchMail(String content)
	{
		// 初始化发邮件的Action
		Intent it = new Intent(Intent.ACTION_SEND);
		// 设置数据类型
		it.setType("plain/text");

		ChatManager.getInstance().refreshRoster();
		// 邮件正文为用户填写的反馈，由用户选择的邮件应用发送
		it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_about_send_mail_title));
		it.putExtra(Intent.EXTRA_TEXT, content);
		// The intent sets no recipient, so the chosen mail app leaves the address to the user.
		startActivity(Intent.createChooser(it, getString(R.string.main_about_send_mail_title)));
	}
	//// 下面是事件监听和回调实现处 END //////////////////////////////////////////
}
