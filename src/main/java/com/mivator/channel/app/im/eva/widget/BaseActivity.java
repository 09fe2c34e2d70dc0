package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ChatManager;

/**
 * IM界面的基础Activity（无自定义标题栏）：取字符串资源的$$、self()，以及状态栏文字颜色的配置；
 * 创建时把应用的Context交给ChatManager。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatManager.attach(this);
        configStatusBarTextColorDark();
    }

    /**
     * 状态栏使用深色文字（浅色背景的界面）；深色背景的界面覆盖为空实现。
     */
    public void configStatusBarTextColorDark() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 取字符串资源 */
    public String $$(int resId) {
        return getString(resId);
    }

    public Activity self() {
        return this;
    }
}
