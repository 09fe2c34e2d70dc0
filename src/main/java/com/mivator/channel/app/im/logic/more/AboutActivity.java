/*
 * Shows the app name in the title bar and, as the whole content, a centred text built in code with
 * no layout.
 */
package com.mivator.channel.app.im.logic.more;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AddMenuLauncher;
import unnamed.DeviceUtils;

/**
 * 关于：显示应用名称与版本.
 */
public class AboutActivity extends com.mivator.channel.app.im.eva.widget.ActivityRoot {

    @Override
    public void initViews(Bundle savedInstanceState) {
        TextView info = new TextView(this);
        info.setGravity(Gravity.CENTER);
        // Two lines: the app name, then the version name followed by the version code in
        // parentheses.
        info.setText(DeviceUtils.getAppName(this) + "\n" + AddMenuLauncher.getVersionName() + "(" + AddMenuLauncher.getVersionCode() + ")");
        setContentView(info);
        setTitle(DeviceUtils.getAppName(this));
    }
}
