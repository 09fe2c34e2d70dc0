package com.mivator.channel.app.im.logic.profile.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.eva.framework.dto.DataFromServer;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;

import java.io.File;

import unnamed.AppConstants;
import unnamed.GiftHttpApi;

/**
 * 查看个人相册中的一张照片；也提供从服务端删除个人相册/语音文件。
 */
public class ViewPhotoActivity extends ActivityRoot {

    /** 从服务端删除该用户的一个个人相册或语音文件 */
    public static DataFromServer deleteFromServer(String uid, String fileName) {
        return GiftHttpApi.deleteProfileFile(uid, fileName);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(iv);
        String path = getIntent().getStringExtra(unnamed.ImageIntentBuilder.EXTRA_FILE_PATH);
        if (path != null) {
            File f = new File(path);
            iv.setImageURI(f.exists() ? Uri.fromFile(f) : Uri.parse(AppConstants.SERVICE_HOST + "photo/" + path));
        }
    }
}
