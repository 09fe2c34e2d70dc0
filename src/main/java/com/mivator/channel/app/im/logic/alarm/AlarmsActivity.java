package com.mivator.channel.app.im.logic.alarm;

import android.os.Bundle;
import android.view.MotionEvent;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;

import unnamed.AlarmsHelper;

public class AlarmsActivity extends ActivityRoot
{
	public AlarmsFragment alarmsFragment = null;
	public AlarmsHelper helper = null;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Touches are passed to the fragment first, then still go through normal dispatch, so the
		// fragment only observes events and cannot consume them.
		if (alarmsFragment != null) {
			alarmsFragment.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		this.customeTitleBarResId = R.id.main_alarms_list_titleBar;
		setContentView(R.layout.main_alarms_activity);
		setTitle(R.string.portal_activity_news);
		// Back goes home instead of finishing into a previous screen, which is why the back button
		// is hidden.
		this.goHomeOnBackPressed = true;
		this.getCustomeTitleBar().setLeftBackButtonVisible(false);

		alarmsFragment = new AlarmsFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentLayout, alarmsFragment).commit();

		helper = new AlarmsHelper(this);
		helper.start();
	}
}
