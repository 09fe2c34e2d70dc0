/*
 * Handles the forgot-password screen, which sends a reset request for an email address without
 * loading any data from the server. initViews inflates the layout and binds the email field and
 * next button before calling super.initViews, which the existing comment says is required for
 * fetchData to be called back. The next button validates the address, then starts
 * ResetPasswordTask. The task posts the trimmed address in the background and then shows a
 * confirmation dialog that closes the screen.
 */
package com.mivator.channel.app.im.logic.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DeviceUtils;
import unnamed.GiftHttpApi;
import unnamed.LoadingAsyncTask;

public class ForgetPassWordActivity extends DataLoadableActivity
{
	public EditText emailEdit = null;
	public Button nextButton = null;

	@Override
	public DataFromServer fetchData(String... params)
	{
		// 本页面不需要回调此接口，所以此处不需要任务实现
		return null;
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		this.customeTitleBarResId = R.id.forget_password_title_bar;

		this.setContentView(R.layout.forget_password);
		
		this.emailEdit =  this.findViewById(R.id.forget_password_edit_text);
		this.nextButton =  this.findViewById(R.id.forget_password_next_btn);

		this.setTitle(R.string.forget_password_title);

		// 须调用super.initViews()，否则不会回调fetchData()来自动加载数据
		super.initViews(savedInstanceState);
	}

	@Override
	public void initListeners()
	{
		// 点击「下一步」按钮
		this.nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View view)
			{
				// 验证数据合法性
				if(String.valueOf(emailEdit.getText()).trim().length() <= 0)
				{
					// The checks run in order and stop at the first failure. A blank address gets
					// the empty-field error, and only a non-blank address is checked for format,
					// so each click produces either exactly one error or one request.
					emailEdit.setError($$(R.string.forget_password_mail_address));
				}
				// 验证EMAIL格式合法性
				else if(!DeviceUtils.isValidEmail(String.valueOf(emailEdit.getText()).trim()))
				{
					emailEdit.setError($$(R.string.forget_password_mail_address_invalid));
				}
				else
				{
					// 发起修改密码的HTTP请求
					new ResetPasswordTask().execute();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	@Override
	public void onDataLoaded(Object data)
	{
		// 本页面不需要回调此接口，所以此处不需要任务实现
	}

	/**
	 * 密码重设异步任务
	 *
	 */
	public class ResetPasswordTask extends LoadingAsyncTask<String, Integer, DataFromServer>
	{
		public ResetPasswordTask()
		{
			// Passes this activity and a localized string to the loading task base class, so the
			// task is tied to this screen.
			super(ForgetPassWordActivity.this, ForgetPassWordActivity.this.$$(R.string.general_send));
		}

		@Override
		public void onResult(Object data)
		{
			// 不论服务端返回什么，都提示已发出请求
			AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPassWordActivity.this);
			builder.setTitle(R.string.general_tip);
			builder.setMessage(R.string.forget_password_send_request_message);
			builder.setNegativeButton(R.string.general_ok, new DialogInterface.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which)
				{
					// Closing the screen from the dialog's only button returns the user to the
					// previous screen once the request has been acknowledged.
					ForgetPassWordActivity.this.finish();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			builder.show();
		}

		@Override
		public DataFromServer doInBackground(String... params)
		{
			DataFromServer dfs = GiftHttpApi.requestPasswordReset(String.valueOf(emailEdit.getText()).trim());
			return dfs;
		}
	}
}
