/*
 * Builds the "more" screen: initViews sets the custom title bar and layout before the title and
 * back-button settings, loads a MyFragment into the content area, then creates and starts a
 * MyPresenter bound to this activity.
 */
package com.mivator.channel.app.im.logic.more;

import android.os.Bundle;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;

import unnamed.MyPresenter;

public class MyActivity extends ActivityRoot
{
	public MyFragment myFragment = null;
	public MyPresenter myPresenter = null;

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// 设置自定义标题栏
		customeTitleBarResId = R.id.main_my_titleBar;

		// **************** 此方法是和其它UI组件类不同的地方 **************** //
		// 顺序的原则是在这个调用要放在这些方法之前：标题设置、HomeAsUp属性的设置、语言菜单
		setContentView(R.layout.main_my_activity);
		// **************** 此方法是和其它UI组件类不同的地方 **************** //

		// 设置标题
		setTitle(R.string.portal_activity_more);
		
		// 从前台返回功能主界面时要回到第一个界面
		goHomeOnBackPressed = true;

		// 就这个界面上是 "看不到返回按钮"->"隐藏"
		getCustomeTitleBar().setLeftBackButtonVisible(false);
		
		// 动态加载我的fragement
		myFragment = new MyFragment();
		// commit() only schedules the transaction, so the fragment may not be attached yet when
		// the presenter starts below.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, myFragment).commit();
		
		myPresenter = new MyPresenter(this);
		myPresenter.start();

	}
}
