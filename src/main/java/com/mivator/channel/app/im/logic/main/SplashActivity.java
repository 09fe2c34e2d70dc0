/*
 * Shows a splash view that fades from 30% to full opacity over two seconds, then requests runtime
 * permissions. When they are granted, navigateNext reads a first-run flag from the first_pref
 * preferences: a first run opens the help screen, a saved login with name, password and auto-login
 * set is submitted directly, and anything else opens the login screen. When permissions are
 * denied, a non-cancelable dialog lists them and finishes the activity once acknowledged.
 */
package com.mivator.channel.app.im.logic.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseActivity;
import com.mivator.channel.app.im.logic.main.loginimpl.LoginInfoToSave;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AddMenuLauncher;
import unnamed.ChatManager;
import unnamed.ChatStateHelper;
import unnamed.DeviceUtils;
import unnamed.PermissionHelper;
import unnamed.WindowFlagHelper;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Name of the preferences file that holds the isFirstIn flag read by navigateNext.
     */
    public static String PREF_NAME = "first_pref";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 非任务根且由桌面图标启动时，结束本实例
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Finishes only when a launcher MAIN intent reaches an activity that is not the task
            // root.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }

        ChatManager.launchMode = 1;
        WindowFlagHelper.apply(this, true);
        super.onCreate(savedInstanceState);
        View splashview = View.inflate(this, R.layout.main_splash_activity, null);
        setContentView(splashview);
        //渐变展示启动屏
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(2000);
        splashview.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The permission request waits for the fade to end; the first callback continues to
            // navigateNext, and the second receives the list of denied permissions.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后先进行运行时权限检查
                PermissionHelper.requestPermissions(SplashActivity.this, (o, arg) -> navigateNext(),
                        (o, arg) -> {
                            //应用权限时被拒绝
                            List deniedDataList = (List) arg;

                            // The app name and the denied list fill the placeholders of the
                            // failure message.
                            String permissionNames = DeviceUtils.getAppName(SplashActivity.this);
                            String permission_content = DeviceUtils.getFormattedString(SplashActivity.this, R.string.rb_permission_fail_to_exite, permissionNames, deniedDataList);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this);
                            // With cancel disabled, the button is the only way to dismiss the
                            // dialog, and it finishes the splash.
                            dialog.setCancelable(false);

                            dialog.setTitle(SplashActivity.this.$$(R.string.common_permission_alert));
                            dialog.setMessage(permission_content);

                            //点击后结束启动页
                            dialog.setPositiveButton(SplashActivity.this.$$(R.string.general_got_it), (di, i) -> {
                                finish();
                                SensorsDataAutoTrackHelper.trackDialog(di, i);
                            });
                            dialog.show();
                        }
                        , false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


        });


    }


    public final void navigateNext() {
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        // First run unless the key exists and holds false: a missing key gives true, a stored true
        // gives true, and a stored false gives false.
        boolean isFirstIn = !(preferences.contains("isFirstIn") && !preferences.getBoolean("isFirstIn", true));
        if (isFirstIn) {
            // The help screen opens with arguments 1 and false, and the splash finishes so it does
            // not remain behind it.
            startActivity(ActivityIntents.getHelpIntent(this, 1, false));
            finish();
        } else {
            //自动登录
            LoginInfoToSave savedLoginInfo = ChatStateHelper.getSavedLoginInfo(this);
            // Auto login needs a saved record with a non-null name, a non-null password and the
            // auto-login flag; the checks short-circuit, so each assignment runs only while the
            // earlier checks pass.
            boolean autoLoginReady = false;
            String loginName = "", loginPwd = "";

            if (savedLoginInfo != null
                    && (loginName = savedLoginInfo.getLoginName()) != null
                    && (loginPwd = savedLoginInfo.getLoginPsw()) != null
                    && savedLoginInfo.isAutoLogin()

            ) {

                // 本地保存的账号、密码均存在且开启了自动登录
                autoLoginReady = true;
            }


            if (autoLoginReady) {
                // The saved name is sent without the lower-casing LoginActivity applies, and the
                // splash is not finished on this path.
                AddMenuLauncher.login(SplashActivity.this, loginName, loginPwd);
            } else {
                //启动登录界面
                startActivity(ActivityIntents.getLoginIntentDefault(this));
                // Finishing after starting the login screen removes the splash from the back
                // stack.
                finish();
            }
        }
    }

    @Override
    public void configStatusBarTextColorDark() {
        //nop
    }
}
