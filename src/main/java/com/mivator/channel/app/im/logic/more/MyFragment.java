/*
 * Backs the "my"/settings screen: it shows the current user's nickname, chat ID and avatar plus
 * the app version, and offers logout, profile, about, help, an SMS-block switch and a manual
 * update check. initViews inflates the layout and fills the view fields, and initListeners then
 * reads those fields, so it must run after initViews. onResume calls refreshUserInfo each time the
 * screen returns, including after UserActivity closes. The SMS-block flag is stored through
 * ChatStateHelper and announced by broadcast. The update check runs VersionCheckTask in the
 * background and shows either an update dialog or an up-to-date notice.
 */
package com.mivator.channel.app.im.logic.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseFragment;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import unnamed.AddMenuLauncher;
import unnamed.ActivityIntents;
import unnamed.ApkDownloader;
import unnamed.AvatarLoader;
import unnamed.ChatStateHelper;
import unnamed.GiftHttpApi;
import unnamed.ProgressTask;
import unnamed.SmsBlockCheckListener;
import unnamed.UserProfileOpener;

public class MyFragment extends BaseFragment {
    public final static String TAG = MyFragment.class.getSimpleName();
    /**
     * These view fields stay null until initViews runs; initListeners and refreshUserInfo
     * dereference them without checks.
     */
    public Button loginNameButton;
    public Button aboutButton = null;
    public ImageView avatarView = null;
    public CheckBox smsBlockSwitch;
    public Button versionButton = null;
    public Button helpButton = null;

    public ViewGroup userContainer;

    @Override
    public View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so the returned view is not added to container here; the caller
        // places it.
        View v = inflater.inflate(R.layout.main_my_fragment, container,false);

        userContainer = v.findViewById(R.id.main_more_settings_currentUserBtn);

        smsBlockSwitch = v.findViewById(R.id.sms_block_info_switch);

        loginNameButton = v.findViewById(R.id.main_more_settings_recordLoginNameBtn);
        Button exitSystemButton = v.findViewById(R.id.main_more_settings_exitSystemBtn);
        // The logout button is wired here rather than in initListeners, so no field keeps it.
        exitSystemButton.setOnClickListener(b -> AddMenuLauncher.logout(getActivity()));
        aboutButton = v.findViewById(R.id.main_more_settings_aboutBtn);
        helpButton = v.findViewById(R.id.main_more_settings_helpBtn);
        avatarView = v.findViewById(R.id.main_more_settings_avatarView);
        versionButton = v.findViewById(R.id.main_more_settings_currentVersionBtn);

        ChatStateHelper.init(getContext());

