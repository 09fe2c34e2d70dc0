package com.mivator.channel.app.im.eva.widget;

import android.os.Bundle;
import android.view.ViewGroup;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import unnamed.ChatController;
import unnamed.ChatManager;

/**
 * IM界面的基础Activity：创建时依次调用initDataFromIntent、initViews、initListeners（经init），
 * 布局中id为customeTitleBarResId的容器用作标题栏（返回按钮、标题、右侧按钮）。
 */
public abstract class ActivityRoot extends BaseActivity {

    /** 自定义标题栏容器的id，由子类在initViews中setContentView之前设置 */
    public int customeTitleBarResId = 0;
    /** true时按返回键回到桌面而不是关闭本界面 */
    public boolean goHomeOnBackPressed = false;

    private CustomeTitleBar customeTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateAfter();
        init(savedInstanceState);
    }

    /** 界面创建后、初始化视图前的回调（如取得ViewModel），子类可重写 */
    public void onCreateAfter() {
    }

    public void init(Bundle savedInstanceState) {
        initDataFromIntent();
        initViews(savedInstanceState);
        initListeners();
    }

    public void initDataFromIntent() {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initListeners() {
    }

    /** IM控制器 */
    public ChatController imc() {
        return ChatManager.getInstance().getChatController();
    }

    /** 当前登录用户 */
    public RosterElementEntity localUser() {
        return imc().getLocalUser();
    }

    /** 自定义标题栏；布局中没有该容器时为null */
    public CustomeTitleBar getCustomeTitleBar() {
        if (customeTitleBar == null && customeTitleBarResId != 0) {
            ViewGroup container = findViewById(customeTitleBarResId);
            if (container != null) {
                customeTitleBar = new CustomeTitleBar(container);
                customeTitleBar.setTitle(getTitle());
                customeTitleBar.getLeftGeneralButton().setOnClickListener(v -> onBackPressed());
            }
        }
        return customeTitleBar;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (getCustomeTitleBar() != null) customeTitleBar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        if (goHomeOnBackPressed) moveTaskToBack(true);
        else super.onBackPressed();
    }
}
