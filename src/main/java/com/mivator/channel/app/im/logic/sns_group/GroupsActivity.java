/*
 * Hosts the group chat list: it reads a home-mode flag from the intent, sets up the title bar,
 * places a GroupsFragment into contentLayout, and hands the activity and fragment to a
 * GroupsController that it then initialises.
 */
package com.mivator.channel.app.im.logic.sns_group;

import android.os.Bundle;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;

import java.util.ArrayList;

import unnamed.GroupsController;
import unnamed.ActivityIntents;

public class GroupsActivity extends ActivityRoot {
	/**
	 * true：以绑定Home键身份启动，false：从某个功能类退出返回时的群聊列聊列表
	 * */
	public boolean isHomeMode = true;
	public GroupsFragment groupsFragment = null;
	public GroupsController groupsController = null;

	@Override
	public void initDataFromIntent() {
		ArrayList<Object> argList = ActivityIntents.readGroupsArgs(this.getIntent());
		// With no args isHomeMode stays true.
		if(argList.size() > 0)
			isHomeMode = (Boolean)argList.get(0);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		customeTitleBarResId = R.id.groupchat_groups_list_view_titleBar;
		setContentView(R.layout.groupchat_groups_activity);
		setTitle("群聊");

		// In home mode back goes home and the back button is hidden.
		goHomeOnBackPressed = isHomeMode;
		getCustomeTitleBar().setLeftBackButtonVisible(!isHomeMode);

		// 将群聊列表fragment添加进来
		groupsFragment = new GroupsFragment();
		this.getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, groupsFragment).commit();

		// 实例化界面controller
		groupsController = new GroupsController(this, groupsFragment);
		// 初始化
		groupsController.init();
	}
}
