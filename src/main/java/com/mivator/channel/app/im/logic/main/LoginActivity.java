/*
 * Presents the login form: it sets the layout, binds the views, wires the submit, register and
 * forgot-password buttons, and prefills the fields from the saved login when the name field is
 * empty. Submitting trims both fields, shows an inline error for an empty name or password, and
 * otherwise hands the lower-cased name and the password to AddMenuLauncher.login. Registration is
 * started for result with request code 3, and a successful result writes the returned name and
 * password into the fields. The static updateSession refreshes session data, then starts or stops
 * the EventBus instance depending on its flag.
 */
package com.mivator.channel.app.im.logic.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.logic.main.loginimpl.LoginInfoToSave;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observer;

import unnamed.ActivityIntents;
import unnamed.AddMenuLauncher;
import unnamed.ChatStateHelper;
import unnamed.EventBus;
import unnamed.LoginOptions;
import unnamed.SessionDataHelper;
import unnamed.WindowFlagHelper;

/**
 * 登陆界面。
 */
public class LoginActivity extends ActivityRoot {
    /**
     * Log tag, used by updateSession when stopping the event bus throws.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * 通用的登录触发流程方法
     */
    public static void startLoginFlow(Activity parentActivity, LoginOptions onLoginStuff, boolean bGoHome, Observer resultObserver) {
    }

    /**
     * Entry point with no login options, delegating to startLoginFlow; onBackPressed calls it as
     * well.
     */
    public static void launch(Activity parentActivity, boolean bGoHome, Observer resultObserver) {
        startLoginFlow(parentActivity, null, bGoHome, resultObserver);
    }

    /**
     * Bound to the form's input views in initViews; fillSavedLogin casts passwordEdit to EditText
     * to place the cursor, so that view must be an EditText.
     */
    public TextView loginNameEdit = null;
    public TextView passwordEdit = null;

    public Button submitButton = null;
    public Button registerButton = null;
    public Button forgotPswButton = null;

    public View bgView;

    /**
     * 提交按钮单击事件监听器。
     */
    private void onSubmitClicked(View v) {
        //对输入内容的合法性进行检查，并在输入有非法情况时，给出相应的提示。
        attemptLogin();
    }

    /**
     * 注册按钮点击事件监听器。
     */
    private void onRegisterClicked(View v) {
        // Request code 3 is matched in onActivityResult to prefill the form with the newly
        // registered credentials.
        startActivityForResult(ActivityIntents.getRegisterIntent(self()), 3);
    }

    /**
     * 忘记密码按钮点击事件监听器。
     */
    private void onForgotPswClicked(View v) {
        startActivity(ActivityIntents.getForgetPassWordIntent(self()));
    }

