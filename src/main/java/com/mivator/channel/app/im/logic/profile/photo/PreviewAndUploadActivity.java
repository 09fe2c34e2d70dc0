/*
 * Previews a chosen image and uploads it as a profile photo of the user named in the intent.
 * initDataFromIntent sets the base class's source type, source string and targetId. The right
 * button runs the upload off the UI thread and passes the outcome to ViewPhotoActivity.finishDone.
 */
package com.mivator.channel.app.im.logic.profile.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ImageViewActivity;

import java.io.File;

import unnamed.AsyncExecutor;
import unnamed.ChatFileTransfer;
import unnamed.GiftHttpApi;
import unnamed.ImageIntentBuilder;
import unnamed.UriFileUtils;

/**
 * 上传前预览所选的照片；“上传”把它传到服务端并记为该用户的个人相册照片（type 0），成功后以RESULT_OK关闭。
 * Intent由ActivityIntents.getPreviewAndUploadIntent给出：action 0表示filePath是文件路径，1表示是Uri；附加值1是用户id。
 */
public class PreviewAndUploadActivity extends ImageViewActivity {

    @Override
    public void initDataFromIntent() {
        imageDataType = getIntent().getIntExtra(ImageIntentBuilder.EXTRA_ACTION, 0);
        imageDataSrc = getIntent().getStringExtra(ImageIntentBuilder.EXTRA_FILE_PATH);
        targetId = getIntent().getStringExtra(ImageIntentBuilder.EXTRA_VALUE_PREFIX + "1__");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle($$(R.string.chat_sendpic_preview_and_send_title));
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setText(R.string.main_more_profile_photo_upload);
    }

    @Override
    public void onRightButtonClick() {
        AsyncExecutor.execute(() -> {
            // Type 1 resolves the Uri to a File. A null File ends with ok set to false.
            File f = imageDataType == 1 ? UriFileUtils.getFileFromUri(this, Uri.parse(imageDataSrc)) : new File(imageDataSrc);
            // The server name is the user id, an underscore and the local file name; for example,
            // uid 42 and "a.jpg" give "42_a.jpg".
            String fileName = f == null ? null : targetId + "_" + f.getName();
            // Short-circuit order matters: addProfileFile registers the file only after the
            // transfer has succeeded.
            boolean ok = f != null && ChatFileTransfer.upload(f, fileName)
                    && GiftHttpApi.addProfileFile(targetId, 0, fileName, f.length()).isSuccess();
            runOnUiThread(() -> ViewPhotoActivity.finishDone(this, ok));
        });
    }
}
