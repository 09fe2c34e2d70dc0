/*
 * Builds and drives the gift popup's views on top of the inherited gift tool: the send, get and
 * package pagers are stacked in one FrameLayout and switched by three radio buttons, next to a
 * score label, a count badge, a recharge button and an exchange button. The constructor stores its
 * arguments and then calls initViews, which calls initListeners once every view is found. The
 * loaded-data callbacks push the gift catalog into the send and get pagers and the package
 * contents into the package pager, and onScoreChanged updates the label. In package-only mode the
 * send and get pagers are never created and their radios are hidden, so each step that touches
 * them first checks packageOnly.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;
import com.mivator.channel.app.im.mall.logic.score.RechargeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.ActivityNavigator;
import unnamed.ChatManager;
import unnamed.GiftsDataManager;
import unnamed.GiftsToolsBase;

/**
 * <b>功能</b>：对基础礼品工具类的包装，本类提供登UI方面的功能。<br>
 */
public abstract class GiftsToolsUIWraper extends GiftsToolsBase
{
	public final static String TAG = GiftsToolsUIWraper.class.getSimpleName();

	public boolean packageOnly = false;
	
	public FrameLayout contentLayout = null;

	public GiftsPagerForSend sendPager = null;
	public GiftsPagerForGet getPager = null;
	public GiftsPagerForPackage packagePager = null;
	public RadioButton sendRadio = null;
	public RadioButton getRadio = null;
	public RadioButton packageRadio = null;
	public TextView scoreView = null;
	public TextView countView = null;
	public Button rechargeButton = null;
	public Button exchangeButton = null;

	// 打开充值页面时使用的请求码
	public final static int REQUEST_CODE_ACTIVITY_RECHARGE = 1003;

	public Activity activity = null;
	public String friendId = null;

	/**
	 * The fields are assigned before initViews runs because initViews branches on packageOnly and
	 * passes activity and friendId to the pagers it creates.
	 */
	public GiftsToolsUIWraper(boolean packageOnly, Activity activity, String friendId)
	{
		super(activity);

		this.packageOnly = packageOnly;
		this.activity = activity;
		this.friendId = friendId;

		initViews();
	}

	/**
	 * Reloads the gift list, the package and the score.
	 */
	public void refresh()
	{
		// Delegates to the inherited reload; the loaded-data callbacks below receive the results.
		reload();
	}