    /**
     * 刷新会话数据，并按登录或退出的状态分别处理。
     */
    public static void updateSession(Context context, boolean clearCorpDepartmentSource) {

        // The refresh runs whatever the flag is; true then starts the event bus with the context,
        // and false stops it.
        SessionDataHelper.refresh(context);

        if(clearCorpDepartmentSource) {
            EventBus.getInstance().start(context);
        }
        else {
            // A failure while stopping is only logged, so it does not reach the caller.
            try {
                EventBus.getInstance().stop();
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 尝试登陆。<br>
     * 在所有输入数据允许的情况下，提交登录数据。
     */
    public final void attemptLogin() {
        // Store values at the time of the login attempt.
        String loginName = String.valueOf(loginNameEdit.getText()).trim();
        // The password is trimmed as well, so surrounding spaces are never submitted.
        String password = String.valueOf(passwordEdit.getText()).trim();

        // 校验输入
        if (loginName.length() <= 0) {
            // Validation stops at the first failing field, so only one error shows at a time; a
            // name of only spaces is empty after trimming, while "  Bob " passes as "Bob" and is
            // submitted as "bob".
            loginNameEdit.setError($$(R.string.login_form_validate_login_name_empty));
            return;
        } else if (passwordEdit.getText().length() <= 0) {
            passwordEdit.setError($$(R.string.login_form_validate_login_psw_length_less_six));
            return;
        }

        // 提交登录数据
        AddMenuLauncher.login(this, loginName.toLowerCase(), password);
    }

    @Override
    public void initListeners() {
        // Each listener runs its handler first and then reports the click to the analytics
        // tracker.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onSubmitClicked(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onRegisterClicked(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        forgotPswButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                onForgotPswClicked(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be set before the findViewById lookups below, or they would find no
        // views.
        setContentView(R.layout.login_form);

        // Set up the login form.
        loginNameEdit = (TextView) findViewById(R.id.login_form_uidEdit);
        passwordEdit = (TextView) findViewById(R.id.login_form_passwordEdit);
        submitButton = (Button) findViewById(R.id.login_form_submigBtn);

        registerButton = findViewById(R.id.login_form_registerBtn);
        forgotPswButton = findViewById(R.id.login_form_forgotPswBtn);

        bgView = findViewById(R.id.login_form_bg);
        // Wrapping the label in u tags and parsing it as HTML underlines the forgot-password text.
        forgotPswButton.setText(Html.fromHtml("<u>" + getString(R.string.login_form_btn_forgetpsw) + "</u>"));

        // The version template receives the version name as argument 0 and the version code as
        // argument 1.
        String appCopright = MessageFormat.format($$(R.string.login_form_version_info),
                AddMenuLauncher.getVersionName(),
                AddMenuLauncher.getVersionCode());

        ((TextView) findViewById(R.id.login_form_versionView)).setText(appCopright);

        setTitle(getText(R.string.app_name2));

        // Runs after bgView is bound above, since playBgAnimation starts the animation on it.
        playBgAnimation();

    }

    @Override
    public void configStatusBarTextColorDark() {
        //nop
    }

    /**
     * 自动填入上次保存的登陆信息，如果有的话。
     */
    public void fillSavedLogin() {
        // Prefill happens only while the name field is empty, so text already in it is not
        // overwritten.
        if (loginNameEdit.getText().length() <= 0) {
            LoginInfoToSave lastLoginInfo = ChatStateHelper.getSavedLoginInfo(this);
            if (lastLoginInfo != null) {
                loginNameEdit.setText(lastLoginInfo.getLoginName());
                passwordEdit.setText(lastLoginInfo.getLoginPsw());

                // 把输入焦点转到密码输入框
                if (passwordEdit.length() > 0) {
                    // Focus moves to the password only when one was restored, and the cursor goes
                    // to its end.
                    passwordEdit.requestFocus();
                    ((EditText) passwordEdit).setSelection(passwordEdit.length());
                }
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // fillSavedLogin reads loginNameEdit and passwordEdit, so they must already be bound by
        // initViews at this point.
        super.init(savedInstanceState);

        //自动填入上次保存的登陆信息
        fillSavedLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the register request with RESULT_OK is handled; the returned list holds the login
        // name at index 0 and the password at index 1.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            //自动填入注册信息
            ArrayList<String> strings = ActivityIntents.readLoginArgs(data);
            loginNameEdit.setText(strings.get(0));
            passwordEdit.setText(strings.get(1));
        }
    }

    @Override
    public void onBackPressed() {
        // The super call is skipped, so back does not close this screen; it restarts the login
        // flow with bGoHome set and no observer.
        launch(self(), true, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate, in the same order SplashActivity uses.
        WindowFlagHelper.apply(this, true);
        super.onCreate(savedInstanceState);
    }

    /**
     * 播放背景图动画。
     */
    public final void playBgAnimation() {
        Animation mAnimation;
        // The translate animation is loaded on each call and started on bgView, which must already
        // be bound.
        mAnimation = AnimationUtils.loadAnimation(self(), R.anim.login_bg_translate_anim);
        bgView.startAnimation(mAnimation);
    }


}
