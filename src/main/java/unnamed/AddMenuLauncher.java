/*
 * Runs login, logout and silent re-login against the IM service as background tasks, then does the
 * UI work on the main thread in onPostExecute. Login and logout both write the saved login record
 * under KEY_LOGIN_INFO, and launch later reads that record to log in again. Logout keeps the name
 * and password but writes the flag as false where login writes true. The class also reads the
 * package's version name and code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.im.logic.main.LoginActivity;
import com.mivator.channel.app.im.logic.main.loginimpl.LoginInfoToSave;

import java.util.Observer;

/**
 * 登录入口：登录成功后保存登录信息并进入IM主界面。
 */
public class AddMenuLauncher {

    /** 保存登录信息的键（与ChatStateHelper.getSavedLoginInfo读取的一致） */
    private static final String KEY_LOGIN_INFO = "__app_l_n__";

    public static void login(final Activity activity, final String loginName, final String password) {
        new AsyncTaskBase<Object, Integer, DataFromServer>() {
            @Override
            protected DataFromServer doInBackground(Object... params) {
                return ChatManager.getInstance().login(activity, loginName, password);
            }

            @Override
            protected void onPostExecute(DataFromServer result) {
                // An invalid result returns here, before anything is saved or any page is opened.
                if (!ServiceManager.isResultValid(result, activity)) return;
                // The record is written before the main page starts; apply writes it to disk
                // asynchronously.
                ChatStateHelper.getPreferences(activity, true).edit()
                        .putString(KEY_LOGIN_INFO, new LoginInfoToSave(loginName, password, true).toJSON()).apply();
                LoginActivity.updateSession(activity, true);
                activity.startActivity(ActivityIntents.getMainIntent(activity));
                activity.finish();
            }
        }.execute();
    }

    /**
     * 退出登录：断开IM并清空本地数据，关闭自动登录（账号与密码仍留作填入），回到登录界面。
     */
    public static void logout(final Activity activity) {
        final LoginInfoToSave info = ChatStateHelper.getSavedLoginInfo(activity);
        // This write happens at once, before the disconnect runs in the background, and is skipped
        // when no record was saved.
        if (info != null) ChatStateHelper.getPreferences(activity, true).edit()
                .putString(KEY_LOGIN_INFO, new LoginInfoToSave(info.getLoginName(), info.getLoginPsw(), false).toJSON()).apply();
        new AsyncTaskBase<Object, Integer, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                ChatManager.getInstance().stop();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                LoginActivity.updateSession(activity, false);
                activity.startActivity(ActivityIntents.getLoginIntentDefault(activity));
                activity.finish();
            }
        }.execute();
    }

    /**
     * IM连接断开时用保存的登录信息重新登录；完成后回调observer（arg为是否成功）。
     */
    public static void launch(final Activity activity, final Observer observer) {
        final LoginInfoToSave info = ChatStateHelper.getSavedLoginInfo(activity);
        new AsyncTaskBase<Object, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                // With no saved record the result is false and no login call is made; otherwise
                // the login's isSuccess decides.
                return info != null && ChatManager.getInstance().login(activity, info.getLoginName(), info.getLoginPsw()).isSuccess();
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                // update gets null as the Observable and the Boolean result as its argument.
                if (observer != null) observer.update(null, ok);
            }
        }.execute();
    }

    /**
     * Any failure in the lookup gives null, so the callers fall back to an empty name and a code
     * of 0.
     */
    private static PackageInfo packageInfo() {
        Context c = ChatManager.getContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo pi = packageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    public static int getVersionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }
}
