/*
 * Shows and edits the signed-in user's profile. It reads the current user from ChatManager, fills
 * the text views, and opens dialogs to change nickname, what's-up, caption, gender and password.
 * Each save handler checks the input and, when something changed, runs an UpdateTask whose first
 * parameter picks the server call. On success the task writes the new value into the shared user
 * object and redraws through updateViews, which also reloads the photo and voice counts. Results
 * from the photo and voice screens (request codes 1 and 2) update those counts, and other request
 * codes go to ActivityResultDispatcher.
 */
package com.mivator.channel.app.im.logic.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.lang.reflect.Field;

import unnamed.AvatarHelper;
import unnamed.ActivityIntents;
import unnamed.ActivityResultDispatcher;
import unnamed.ChatManager;
import unnamed.ChatStateHelper;
import unnamed.CountLoader;
import unnamed.GiftHttpApi;
import unnamed.PhotosClickListener;
import unnamed.ProfileVoicesClickListener;
import unnamed.ProgressTask;
import unnamed.QrCodeClickListener;
import unnamed.StringUtils2;
import unnamed.UserProfileOpener;

public class UserActivity extends DataLoadableActivity {

    /**
     * Log tag for this class; updateViews logs at error level under it.
     */
    public static final String TAG = UserActivity.class.getSimpleName();
    public TextView nameText;
    public TextView uidText;
    public TextView emailText;
    public TextView sexText;
    public TextView whatsUpText;
    public TextView otherCaptionText;
    public TextView personalProfilePhotosCountText;
    public TextView personalProfileVoicesCountText;
    public Button updatePswButton;
    public Button nickNameButton;
    public Button qrCodeButton;
    public Button sexButton;
    public Button whatsUpButton;
    public Button otherCaptionButton;
    public Button photosButton;
    public Button profileVoicesButton;
    /**
     * Current user taken from ChatManager in initViews. UpdateTask changes this same object in
     * place after a successful save, so the screen and any other holder of the reference see the
     * new values.
     */
    public RosterElementEntity user;
    public ImageView avatarView = null;
    /**
     * Receives every activity result whose request code is not 1 (photos) or 2 (voices). It is
     * created in initViews, so it exists before any result can arrive.
     */
    public ActivityResultDispatcher resultDispatcher = null;

