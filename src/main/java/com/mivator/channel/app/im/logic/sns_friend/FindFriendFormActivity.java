/*
 * Form that searches for users either randomly, by online status and gender, or exactly, by
 * account number or email. Two radio buttons pick the mode, and their listeners show one condition
 * panel and hide the other. The search button reads whichever mode radio is checked. A random
 * search passes string codes to the result list screen. An exact search validates the input and
 * then runs FetchRosterTask, opening the found user's info page from postData. Nothing is loaded
 * from the server for the form itself: fetchData returns null and auto-load is switched off.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import unnamed.ActivityIntents;
import unnamed.ChatManager;
import unnamed.DeviceUtils;
import unnamed.StringUtils2;
import unnamed.FetchRosterTask;

/**
 * 随机或精确搜索好友界面。
 * 描述：
 * 1）外部传入参数：无参数
 * 2）返回数据：无返回结果
 *
 */
public class FindFriendFormActivity extends DataLoadableActivity
{
	/** 
	 * 加好友向导中的：随机搜索条件"条件区"布局（包含"用户状态"和"性别"两个维度）。 
	 */
	public ViewGroup randomSearchLayout = null;
	/** 
	 * 加好友向导中的：精确搜索条件区"账号输入"布局。 
	 */
	public ViewGroup strictSearchLayout = null;
	
	/** 随机搜索条件选择radio（整个"条件区"是否要生效的开关）。 */
	public RadioButton randomSearchRadio = null;
	/** 精确搜索条件选择radio（整个"条件区"是否要生效的开关）。 */
	public RadioButton strictSearchRadio = null;
	
	/** "用户状态"维度上可选项之"在线/离线"。 */
	public RadioButton randomOnlineAllRadio = null;
	/** "用户状态"维度上可选项之"在线"。 */
	public RadioButton randomOnlineRadio = null;
	/** "性别"维度上可选项之"全部性别"。 */
	public RadioButton genderAllRadio = null;
	/** "性别"维度上可选项之"男性"。 */
	public RadioButton maleRadio = null;
	/** 加好友向导中的：精确搜索条件区"账号输入"编辑框。 */
	public EditText uidEdit = null;
	/** 搜索按钮。 */
	public Button searchButton = null;

	
	/**
	 * Returns null because the form has no server data; the search itself is started from
	 * onSearchClick.
	 */
	@Override
  public DataFromServer fetchData(String... params)
  {
		// 本界面不需要请求服务端数据
	  return null;
  }

	/**
	 * Left empty because fetchData never yields data for this form.
	 */
	@Override
	public void onDataLoaded(Object dataFromServer)
	{
		// 本方法为DataLoadableActivity基类提供的数据加载完成方法回调，dataFromServer参数即为fetchData方法执行的结果
	}

