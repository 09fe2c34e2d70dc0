package com.mivator.channel.app.im.logic.profile.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.mivator.channel.app.im.eva.widget.ActivityRoot;

import java.io.File;

/**
 * 上传前预览所选的照片。
 */
public class PreviewAndUploadActivity extends ActivityRoot {

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(iv);
        String path = getIntent().getStringExtra(unnamed.ImageIntentBuilder.EXTRA_FILE_PATH);
        if (path != null) iv.setImageURI(Uri.fromFile(new File(path)));
    }
}
