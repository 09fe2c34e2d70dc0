/*
 * Deprecated mall home screen that hosts MainFragment in its content layout and starts a
 * MallHelper. A back press goes home, and the title bar's back button is hidden.
 */
package com.mivator.channel.app.im.mall;

import android.os.Bundle;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;

import unnamed.MallHelper;

/**
 * 商城首页界面。
 * 
 * @deprecated
 * @see {@link MainFragment}
 */
@Deprecated
public class MainActivity extends ActivityRoot {
	
	public MallHelper mallHelper = null;
	
	@Override
	public void initViews(Bundle savedInstanceState) {

		this.customeTitleBarResId = R.id.common_mall_main_activity_titleBar;
		
		// 注意顺序
		setContentView(R.layout.common_mall_main_activity);
		setTitle(R.string.common_mall_main_title);

		this.goHomeOnBackPressed = true;

		this.getCustomeTitleBar().setLeftBackButtonVisible(false);
		this.getCustomeTitleBar().setLeftBackButtonVisible(false);

		// A new fragment is created on every initViews call, replacing any fragment already in
		// contentLayout.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentLayout, new MainFragment()).commit();

		this.mallHelper = new MallHelper(this);
		this.mallHelper.start();
	}
}