	@Override
	public void onViewFocusChanged(View view, boolean hasFocus)
	{
		if(view != null)
		{
			// Only focus changes on the package pager matter: the exchange button is shown while
			// that pager has focus and removed from layout when it loses focus.
			if(view == packagePager)
			{
				if (hasFocus)
					exchangeButton.setVisibility(View.VISIBLE);
				else
					exchangeButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPackageLoaded(GiftInPackageMeta giftsInPackage)
	{
		if(giftsInPackage != null)
		{
			// The package pager is created in both modes, so it is not null here; a null argument
			// is ignored and the pages already shown stay.
			packagePager.loadPages(activity, giftsInPackage);
			Log.i(TAG, "\u793c\u54c1\u5305\u6570\u636e\u8f7d\u5165\u6210\u529f.");
		}
	}

	@Override
	public void onGiftsLoaded(GiftsMeta gifts)
	{
		if(gifts != null)
		{
			// In package-only mode the send and get pagers are null, so the catalog is not passed
			// to any pager.
			if(!packageOnly)
			{
				sendPager.loadPages(activity, gifts);
				getPager.loadPages(activity, gifts);
			}
			Log.i(TAG, "\u793c\u54c1\u8f7d\u5165\u6210\u529f.");
		}
	}
	
	@Override
	public void onScoreChanged(int score)
	{
		// The label shows the raw value, but the stored score is clamped to zero: a score of -5
		// displays "-5" and stores 0.
		scoreView.setText(String.valueOf(score));
		GiftsDataManager.getInstance().setScore(score <= 0 ? 0 : score);
	}
	
	public final void initViews()
	{
		RelativeLayout mainRL = (RelativeLayout)this.findView(R.id.chatting_gift_main_popup_bottomMainRL);
		contentLayout = (FrameLayout)this.findView(R.id.chatting_gift_main_popup_bottomContentFL);
		
		if(!packageOnly)
		{
			sendPager = new GiftsPagerForSend(activity, friendId, this) {};
			getPager = new GiftsPagerForGet(activity, friendId);
		}
		// The package pager's quantity callback drives the count badge: 3 shows the badge with
		// "3", while 0 or less hides it, though its text is still set.
		packagePager = new GiftsPagerForPackage(activity) {
			@Override
			public void onQuantityChanged(int scores)
			{
				if(scores > 0)
				{
					countView.setVisibility(View.VISIBLE);
				}
				else
				{
					countView.setVisibility(View.GONE);
				}
				countView.setText(String.valueOf(scores));
			}
		};
		
		// radio0, radio1 and radio2 are tied below to the send, get and package pagers.
		sendRadio = (RadioButton)this.findView(R.id.radio0);
		getRadio = (RadioButton)this.findView(R.id.radio1);
		packageRadio = (RadioButton)this.findView(R.id.radio2);
		
		if(packageOnly)
		{
			sendRadio.setVisibility(View.GONE);
			getRadio.setVisibility(View.GONE);
		}
		
		scoreView = (TextView)this.findView(R.id.chatting_gift_main_popup_scoreView);
		rechargeButton = (Button)this.findView(R.id.chatting_gift_main_popup_chongzhiBtn);
		exchangeButton = (Button)this.findView(R.id.chatting_gift_main_popup_duihuanBtn);
		countView = (TextView)this.findView(R.id.chatting_gift_main_popup_countView);

		// In full mode only the send pager starts visible, so the stacked FrameLayout shows one
		// page at a time; in package-only mode the package pager is the only child and stays
		// visible.
		if(!packageOnly)
		{
			getPager.setVisibility(View.GONE);
			packagePager.setVisibility(View.GONE);
		}
		
		if(!packageOnly)
		{
			// Children are added in send, get, package order, and each fills the content area.
			contentLayout.addView(sendPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			contentLayout.addView(getPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		}
		contentLayout.addView(packagePager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		
		// Each radio gets a listener that createPagerListener builds for its own pager; the
		// package radio is wired in both modes.
		packageRadio.setOnCheckedChangeListener(createPagerListener(packagePager));
		
		// 礼品可用的情况下
		if(!packageOnly)
		{
			sendRadio.setOnCheckedChangeListener(createPagerListener(sendPager));
			getRadio.setOnCheckedChangeListener(createPagerListener(getPager));
		}
		else
		{
			// In package-only mode the package radio is checked after its listener is attached, so
			// the listener sees the change.
			packageRadio.setChecked(true);
		}
		
		// Must run after the views above are found, because the listeners are attached to
		// rechargeButton and exchangeButton.
		initListeners();
	}
	
	public final void initListeners()
	{
		// 充值按钮事件
		rechargeButton.setOnClickListener(new View.OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{		
				Intent openRecharge = new Intent(activity, RechargeActivity.class);
				// The request code 1003 lets the activity tell the recharge result apart in
				// onActivityResult.
				activity.startActivityForResult(openRecharge, REQUEST_CODE_ACTIVITY_RECHARGE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// 兑换按钮事件
		exchangeButton.setOnClickListener(new View.OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{	
				// The confirmation dialog is shown only when the package holds at least one entry;
				// an empty package gets an info toast instead.
				if(GiftsDataManager.getInstance().getGiftInPackage(false, activity).getGiftsInPackageData().size() > 0)
				{
					AlertDialog.Builder build = new AlertDialog.Builder(activity);
					build.setTitle(R.string.general_prompt);
					build.setMessage(activity.getString(R.string.chatting_gift_score_exchang_hint));
					build.setPositiveButton(R.string.general_yes,new DialogInterface.OnClickListener()
					{
						@SensorsDataInstrumented
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// 新开一线程来处理此操作
							new GiftsDataManager.ExchangeTask(activity){
								// On failure the score and package views are refreshed with the
								// values the task reports, then a warning toast is shown.
								@Override
								public void onExchangeFailed(int score)
								{
									updateScore(score);

									// 提示用户
									WidgetUtils.showToast(activity, activity.getString(R.string.chatting_gift_score_exchang_faild), WidgetUtils.ToastType.WARN);
								}
								
								@Override
								public void onExchangeNeedRecharge(int score)
								{
									// When a recharge is needed, only the recharge page is opened;
									// the score shown is not changed.
									ActivityNavigator.openRecharge(activity);
								}
								
								public final void updateScore(int score)
								{
									// Routed through the outer onScoreChanged so the label and
									// stored score update together; the package views show the
									// package as it now is.
									GiftsToolsUIWraper.this.onScoreChanged(score);
									GiftsToolsUIWraper.this.onPackageLoaded(GiftsDataManager.getInstance().giftInPackageMeta);
								}
							}.execute();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					});
					// A null listener means "no" only closes the dialog.
					build.setNegativeButton(activity.getString(R.string.general_no),null);
					build.show();
				}
				else
				{
					WidgetUtils.showToast(activity, activity.getString(R.string.chatting_gift_score_exchang_packageisempty_hint), WidgetUtils.ToastType.INFO);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
}
