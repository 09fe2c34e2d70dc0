/*
 * Views one profile photo stored under the app root directory by its server file name, and fetches
 * it when the local copy is absent or empty. A user with canMgr gets a delete button. It asks for
 * confirmation, deletes on a background thread and closes through finishDone. finishDone is shared
 * with PreviewAndUploadActivity, so both return RESULT_OK to the album, which then reloads.
 */
package com.mivator.channel.app.im.logic.profile.photo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ImageViewActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;

import java.io.File;

import unnamed.AppPaths;
import unnamed.AsyncExecutor;
import unnamed.GiftHttpApi;
import unnamed.ImageIntentBuilder;

/**
 * 查看个人相册中的一张照片（本地没有时先从服务端取来），本人可删除它（删除后以RESULT_OK关闭）；
 * 也提供从服务端删除个人相册/语音文件。
 */
public class ViewPhotoActivity extends ImageViewActivity {

    /** 照片在服务端的文件名 */
    public String fileName;
    /** 照片所属的用户 */
    public String photoOfUid;
    /** 是否可删除（本人的相册） */
    public boolean canMgr;

    /** 从服务端删除该用户的一个个人相册或语音文件 */
    public static DataFromServer deleteFromServer(String uid, String fileName) {
        return GiftHttpApi.deleteProfileFile(uid, fileName);
    }

    /** 上传或删除完成：成功时以RESULT_OK关闭（相册随之重新加载），失败时提示出错 */
    static void finishDone(ImageViewActivity activity, boolean ok) {
        if (ok) {
            // The result is set before finish, so the album's request-2 handler receives
            // RESULT_OK.
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            // On failure the screen stays open.
            WidgetUtils.showToast(activity, activity.getString(R.string.general_error), WidgetUtils.ToastType.WARN);
        }
    }

    @Override
    public void initDataFromIntent() {
        fileName = getIntent().getStringExtra(ImageIntentBuilder.EXTRA_FILE_PATH);
        photoOfUid = getIntent().getStringExtra(ImageIntentBuilder.EXTRA_VALUE_PREFIX + "1__");
        // Only the exact string "1" enables deleting; any other value, or none, leaves it off.
        canMgr = "1".equals(getIntent().getStringExtra(ImageIntentBuilder.EXTRA_VALUE_PREFIX + "2__"));
        // The local path is the root directory string followed directly by the file name.
        imageDataSrc = AppPaths.getRootDir() + fileName;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 在基类解码之前判断：本地没有或只是空文件（如中断的下载）时才从服务端取
        boolean missing = new File(imageDataSrc).length() == 0;
        super.initViews(savedInstanceState);
        setTitle("相册");
        if (canMgr) {
            getRightButton().setVisibility(View.VISIBLE);
            getRightButton().setText(R.string.main_more_profile_pvoice_delete);
        }
        // fetch is given showImage as its callback.
        if (missing)
            AppPaths.fetch(fileName, this::showImage);
    }

    @Override
    public void onRightButtonClick() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.general_prompt)
                .setMessage(R.string.main_more_profile_photo_deletehint)
                .setPositiveButton(R.string.general_yes, (dialog, which) -> AsyncExecutor.execute(() -> {
                    // The network call runs inside AsyncExecutor, and only the UI-thread callback
                    // touches the activity.
                    boolean ok = deleteFromServer(photoOfUid, fileName).isSuccess();
                    runOnUiThread(() -> finishDone(this, ok));
                }))
                .setNegativeButton(R.string.general_no, null)
                .show();
    }
}