        // The switch gets its stored state before initListeners attaches the change listener, so
        // this initial setChecked does not persist or broadcast anything.
        boolean smsBlock = ChatStateHelper.isSmsBlocked(getActivity());
        smsBlockSwitch.setChecked(smsBlock);
        return v;
    }

    @Override
    public void initListeners() {
        avatarView.setOnClickListener(this::openChat);
        userContainer.setOnClickListener(this::openUserActivity);
        aboutButton.setOnClickListener(this::openAboutActivity);
        loginNameButton.setOnClickListener(this::toggleSmsBlockSwitch);
        smsBlockSwitch.setOnCheckedChangeListener(new SmsBlockCheckListener(this));
        helpButton.setOnClickListener(this::openHelp);
        versionButton.setOnClickListener(this::checkVersion);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any non-OK result, such as the user backing out, returns early, and then
        // super.onActivityResult is not called either.
        if (resultCode != Activity.RESULT_OK)
            return;

        // Request code 1 is the one openUserActivity passes to startActivityForResult; the value
        // localUser() returns is discarded here, and the screen is redrawn by onResume.
        if (requestCode == 1) {
            this.localUser();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    public final void refreshUserInfo(){
        // getView() and user are used without checks, so any exception thrown anywhere in this
        // block is caught and logged as a warning instead of crashing the screen.
        try{
            // 刷新最新的用户信息
            RosterElementEntity user = this.localUser();
            // With no local user the name and ID texts keep whatever they showed before.
            if(user != null) {
                ((TextView)this.getView().findViewById(R.id.main_more_settings_currentUserInfoView)).setText(user.getNickname());
                ((TextView)this.getView().findViewById(R.id.main_more_settings_kchatIdView)).setText("Chat ID: "+user.getUser_uid());
            }
            ((TextView)this.getView().findViewById(R.id.main_more_settings_currentVersionInfoView)).setText(AddMenuLauncher.getVersionName() + "(" + AddMenuLauncher.getVersionCode() + ")");

            // 设置头像
            AvatarLoader.loadAvatar(this, user.getUser_uid(), user.getUserAvatarFileName(), this.avatarView, 30, R.drawable.default_avatar_yuan_60_3x, false, false);
        }
        catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // 界面UI事件响应方法
    // ---------------------------------------------------------------------------------------------------------------
    @SensorsDataInstrumented
    private void openChat(View v) {
        // The tap is tracked even when there is no local user and nothing opens.
        RosterElementEntity user = this.localUser();
        if(user != null)
            UserProfileOpener.openImage(getActivity(), user.getUser_uid(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openUserActivity(View v) {
        Intent intent = new Intent(getContext(), UserActivity.class);
        // Uses request code 1 so that onActivityResult knows to reload the local user when this
        // activity returns RESULT_OK.
        startActivityForResult(intent, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openAboutActivity(View v) {
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void toggleSmsBlockSwitch(View v) {
        // Tapping the row flips the switch, so the change goes through the same
        // SmsBlockCheckListener as a direct tap on the switch.
        smsBlockSwitch.setChecked(!smsBlockSwitch.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onSmsBlockChanged(CompoundButton buttonView, boolean isChecked) {
        boolean smsBlock = isChecked;


        // The flag is stored before the broadcast, so a receiver that reads ChatStateHelper on
        // receipt sees the new value.
        ChatStateHelper.setSmsBlocked(getActivity(), smsBlock);

        Intent intent = new Intent(Config.IS_SMS_BLOCK_CHANGED_FOR_STARTNEW_KEY);
        // getActivity() is used unchecked, so this call needs the fragment to be attached.
        getActivity().sendBroadcast(intent);
    }

    @SensorsDataInstrumented
    private void openHelp(View v) {
        startActivity(ActivityIntents.getHelpIntent(getActivity(), 0, true));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // 检查新版本的异步计算类
    // ---------------------------------------------------------------------------------------------------------------
    public class VersionCheckTask extends ProgressTask<Object, Integer, DataFromServer> {
        public VersionCheckTask() {
            super(MyFragment.this.getActivity(), $$(R.string.main_more_version_check_loading));
        }

        @Override
        public DataFromServer doInBackground(Object... params) {
            // The version code is sent as a decimal string; for example, 21 becomes "21".
            return GiftHttpApi
                    .checkVersion(AddMenuLauncher.getVersionCode() + "");
        }

        @Override
        public void onPostExecuteImpl(Object result) {
            // The fragment may detach while the request runs, and the dialogs below need an
            // activity, so the task stops here.
            if(MyFragment.this.getActivity() == null) {
                Log.w(MyFragment.getLogTag(), "getActivity() == null，VersionCheckAsyncTask.onPostExecuteImpl(..)无法继续!");
                return;
            }

            // Only a String result is parsed as update info; any other result, including null,
            // skips both dialogs and is logged as an error.
            if (result instanceof String) {
                AutoUpdateInfoFromServer updateInfo = GiftHttpApi.parseAutoUpdateInfo((String) result);

                if (updateInfo.isNeedUpdate()) {
                    Log.d("MoreActivity", "isNeedUpdate?" + updateInfo.isNeedUpdate()
                            + ",getLatestClientAPKVercionCode=" + updateInfo.getLatestClientAPKVercionCode()
                            + ",getLatestClientAPKFileSize=" + updateInfo.getLatestClientAPKFileSize()
                            + ",getLatestClientAPKURL" + updateInfo.getLatestClientAPKURL());

                    AlertDialog.Builder b = new AlertDialog.Builder(MyFragment.this.getActivity());
                    b.setTitle($$(R.string.login_form_have_latest_version));
                    b.setMessage($$(R.string.login_form_have_latest_version_descrption));
                    b.setPositiveButton($$(R.string.login_form_have_latest_version_update_now), (dialog, which) -> {

                        // The downloader is created only when the user confirms, using the version
                        // code, size and URL from the parsed update info.
                        ApkDownloader dloader = new ApkDownloader(MyFragment.this.getActivity()
                                , updateInfo.getLatestClientAPKVercionCode()
                                , updateInfo.getLatestClientAPKFileSize()
                                , updateInfo.getLatestClientAPKURL());
                        // If the download fails to start, the user sees an error toast and the
                        // failure is logged; the dialog click is still tracked afterwards.
                        try {
                            dloader.startDownload();
                        } catch (Exception e) {
                            WidgetUtils.showToast(MyFragment.this.getActivity(), $$(R.string.login_form_version_error), WidgetUtils.ToastType.ERROR);
                            Log.d("MoreActivity", "新版检查和下载时遇到错误，" + e.getMessage(), e);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
                    // A null listener makes "ignore" simply dismiss the dialog.
                    b.setNegativeButton($$(R.string.login_form_have_latest_version_ignore), null);
                    b.show();
                } else {
                    // No update is needed, so the user gets a plain notice with a single OK
                    // button.
                    AlertDialog.Builder b = new AlertDialog.Builder(MyFragment.this.getActivity());
                    b.setTitle(R.string.general_prompt);
                    b.setMessage(R.string.main_more_version_check_is_latest);
                    b.setPositiveButton(R.string.general_ok, null);
                    b.show();
                }
            } else {
                Log.e(MyFragment.getLogTag(), "服务端返回了无效的登陆反馈信息，result=" + result);
            }
        }
    }

    @SensorsDataInstrumented
    private void checkVersion(View v) {
        // Each tap builds a new task, so repeated taps start separate checks.
        new VersionCheckTask().execute();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static, so the inner task can name its log tag through MyFragment.getLogTag().
     */
    public static String getLogTag() {
        return TAG;
    }
}
