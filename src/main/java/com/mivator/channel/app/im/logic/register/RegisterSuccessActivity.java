/*
 * Shows the result of a successful sign-up and returns login data to the registration screen.
 * initDataFromIntent reads the UserRegisterDTO passed in the intent. initViews fills the uid and
 * mail labels from it when it is present. The go button sets a login intent built from the DTO's
 * uid and password as RESULT_OK and finishes, which RegisterActivity then forwards to its own
 * caller.
 */
package com.mivator.channel.app.im.logic.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;

import unnamed.ActivityIntents;

/**
 * 用户注册成功页面。
 */
public class RegisterSuccessActivity extends ActivityRoot
{
	public TextView uidText = null;
	public TextView emailText = null;
	public Button goButton = null;

	public UserRegisterDTO registerDto = null;

	/**
	 * Returns the new uid and the typed password rather than the email, so the login screen can
	 * sign in with the id the server assigned.
	 */
	@SensorsDataInstrumented
    private void onGoClick(View v) {
        // 将注册的数据带回给登陆界面（方便直接登陆之用）
        setResult(RESULT_OK, ActivityIntents.getLoginIntent(RegisterSuccessActivity.this,
                registerDto.getUser_uid(), registerDto.getUser_psw()));
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void initDataFromIntent()
	{
		// This is read before initViews uses registerDto, so the labels can be filled during view
		// setup.
		this.registerDto = ActivityIntents.readUserRegisterDTO(getIntent());
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.register_success);

		this.uidText = this.findViewById(R.id.register_sucess_uid_text);
		this.emailText = this.findViewById(R.id.register_sucess_email_text);
		// If the intent carried no DTO, both labels keep their layout defaults.
		if(this.registerDto != null)
		{
			this.uidText.setText(this.registerDto.getUser_uid());
			this.emailText.setText(this.registerDto.getUser_mail());
		}

		this.goButton =  this.findViewById(R.id.register_success_go_btn);
	}

	@Override
	public void initListeners()
	{
		// 点击「去登陆」按钮
		this.goButton.setOnClickListener(v -> onGoClick(v));
	}
}
