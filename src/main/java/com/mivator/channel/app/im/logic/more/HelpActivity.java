/*
 * Shows a swipeable guide. initPages builds one full-screen image page for each entry of
 * guideImages, or alternateGuideImages when firstRun is set, and adds an inflated last page with a
 * start button. initIndicators then adds one dot per page. onCreate reads startMode and firstRun
 * from the launch intent before initPages runs, because initPages copies startMode into the
 * adapter. The guide is left through the last page's button, a left fling on the last page, or the
 * scroll callback. Unless firstRun is set, the fling and scroll paths store isFirstIn=false in
 * "first_pref" and open the login screen before finishing.
 */
package com.mivator.channel.app.im.logic.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.WindowFlagHelper;

/**
 *
 * 用于显示引导页面
 *
 */
public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, GestureDetector.OnGestureListener
{
	public GestureDetector gestureDetector;// 手势事件监视器
	public ViewPager viewPager;// viewpaper子界面的容器
	public ViewPagerAdapter pagerAdapter;// viewpager子界面的适配器

	public List<View> pageViews;// 存放的子界面的View容器
	public ImageView[] indicators;// 滑动指示器的容器数组
	public int currentPage;// 当前页
	public int[] guideImages = { R.drawable.help_one, R.drawable.help_two, R.drawable.help_three };

	/** 备用的引导图片 */
	public int[] alternateGuideImages = { R.drawable.help_one, R.drawable.help_two, R.drawable.help_three };

	/** 参数模式：1=正常模式（结束时记录已运行并进入登录界面）；0=仅显示模式 */
	public int startMode = 0;
	/** 为true时使用备用引导图片，且结束时不跳转登录界面 */
	public boolean firstRun = false;

	/**
	 * 初始化gravity指示图
	 */
	public final void initIndicators()
	{
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		// One dot per page, so pageViews must already be filled; with three guide images plus the
		// last page this gives 4 dots.
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++)
		{
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			imgView.setPadding(WidgetUtils.dip2px(this,10), WidgetUtils.dip2px(this,2), WidgetUtils.dip2px(this,10), WidgetUtils.dip2px(this,2));
			imgView.setClickable(true);

			// The current page's dot uses the ..._unselected_icon drawable and the other dots
			// ..._selected_icon, the same pairing selectIndicator applies.
			if (i == 0)
			{
				imgView.setImageResource(R.drawable.chatting_morefunc_pager_medium_indicator_unselected_icon);
			}
			else
			{
				imgView.setImageResource(R.drawable.chatting_morefunc_pager_medium_indicator_selected_icon);
			}
			imgView.setLayoutParams(params);
			linearLayout.addView(imgView);

			indicators[i] = imgView;
			indicators[i].setEnabled(true);
		}
		// currentPage starts at 0 to match the pager's first page and the dot set up above.
		currentPage = 0;
		indicators[0].setEnabled(false);
	}

	/**
	 * 初始化ViewPager里的各子页面
	 */
	public final void initPages()
	{
		// This activity is the gesture listener; onTouch feeds it the pager's touch events.
		gestureDetector = new GestureDetector(this);// 初始化手势事件监视器
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		pagerAdapter = new ViewPagerAdapter(pageViews, this);
		// The mode is copied only once, so a later change to startMode never reaches the adapter.
		pagerAdapter.mode = startMode;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int[] images = firstRun?alternateGuideImages:guideImages;

		for (int image :  images )
		{
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			android.widget.LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setImageResource(image);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(iv);
			pageViews.add(layout);
		}

		// The inflated last page goes after all image pages; with three images it sits at index 3,
		// and instantiateItem wires its start button.
		pageViews.add(inflater.inflate(R.layout.guide_lastloading, null)); // 为数组最后一个添加加载页
		ImageView imgv = (ImageView)pageViews.get(pageViews.size() - 1).findViewById(R.id.img_bg);
		imgv.setImageResource(R.drawable.help_four);
		imgv.setScaleType(ImageView.ScaleType.FIT_XY);

		viewPager = (ViewPager) findViewById(R.id.viewpager);// 绑定ViewPaper
		viewPager.setAdapter(pagerAdapter);// 为ViewPaper指定适配器
		viewPager.setOnPageChangeListener(this);// 注册页面发生改变的监听器
		// Pager touches go to onTouch and then to the gesture detector, which is how onFling sees
		// swipes.
		viewPager.setOnTouchListener(this);// 注册触摸事件监听器
	}

	/**
	 * 静态类，子界面的适配器
	 */
	public static class ViewPagerAdapter extends PagerAdapter
	{
		/**
		 * This is the same list object as the activity's pageViews, so pages and counts stay in
		 * step.
		 */
		public List<View> views;
		public Activity activity;
		/** 参数模式：1=正常模式（结束时记录已运行并进入登录界面）；0=仅显示模式 */
		public int mode;

		public ViewPagerAdapter(List<View> views, Activity activity)
		{
			this.views = views;
			this.activity = activity;
		}

		/**
		 * 销毁指定位置的条目 container 添加条目的容器，当前就是ViewPaper position
		 * 当前条目在集合中的位置 object 当前去掉的条目
		 */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(views.get(position));
		}

		/**
		 * 初始化指定索引的条目，并缓存起来 container 添加条目的容器，当前就是ViewPaper position 当前条目在集合中的位置
		 * 
		 * @return Returns an Object representing the new page. This does not
		 *             need to be a View, but can be some other container of the
		 *             page.
		 */
		@Override
		public Object instantiateItem(View container, int position)
		{
			((ViewPager) container).addView(views.get(position), 0);

			// Only the last position gets the click listener; the button is looked up in the whole
			// container, where the inflated last page was just added.
			if (position == views.size() - 1)
			{
				final Button startWeiboBtn = (Button) container.findViewById(R.id.iv_start_weibo);
				startWeiboBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					@SensorsDataInstrumented
					public void onClick(View v)
					{
						// Mode 1 records the first launch, opens login and finishes; mode 0 only
						// finishes; any other value leaves the guide open but is still tracked.
						if (mode == 1)
						{
							markFirstLaunchDone(activity);
							finishGuide(ViewPagerAdapter.this);
						}
						else if(mode == 0)
						{
							activity.finish();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

			return views.get(position);
		}

		public static void finishGuide(ViewPagerAdapter instances)
		{
			instances.startMainAndFinish();
		}

		@Override
		public int getCount()
		{
			if (views != null)
			{
				return views.size();
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// Pages are the View objects themselves, because instantiateItem returns
			// views.get(position).
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}

		@Override
		public Parcelable saveState()
		{
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0)
		{

		}

		@Override
		public void finishUpdate(View arg0)
		{
		}

		/**
		 * Writes isFirstIn=false into the private "first_pref" file; commit() writes
		 * synchronously, so the flag is stored before the login screen starts.
		 */
		public static void markFirstLaunchDone(Context context)
		{
			SharedPreferences preferences = context.getSharedPreferences(
					"first_pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// 存入数据
			editor.putBoolean("isFirstIn", false);
			editor.commit();
		}

		public final void startMainAndFinish()
		{
			activity.startActivity(ActivityIntents.getLoginIntentDefault(activity) );
			activity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The window flag is applied before super.onCreate runs.
		WindowFlagHelper.applyFlag(this, true);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.guide);

		// 读取启动参数
		ArrayList<?> pArr = ActivityIntents.readHelpArgs(this.getIntent());
		startMode = (Integer)pArr.get(0);
		firstRun = (Boolean)pArr.get(1);

		// initPages has to come first, because initIndicators sizes its array from pageViews.
		initPages();
		initIndicators();
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		if (arg0 == pageViews.size())
		{
			// Same exit as onFling on the last page: unless firstRun is set, the flag is stored
			// and login is opened, and the guide finishes in every case.
			if (!firstRun)
			{
				ViewPagerAdapter.markFirstLaunchDone(this);
				startActivity(ActivityIntents.getLoginIntentDefault(this));
			}
			this.finish();
		}
	}

	@Override
	public void onPageSelected(int arg0)
	{
		selectIndicator(arg0);
	}

	/**
	 * 通过改变导航gravity指示图的背景图片来实现动画效果
	 * 
	 * @param id
	 *            当前页id
	 */
	public final void selectIndicator(int id)
	{
		// Ignores out-of-range ids and the page already marked, so both array accesses stay in
		// bounds; moving from page 1 to 2 changes the images of dots 2 and 1 and sets currentPage
		// to 2.
		if (id < 0 || id > pageViews.size() - 1 || currentPage == id)
		{
			return;
		}

		indicators[id].setImageResource(R.drawable.chatting_morefunc_pager_medium_indicator_unselected_icon);
		indicators[currentPage].setImageResource(R.drawable.chatting_morefunc_pager_medium_indicator_selected_icon);
		currentPage = id;// 记录当前页id
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A left swipe needs its start x to exceed its end x by more than 50 px, e.g. 400 to 300
		// gives 100, plus any nonzero horizontal velocity; it acts only when the last page is
		// current.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0)
		{
			if (currentPage == pageViews.size() - 1)
			{
				if (!firstRun)
				{
					ViewPagerAdapter.markFirstLaunchDone(this);
					startActivity(ActivityIntents.getLoginIntentDefault(this));
				}
				this.finish();
			}
		}
		else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0)
		{
			return false;
		}
		// Returning false leaves the event unconsumed, so the ViewPager's own touch handling still
		// runs and paging works alongside this check.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returns the detector's result, which is false for every callback here, so the pager
		// always receives the touch as well.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}
}
