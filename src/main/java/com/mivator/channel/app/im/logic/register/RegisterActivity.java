/*
 * Runs user sign-up. It validates the form, posts a registration request off the main thread, and
 * hands the new account to a success screen. validateAndRegister checks the fields in a fixed
 * order and starts RegisterTask only when all checks pass. The task builds a UserRegisterDTO,
 * sends it, and parses the reply into a user id. Empty means failure and "0" means the mail is
 * taken; any other value opens RegisterSuccessActivity with request code 3. When that screen
 * returns RESULT_OK, onActivityResult forwards its data to this activity's caller and finishes, so
 * the login data reaches whoever opened registration.
 */
package com.mivator.channel.app.im.logic.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;

import unnamed.ActivityIntents;
import unnamed.AppConstants;
import unnamed.AvatarHelper;
import unnamed.DeviceUtils;
import unnamed.GiftHttpApi;
import unnamed.ProgressTask;
import unnamed.StringUtils2;

/**
 * 用户注册页。
 */
public class RegisterActivity extends DataLoadableActivity
{
	public TextView nicknameEdit = null;
	public TextView emailEdit = null;
	public TextView passwordEdit = null;
	public TextView confirmPasswordEdit = null;
	public RadioButton maleRadio = null;
	public CheckBox agreeCheckBox = null;
	public Button clauseButton = null;
	public Button submitButton = null;
	public Button cancelButton = null;