	/** "随机搜索"radio的选中事件监听器。 */
	@SensorsDataInstrumented
	private void onRandomSearchChecked(CompoundButton buttonView, boolean isChecked)
	{
		// Only the checked event acts. The uncheck of the other radio is ignored, since that
		// radio's own listener handles its checked event. Before either radio is checked, the
		// panel visibility comes from the layout.
		if(isChecked)
		{
			randomSearchLayout.setVisibility(View.VISIBLE);
			strictSearchLayout.setVisibility(View.GONE);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

	/** "精确搜索"radio的选中事件监听器。 */
	@SensorsDataInstrumented
	private void onStrictSearchChecked(CompoundButton buttonView, boolean isChecked)
	{
		// Mirror image of onRandomSearchChecked: the exact-search panel is shown and the random
		// panel is hidden.
		if(isChecked)
		{
			randomSearchLayout.setVisibility(View.GONE);
			strictSearchLayout.setVisibility(View.VISIBLE);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}
	
	/** 执行搜索"去搜索"按钮点击事件。 */
	@SensorsDataInstrumented
	private void onSearchClick(View v)
	{
		// 随机搜索
		if(randomSearchRadio.isChecked())
		{
			// 获取选择"条件区""用户状态"的值
			// -1=全部，1=在线，0=离线
			String onlineMode = "-1";
			// The last branch covers the offline radio, which is never stored in a field. If none
			// of the three is checked, "0" is still sent.
			if(randomOnlineAllRadio.isChecked())
			{
				onlineMode = "-1";
			}
			else if(randomOnlineRadio.isChecked())
			{
				onlineMode = "1";
			}
			else
			{
				onlineMode = "0";
			}

			// 获取选择"条件区""性别"的值
			// -1=全部，1=男，0=女
			String gender = "-1";
			// Same pattern as the status codes: the female radio is only implied by the final else
			// branch.
			if(genderAllRadio.isChecked())
			{
				gender = "-1";
			}
			else if(maleRadio.isChecked())
			{
				gender = "1";
			}
			else
			{
				gender = "0";
			}

			// 启动搜索结果列表界面
			Intent it = ActivityIntents.getFindFriendResultIntent(this, onlineMode, gender);
			startActivity(it);
		}
		// 精确搜索
		else if(strictSearchRadio.isChecked())
		{// 输入值检测
			// Surrounding whitespace is removed before validation, so "  123 " is searched as
			// "123".
			String uid = String.valueOf(uidEdit.getText()).trim();
			if(StringUtils2.isEmpty(uid))
			{
				// 错误编辑框加上错误提示
				uidEdit.setError($$(R.string.sns_find_firend_form_check_text_empty));
				// Tracked before returning, because the early return skips the tracking call at
				// the end of the method.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// 账号格式不对
			else if(!uid.matches("^[0-9_]+$") && !DeviceUtils.isValidEmail(uid)) 
			{
				uidEdit.setError($$(R.string.sns_find_firend_form_check_mail_format));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			else
			{
				// 校验是否为Email格式
				final boolean useMail = DeviceUtils.isValidEmail(uid);

				// 查到该用户后打开其资料页
				new FetchRosterTask(this) {
					@Override
					public void postData(RosterElementEntity result) {
						startActivity(ActivityIntents.getFriendInfoIntent(FindFriendFormActivity.this, result));
					}
				}.execute(useMail, useMail ? uid : null, useMail ? null : uid);
			}
		}
		// If neither mode radio is checked, a click does nothing but this tracking call.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
    
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// 设置本界面标题栏
		this.customeTitleBarResId = R.id.sns_add_friend_form_random_titleBar;
		setContentView(R.layout.sns_find_friend_form_all);

		// 从布局中找出相关控件对象
		randomSearchLayout = (ViewGroup)findViewById(R.id.sns_add_friend_form_random_search_LL);
		strictSearchLayout = (ViewGroup)findViewById(R.id.sns_add_friend_form_strict_search_LL);
		randomSearchRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_radio);
		strictSearchRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_strict_search_radio);

		randomOnlineAllRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_isonline_all_radio);
		randomOnlineRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_online_radio);
		// Looked up as a local only; the else branches in onSearchClick stand for this choice.
		RadioButton randomOfflineRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_offline_radio);
		genderAllRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_gender_all_radio);
		maleRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_male_radio);
		// Like the offline radio, this is only implied by the final gender else branch.
		RadioButton femaleRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_female_radio);
		
		uidEdit = (EditText)findViewById(R.id.sns_add_friend_form_strict_uidEdit);

		// 搜索按钮
		searchButton = (Button)findViewById(R.id.sns_add_friend_form_search_btn);
		
		// 设置页面标题
		setTitle(R.string.sns_find_firend_form_title);

		// With auto-load off and fetchData returning null, the form never loads anything on open.
		this.setAutoLoad(false);
	}

	@Override
	public void initListeners()
	{
		randomSearchRadio.setOnCheckedChangeListener(FindFriendFormActivity.this::onRandomSearchChecked);
		strictSearchRadio.setOnCheckedChangeListener(FindFriendFormActivity.this::onStrictSearchChecked);
		searchButton.setOnClickListener(FindFriendFormActivity.this::onSearchClick);
	}
}