    /**
     * Opens the voice list for the current user with request code 2, so onActivityResult can pick
     * up the new voice count. The preference flag is cleared even when user is null.
     */
    @SensorsDataInstrumented
    private void openVoices(View view) {
        RosterElementEntity u = this.user;
        if (u != null) {
            startActivityForResult(ActivityIntents.getPVoiceViewIntent(this, u.getUser_uid(), true), 2);
        }
        ChatStateHelper.setBoolPref(this, "__my_profile_voice_new__", false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**昵称/Nickname**/
    @SensorsDataInstrumented
    private void setNickName(View view) {
        // Builds the nickname dialog. The field is prefilled with the stored nickname, or with
        // empty text when no user is loaded. Save goes to onNickNameSave; Cancel only closes the
        // dialog.
        View dialogView = getLayoutInflater()
                .inflate(R.layout.user_info_update_user_nickname,
                (ViewGroup) findViewById(R.id.user_info_update_user_nickname_LL));
        final EditText nickName = (EditText) dialogView
                .findViewById(R.id.user_info_update_user_nicknameView);
        RosterElementEntity u = this.user;
        nickName.setText(u == null ? "" : u.getNickname());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle($$(R.string.user_info_update_nick_name_title));
        builder.setIcon(R.drawable.user_info_edit_icon_nick);
        builder.setView(dialogView);
        builder.setPositiveButton($$(R.string.general_save), (dialog, which) -> onNickNameSave(nickName, dialog, which));
        builder.setNegativeButton($$(R.string.general_cancel), null);
        builder.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void setWhatsUp(View view) {
        // Same pattern as the nickname dialog, for the what's-up text; saving goes to
        // onWhatsUpSave.
        View dialogView = getLayoutInflater()
                .inflate(R.layout.user_info_update_whatsup,
                (ViewGroup) findViewById(R.id.user_info_update_what_s_up_LL));
        final EditText whatsup = (EditText) dialogView.findViewById(R.id.user_info_update_whatsupView);
        RosterElementEntity u = this.user;
        whatsup.setText(u == null ? "" : u.getWhatsUp());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle($$(R.string.user_info_what_s_up));
        dialog.setView(dialogView);
        dialog.setIcon(R.drawable.user_info_edit_icon_whatsup);
        dialog.setPositiveButton($$(R.string.general_save), (dialog2, which) -> onWhatsUpSave(whatsup, dialog2, which));
        dialog.setNegativeButton($$(R.string.general_cancel), null);
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** other caption **/
    @SensorsDataInstrumented
    private void updateOtherCaption(View view) {
        // Same pattern again, for the user description shown as the other caption; saving goes to
        // onOtherCaptionSave.
        View dialogView = getLayoutInflater()
                .inflate(R.layout.user_info_update_othercaption,
                (ViewGroup) findViewById(R.id.user_info_update_othercaption_LL));
        final EditText othercaption = (EditText) dialogView.findViewById(R.id.user_info_update_othercaptionView);
        RosterElementEntity u = this.user;
        othercaption.setText(u == null ? "" : u.getUserDesc());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle($$(R.string.user_info_other_caption));
        dialog.setIcon(R.drawable.user_info_edit_icon_othercaption);
        dialog.setView(dialogView);
        dialog.setPositiveButton($$(R.string.general_save), (dialog2, which) -> onOtherCaptionSave(othercaption, dialog2, which));
        dialog.setNegativeButton($$(R.string.general_cancel), null);
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**性别修改/Gender Update**/
    @SensorsDataInstrumented
    private void updateSex(View view) {
        // The male radio is preselected only when a user exists and isMan() is true. A missing
        // user, or a female one, starts with the female radio checked.
        View dialogView = getLayoutInflater()
                .inflate(R.layout.user_info_update_gender,
                (RadioGroup) findViewById(R.id.user_info_update_gender_radio_group));
        final RadioButton radioMan = (RadioButton) dialogView
                .findViewById(R.id.user_info_update_gender_male);
        final RadioButton radioWomen = (RadioButton) dialogView
                .findViewById(R.id.user_info_update_gender_female);
        RosterElementEntity u = this.user;
        if (u != null && u.isMan()) {
            radioMan.setChecked(true);
        } else {
            radioWomen.setChecked(true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle($$(R.string.user_info_update_gender_title));
        builder.setIcon(R.drawable.user_info_edit_icon_sex);
        builder.setView(dialogView);
        builder.setPositiveButton($$(R.string.general_save), (dialog2, which) -> onSexSave(radioMan, dialog2, which));
        builder.setNegativeButton($$(R.string.general_cancel), null);
        builder.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles the password dialog's Save button. It sets the dialog's mShowing flag through
     * setDialogShowing so that the dismiss that follows the click either closes the dialog or is
     * skipped.
     */
    @SensorsDataInstrumented
    private void onPasswordSave(EditText passwordOldEdt, EditText passwordNewEdt, EditText passwordRepeatEdt, DialogInterface dialog, int which) {
        if (validatePasswordInputs(passwordOldEdt, passwordNewEdt, passwordRepeatEdt)) {
            // Both passwords are read with String.valueOf, matching how validatePasswordInputs
            // read them, so what is sent is exactly what passed the checks.
            String newPsw = String.valueOf(passwordNewEdt.getText());
            String oldPsw = String.valueOf(passwordOldEdt.getText());
            // Parameter order is operation 1, old password, new password, uid; doInBackground
            // passes them in that order to submitPasswordUpdate.
            new UpdateTask().execute(1, oldPsw, newPsw, this.user.getUser_uid());
            // A previous failed attempt may have left the flag false. Setting it back to true lets
            // this valid submit close the dialog.
            setDialogShowing(dialog, true);
        } else {
            // 校验失败时保持对话框打开
            setDialogShowing(dialog, false);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Cancel sets the flag back to true. Without this, a dialog left open by a failed validation
     * could not be dismissed.
     */
    @SensorsDataInstrumented
    private void onPasswordCancel(DialogInterface dialog, int which) {
        setDialogShowing(dialog, true);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Empty input only shows a toast. The stored nickname is compared with the trimmed input, so
     * "Tom " against stored "Tom" sends nothing. When they differ, the untrimmed text is sent.
     */
    @SensorsDataInstrumented
    private void onNickNameSave(EditText nickName, DialogInterface dialog, int which) {
        if (!StringUtils2.isEmpty(nickName.getText().toString())) {
            if (!user.getNickname().equals(nickName.getText().toString().trim())) {
                // Operation 0 is the shared base-info update, so the current sex value is sent
                // along to keep it unchanged.
                new UpdateTask().execute(0, nickName.getText().toString(), user.getUser_sex(), user.getUser_uid());
            }
        } else {
            Toast.makeText(this, R.string.user_info_update_nick_name_validate, Toast.LENGTH_LONG).show();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * The stored value is compared with the trimmed input, but the untrimmed text is what gets
     * sent. For example, stored "hi" and input "hi " cause no request, while input " hey" sends "
     * hey".
     */
    @SensorsDataInstrumented
    private void onWhatsUpSave(EditText whatsup, DialogInterface dialog, int which) {
        // A null stored what's-up is compared as empty text.
        if (!(user.getWhatsUp() == null ? "" : user.getWhatsUp()).equals(whatsup.getText().toString().trim())) {
            // Operation 2 takes two parameters after the code: the text, then the uid.
            new UpdateTask().execute(2, whatsup.getText().toString(), user.getUser_uid());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onOtherCaptionSave(EditText othercaption, DialogInterface dialog, int which) {
        // Same rule as the what's-up save: a null stored caption is compared as empty text.
        if (!(user.getUserDesc() == null ? "" : user.getUserDesc()).equals(othercaption.getText().toString().trim())) {
            // Operation 3 uses the same two-parameter layout as operation 2, ending up in
            // submitUserDescUpdate.
            new UpdateTask().execute(3, othercaption.getText().toString(), user.getUser_uid());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Only a stored male user with the male radio still checked skips the request; every other
     * combination submits. Gender travels through operation 0 with the current nickname, sending
     * "1" when male is checked and "0" otherwise.
     */
    @SensorsDataInstrumented
    private void onSexSave(RadioButton radioMan, DialogInterface dialog, int which) {
        if (!user.isMan() || !radioMan.isChecked()) {
            new UpdateTask().execute(0, user.getNickname(), radioMan.isChecked() ? "1" : "0", user.getUser_uid());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Static bridges used by the anonymous CountLoader and by UpdateTask to reach this activity's
     * instance methods and its user field.
     */
    public static void setPhotosCount(UserActivity activity, int count) {
        activity.updatePhotosCount(count);
    }

    public static void setVoicesCount(UserActivity activity, int count) {
        activity.updateVoicesCount(count);
    }

    public static RosterElementEntity getUser(UserActivity activity) {
        return activity.user;
    }

    public static void refreshUserInfo(UserActivity activity) {
        activity.updateViews();
    }

    /**
     * Opens the current user's image through UserProfileOpener; nothing happens when localUser()
     * returns null.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(View view) {
        RosterElementEntity u = localUser();
        if (u != null) {
            UserProfileOpener.openImage(self(), u.getUser_uid(), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**二维码显示/qr display**/
    @SensorsDataInstrumented
    private void showQrCode(View view) {
        // Starts the QR code screen without a request code, so it produces no result for
        // onActivityResult.
        startActivity(ActivityIntents.createQrCodeIntent(self()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**密码修改/Pass update**/
    @SensorsDataInstrumented
    private void setPassword(View view) {
        // Builds the password dialog with three fields that start empty each time. Save runs
        // validation and the submit in onPasswordSave; Cancel runs onPasswordCancel.
        View dialogView = getLayoutInflater()
                .inflate(R.layout.user_info_update_user_psw,
                (ViewGroup) findViewById(R.id.user_info_update_user_psw_LL));
        final EditText passwordOldEdt = (EditText) dialogView.findViewById(R.id.user_info_update_user_psw_old_psw);
        final EditText passwordNewEdt = (EditText) dialogView.findViewById(R.id.user_info_update_user_psw_new_psw);
        final EditText passwordRepeatEdt = (EditText) dialogView.findViewById(R.id.user_info_update_user_psw_repeat_new_psw);

        // 清除控件的值
        passwordOldEdt.setText("");
        passwordNewEdt.setText("");
        passwordRepeatEdt.setText("");

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle($$(R.string.user_info_update_psw_title));
        dialog.setIcon(R.drawable.user_info_edit_icon_changepsw);
        dialog.setView(dialogView);
        dialog.setPositiveButton($$(R.string.general_save),
                (dialog2, which) -> onPasswordSave(passwordOldEdt, passwordNewEdt, passwordRepeatEdt, dialog2, which));
        // 取消时恢复对话框可关闭的状态
        dialog.setNegativeButton($$(R.string.general_cancel), (dialog2, which) -> onPasswordCancel(dialog2, which));
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mirrors openVoices: photos open with request code 1, and the photo-new preference flag is
     * cleared.
     */
    @SensorsDataInstrumented
    private void openPhotos(View view) {
        RosterElementEntity u = this.user;
        if (u != null) {
            startActivityForResult(ActivityIntents.getPhotosViewIntent(this, u.getUser_uid(), true), 1);
        }
        ChatStateHelper.setBoolPref(this, "__my_profile_photo_new__", false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Fetches both counts for the current user. Each callback routes to the matching badge update.
     * It requires a non-null user, which updateViews checks before calling it.
     */
    public final void loadProfileCounts() {
        new CountLoader(this, user.getUser_uid()) {
            @Override
            public void onVoicesCountLoaded(int count) {
                UserActivity.setVoicesCount(UserActivity.this, count);
            }

            @Override
            public void onPhotosCountLoaded(int count) {
                UserActivity.setPhotosCount(UserActivity.this, count);
            }
        }.execute();
    }

    /**
     * Copies the user's fields into the views. When what's-up or description is blank, a hint
     * string is shown in its place. The avatar branch only logs. Every call reloads the counts,
     * including the refresh after each successful update. With a null user the views keep their
     * current text.
     */
    public final void updateViews() {
        Log.e(TAG, "----> u=" + user);
        if (user != null) {
            Log.e(TAG, "----> u is not null");
            nameText.setText(user.getNickname());
            uidText.setText(user.getUser_uid());
            emailText.setText(user.getUser_mail());
            this.sexText.setText($$(user.isMan() ? R.string.user_info_sex_male : R.string.user_info_sex_female));

            String whatsUp = user.getWhatsUp();
            if (!StringUtils2.isBlank(whatsUp, true)) {
                whatsUpText.setText(user.getWhatsUp());
            } else {
                whatsUpText.setText($$(R.string.user_info_what_s_up_enter_hint));
            }
            if (!StringUtils2.isBlank(user.getUserDesc(), true)) {
                otherCaptionText.setText(user.getUserDesc());
            } else {
                otherCaptionText.setText($$(R.string.user_info_other_caption_hint));
            }
            Log.e(TAG, "----> u.getUserAvatarFileName=" + user.getUserAvatarFileName() + ", isNull?" + (user.getUserAvatarFileName() == null));
            if (StringUtils2.isEmpty(user.getUserAvatarFileName())) {
                Log.e(TAG, "----> u.isMan?" + user.isMan());
            }
            loadProfileCounts();
        }
    }

    /**
     * Shows the voice count badge only for positive counts. For example, 3 displays "3", while 0
     * or a negative value hides the view with GONE.
     */
    public final void updateVoicesCount(int count) {
        if (count > 0) {
            personalProfileVoicesCountText.setVisibility(View.VISIBLE);
            personalProfileVoicesCountText.setText(String.valueOf(count));
        } else {
            personalProfileVoicesCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateVoicesCount, applied to the photos badge.
     */
    public final void updatePhotosCount(int count) {
        if (count > 0) {
            personalProfilePhotosCountText.setVisibility(View.VISIBLE);
            personalProfilePhotosCountText.setText(String.valueOf(count));
        } else {
            personalProfilePhotosCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Every exit through finish reports RESULT_OK to the caller, whether or not anything was
     * edited.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Depends on initViews having assigned every button and the avatar view; calling it before
     * them would dereference null fields. Photos, voices and QR use separate listener classes
     * built with this activity.
     */
    @Override
    public void initListeners() {
        avatarView.setOnClickListener(v -> onAvatarClick(v));
        qrCodeButton.setOnClickListener(new QrCodeClickListener(this));
        nickNameButton.setOnClickListener(v -> setNickName(v));
        whatsUpButton.setOnClickListener(v -> setWhatsUp(v));
        otherCaptionButton.setOnClickListener(v -> updateOtherCaption(v));
        sexButton.setOnClickListener(v -> updateSex(v));
        updatePswButton.setOnClickListener(v -> setPassword(v));
        photosButton.setOnClickListener(new PhotosClickListener(this));
        profileVoicesButton.setOnClickListener(new ProfileVoicesClickListener(this));
        super.initListeners();
    }

    /**
     * The title bar id is set before the content view is inflated. The view fields are then looked
     * up, and the user and dispatcher are assigned before updateViews, which needs both the views
     * and the user.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.user_info_title_bar;
        setContentView(R.layout.user_info);

        nameText = (TextView) findViewById(R.id.user_info_name_text);
        uidText = (TextView) findViewById(R.id.user_info_uid_text);
        emailText = (TextView) findViewById(R.id.user_info_email_text);
        sexText = (TextView) findViewById(R.id.user_info_sex_text);
        updatePswButton = (Button) findViewById(R.id.user_info_update_psw_btn);
        whatsUpText = (TextView) findViewById(R.id.user_info_update_whatsup_text);
        otherCaptionText = (TextView) findViewById(R.id.user_info_update_othercaption_text);
        personalProfilePhotosCountText = (TextView) findViewById(R.id.user_info_photos_count);
        personalProfileVoicesCountText = (TextView) findViewById(R.id.user_info_voices_count);
        avatarView = (ImageView) findViewById(R.id.main_more_settings_avatarView);

        nickNameButton = (Button) findViewById(R.id.user_info_nick_nameBtn);
        qrCodeButton = (Button) findViewById(R.id.user_info_other_qrcodeBtn);
        sexButton = (Button) findViewById(R.id.user_info_sexBtn);
        whatsUpButton = (Button) findViewById(R.id.user_info_what_s_up_btn);
        otherCaptionButton = (Button) findViewById(R.id.user_info_other_captionBtn);

        photosButton = (Button) findViewById(R.id.user_info_photosBtn);
        profileVoicesButton = (Button) findViewById(R.id.user_info_profilevoicesBtn);

        this.setTitle(R.string.user_info_title);
        // Automatic loading is off. The data comes from ChatManager here, and the loader hooks
        // fetchData and onDataLoaded do nothing.
        this.setAutoLoad(false);
        this.user = ChatManager.getInstance().getCurrentUser();
        resultDispatcher = new ActivityResultDispatcher(this);
        updateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the ones used by openPhotos and openVoices; any other code belongs to
        // the dispatcher.
        if (requestCode != 1 && requestCode != 2) {
            resultDispatcher.dispatch(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            if (b != null) {
                // Bundle.getInt returns 0 when the key is absent, so a missing count hides the
                // badge.
                int currentCount = b.getInt("__current_count_");
                if (requestCode == 1) {
                    personalProfilePhotosCountText.setText(String.valueOf(currentCount));
                    updatePhotosCount(currentCount);
                } else if (requestCode == 2) {
                    personalProfileVoicesCountText.setText(String.valueOf(currentCount));
                    updateVoicesCount(currentCount);
                }
            }
        }
    }

    /**
     * 通过反射修改对话框的mShowing标志，以控制点击按钮后对话框是否关闭。
     */
    public final void setDialogShowing(DialogInterface dialog, boolean flag) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, flag);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which sets an error on the
     * relevant field. Examples: new "abc" repeated as "abc" passes the match check and fails the
     * six-character minimum; old and new both "abcdef" fail only the last check. A mismatch marks
     * both new-password fields.
     */
    public final boolean validatePasswordInputs(TextView oldPswET, TextView newPswET, TextView repeatNewPswET) {
        String oldPsw = String.valueOf(oldPswET.getText());
        String newPsw = String.valueOf(newPswET.getText());
        String repeatPsw = String.valueOf(repeatNewPswET.getText());

        // 用户没有填写旧密码
        if (StringUtils2.isEmpty(oldPsw)) {
            oldPswET.setError($$(R.string.user_info_update_user_psw_invalid_hint1));
            return false;
        }
        // 用户没有填写新密码
        if (StringUtils2.isEmpty(newPsw)) {
            newPswET.setError($$(R.string.user_info_update_user_psw_invalid_hint2));
            return false;
        }
        // 用户没有填写重复新密码
        if (StringUtils2.isEmpty(repeatPsw)) {
            repeatNewPswET.setError($$(R.string.user_info_update_user_psw_invalid_hint3));
            return false;
        }
        // 两次新密码输入不一致
        if (!newPsw.equals(repeatPsw)) {
            int notEqualHint = R.string.user_info_update_user_psw_new_psw_not_equal;
            newPswET.setError($$(notEqualHint));
            repeatNewPswET.setError($$(notEqualHint));
            return false;
        }
        // 新密码位数太短
        if (newPsw.length() < 6) {
            newPswET.setError($$(R.string.user_info_update_user_psw_length));
            return false;
        }
        // 密码未作更改
        if (oldPsw.equals(newPsw)) {
            newPswET.setError($$(R.string.user_info_update_user_psw_old_equal_new));
            return false;
        }
        return true;
    }

    /**
     * Public entry points that forward to the private click handlers, which carry the click
     * tracking.
     */
    public void onPhotosClick(View view) {
        openPhotos(view);
    }

    public void onVoicesClick(View view) {
        openVoices(view);
    }

    /**
     * Part of the loader contract. It returns no data because auto-load is disabled and the
     * profile comes from ChatManager.
     */
    @Override
    public DataFromServer fetchData(String... params) {
        return null;
    }

    @Override
    public void onDataLoaded(Object data) {
    }

    public void onQrCodeClick(View view) {
        showQrCode(view);
    }

    /**
     * Background update for one profile field. params[0] selects the operation: 0 base info
     * (nickname and sex), 1 password, 2 what's-up, 3 description. The remaining params are strings
     * passed in order to the matching GiftHttpApi call.
     */
    public class UpdateTask extends ProgressTask<Object, Integer, DataFromServer> {
        /**
         * Both fields are filled at the start of doInBackground and read in onTaskResult to decide
         * which user field to update.
         */
        public int operation = 0;
        public Object[] taskParams = null;

        public UpdateTask() {
            super(UserActivity.this, UserActivity.this.$$(R.string.general_submitting));
        }

        @Override
        public void onTaskResult(Object result) {
            // A result of "1" counts as success; for every operation other than 0, success selects
            // the generic success text and anything else the generic error. For a password update,
            // "2" picks the old-password string instead. Operation 0 has its own success and
            // failure texts.
            String code = (String) result;
            boolean success = "1".equals(code);
            int textId = success ? R.string.user_info_update_success : R.string.general_error;
            int op = this.operation;
            if (op == 1) {    // 密码更新结果
                if ("2".equals(code)) {
                    textId = R.string.user_info_update_user_psw_old_psw_false;
                }
            } else if (op == 0) {
                if (success) {
                    // Both values come from the execute call. A nickname save carries the
                    // unchanged sex and a gender save the unchanged nickname, so writing both back
                    // is correct for either dialog.
                    UserActivity.getUser(UserActivity.this).setNickname((String) taskParams[1]);
                    UserActivity.getUser(UserActivity.this).setUser_sex((String) taskParams[2]);
                    UserActivity.refreshUserInfo(UserActivity.this);    // ui refresh
                    textId = R.string.user_info_update_success;
                } else {
                    textId = R.string.user_info_update_failure;
                }
            } else if (op == 2) {
                if (success) {
                    // The stored value is the untrimmed text that was sent, not the trimmed text
                    // used for comparison.
                    UserActivity.getUser(UserActivity.this).setWhatsUp((String) taskParams[1]);
                    UserActivity.refreshUserInfo(UserActivity.this);    // ui refresh
                }
            } else if (op == 3 && success) {
                UserActivity.getUser(UserActivity.this).setUserDesc((String) taskParams[1]);
                UserActivity.refreshUserInfo(UserActivity.this);    // ui refresh
            }
            // On failure of operations 2 and 3, or of a password update, the tip shows with the
            // text chosen above, and the user object is left unchanged.
            AvatarHelper.showTip(UserActivity.this, success, textId, 0);
        }

        @Override
        public DataFromServer doInBackground(Object... params) {
            // Saved before the network call so onTaskResult can read the operation and the values
            // that were sent.
            this.taskParams = params;
            int value = (Integer) params[0];
            operation = value;
            if (value == 1) {
                return GiftHttpApi.submitPasswordUpdate((String) params[1], (String) params[2], (String) params[3]);
            }
            if (value == 0) {
                return GiftHttpApi.submitBaseInfoUpdate((String) params[1], (String) params[2], (String) params[3]);
            }
            if (value == 2) {
                return GiftHttpApi.submitWhatsUpUpdate((String) params[1], (String) params[2]);
            }
            if (value == 3) {
                return GiftHttpApi.submitUserDescUpdate((String) params[1], (String) params[2]);
            }
            if (value == 0) {
                DataFromServer dfs = new DataFromServer();
                dfs.setSuccess(false);
                return dfs;
            }
            return null;
        }
    }
}