	@SensorsDataInstrumented
    private void onClauseClick(View v) {
        // Chooses the Chinese or English terms page from AvatarHelper.isChineseLanguage and opens
        // it in the shared web screen with a short title.
        Intent i = ActivityIntents.getCommonWebIntent(RegisterActivity.this, AvatarHelper.isChineseLanguage() ? AppConstants.REGISTER_CLAUSE_URL_ZH : AppConstants.REGISTER_CLAUSE_URL_EN, $$(R.string.register_form_view_look_caluse_simple), true);
        startActivity(i);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        validateAndRegister();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
	public void initViews(Bundle savedInstanceState)
	{
		this.customeTitleBarResId = R.id.register_form_titleBar;

		this.setContentView(R.layout.register_form);

		// 设置标题
		this.setTitle(R.string.register_form_title);

		// 本界面不需要从服务端加载数据，关闭自动加载
		this.setAutoLoad(false);

		this.nicknameEdit = this.findViewById(R.id.resigter_form_nicknameEdit);
		this.emailEdit = this.findViewById(R.id.register_form_emailEdit);
		this.passwordEdit = this.findViewById(R.id.register_form_passwordEdit);
		this.confirmPasswordEdit = this.findViewById(R.id.register_form_conformPswEdit);
		this.maleRadio =  this.findViewById(R.id.register_form_manCb);
		RadioButton femaleRadio = this.findViewById(R.id.register_form_womanCb);
		this.agreeCheckBox = this.findViewById(R.id.register_form_agreeLisenseCb);
		this.clauseButton =  this.findViewById(R.id.register_form_to_clause);
		this.submitButton =  this.findViewById(R.id.register_form_submitBtn);
		this.cancelButton =  this.findViewById(R.id.register_form_cancelBtn);
	}

	@Override
	public void initListeners()
	{
		// 点击「用户协议」按钮
		this.clauseButton.setOnClickListener(v -> onClauseClick(v));

		// 点击「立即注册」按钮
		this.submitButton.setOnClickListener(v -> onSubmitClick(v));

		// 点击「取消」按钮
		this.cancelButton.setOnClickListener(v -> onCancelClick(v));
	}

	@Override
	public DataFromServer fetchData(String... params)
	{
		// 本界面不需要从服务端fetchData，所以此处不需要任务实现
		return null;
	}

	@Override
	public void onDataLoaded(Object data)
	{
		// 本界面不需要从服务端fetchData，所以此处不需要任务实现
	}

	/**
	 * Only the first failing check shows an error, on the field at fault, so fixing one field can
	 * reveal the next. The blank checks trim, so a nickname of only spaces counts as empty.
	 */
	public final void validateAndRegister()
	{
		// 验证输入数据的合法性
		if(String.valueOf(this.nicknameEdit.getText()).trim().length() <= 0)
		{
			this.nicknameEdit.setError($$(R.string.register_form_valid_nick_name));
		}
		else if(String.valueOf(this.emailEdit.getText()).trim().length() <= 0)
		{
			this.emailEdit.setError($$(R.string.register_form_valid_mail));
		}
		else if(!DeviceUtils.isValidEmail(String.valueOf(this.emailEdit.getText()).trim()))
		{
			this.emailEdit.setError($$(R.string.general_invild));
		}
		else if(String.valueOf(this.passwordEdit.getText()).trim().length() <= 0)
		{
			this.passwordEdit.setError($$(R.string.register_form_valid_psw));
		}
		// 两次输入的密码须一致
		else if(!String.valueOf(this.passwordEdit.getText()).equals(
				String.valueOf(this.confirmPasswordEdit.getText())))
		{
			// The two passwords are compared untrimmed and case-sensitive, so "abc" and "abc " do
			// not match even though both pass the trimmed blank check above.
			this.confirmPasswordEdit.setError($$(R.string.register_form_valid_psw_not_same));
		}
		else if(!this.agreeCheckBox.isChecked())
		{
			// A request is only sent when the terms box is checked, even if every text field is
			// valid.
			this.agreeCheckBox.setError($$(R.string.register_form_valid_agree_role));
		}
		else
		{
			// 验证通过后发起注册的HTTP请求
			new RegisterTask().execute();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// for注册成功后的返回处理
		if(requestCode == 3
				&& resultCode == RESULT_OK)
		{
			// 回传下返回的数据
			this.setResult(RESULT_OK, data);
			// Request code 3 is the one RegisterTask uses to open the success screen. The data
			// here is the login intent that RegisterSuccessActivity sets as its result. Any other
			// code or a cancelled result leaves this screen open.
			this.finish();
		}
	}

	/**
	 * 组织用户输入的注册信息，仅作为注册的HTTP的请求之用。
	 * 
	 * @return
	 */
	public UserRegisterDTO collectRegisterDto()
	{
		UserRegisterDTO urd = new UserRegisterDTO();
		urd.setNickname(String.valueOf(this.nicknameEdit.getText()));
		urd.setUser_mail(String.valueOf(this.emailEdit.getText()).toLowerCase());
		urd.setUser_psw(String.valueOf(this.passwordEdit.getText()));
		urd.setUser_sex(this.maleRadio.isChecked() ? "1" : "0");
		return urd;
	}

	public class RegisterTask extends ProgressTask<String, Integer, DataFromServer>
	{
		/**
		 * Filled in doInBackground and read again in onResult, where the server's new uid is
		 * attached before it is passed on.
		 */
		public UserRegisterDTO registerDto = null;

		public RegisterTask()
		{
			super(RegisterActivity.this, RegisterActivity.this.$$(R.string.general_submitting));
		}

		@Override
		public void onResult(Object data)
		{
			// A null response skips parsing and falls into the empty-uid branch, so a missing
			// reply and an unparseable one show the same generic error.
			String newUid = null;
			if(data != null)
				newUid = GiftHttpApi.parseRegisterResponse((String)data);

			if(StringUtils2.isEmpty(newUid))
			{
				AlertDialog.Builder errorbuilder = new AlertDialog.Builder(RegisterActivity.this);
				errorbuilder.setTitle(R.string.general_error);
				errorbuilder.setMessage(R.string.register_form_error_message);
				errorbuilder.setPositiveButton(R.string.general_ok, null);
				errorbuilder.setNegativeButton(R.string.general_cancel, null);
				errorbuilder.show();
			}
			// 邮箱被重复时服务端会返回0
			else if(newUid.equals("0"))
			{
				AlertDialog.Builder errorbuilder = new AlertDialog.Builder(RegisterActivity.this);
				errorbuilder.setTitle(R.string.general_error);
				errorbuilder.setMessage(R.string.register_form_error_mail_exist);
				errorbuilder.setPositiveButton(R.string.general_ok, null);
				errorbuilder.setNegativeButton(R.string.general_cancel, null);
				errorbuilder.show();
			}
			else
			{
				// Only the success branch mutates the DTO, so the success screen receives the
				// nickname, lowercased mail, password, sex and the new uid together.
				registerDto.setUser_uid(newUid);

				Intent intent = ActivityIntents.getRegisterSuccessIntent(RegisterActivity.this,
						registerDto);
				// Request code 3 must match the check in onActivityResult, or the returned login
				// data would not be forwarded.
				RegisterActivity.this.startActivityForResult(intent, 3);
			}
		}

		@Override
		public DataFromServer doInBackground(String... params)
		{
			// Collects the form at send time, so it reflects the field values as they are when the
			// task runs.
			this.registerDto = collectRegisterDto();

			DataFromServer dfs = GiftHttpApi.registerUser(this.registerDto);
			return dfs;
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			// The submit button is disabled while the request is in flight, so repeated taps
			// cannot start a second registration.
			RegisterActivity.this.submitButton.setEnabled(false);
		};

		@Override
		public void onPostExecute(DataFromServer result)
		{
			super.onPostExecute(result);
			// Re-enables submit after the request finishes, whatever the outcome, so the user can
			// correct the form and retry.
			RegisterActivity.this.submitButton.setEnabled(true);
		};
	}
}
