/*
 * Edits the remark of one friend, identified by a uid from the intent. The entity comes from the
 * local roster provider, or from a FetchRosterTask when the provider lacks it, and onDataLoaded
 * puts its remark into the edit box. Each text change strips line breaks and enables the save
 * button only when the trimmed text differs from the stored remark. Saving posts the remark in a
 * SubmitRemarkTask and, on a "1" reply, updates the entity and finishes with RESULT_OK.
 */
package com.mivator.channel.app.im.logic.sns_friend;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.sns_group.GroupMemberActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.List;

import unnamed.ActivityIntents;
import unnamed.ChatManager;
import unnamed.FetchRosterTask;
import unnamed.ProgressTask;
import unnamed.StringUtils2;
import unnamed.GiftHttpApi;
import unnamed.ToastHelper;

public class FriendRemarkEditActivity  extends DataLoadableActivity{
public static final String TAG = FriendReqProcessActivity.class.getSimpleName();
	
	public EditText remarkEdit = null;
	public TextView remarkLengthView = null;
	public Button saveButton = null;
	public String friendUid = null;
	public RosterElementEntity friendEntity = null;
	

	@Override
	public void initViews(Bundle bundle){
		customeTitleBarResId = R.id.sns_friend_remark_edit_form_titleBar;

		// 画面布局
		setContentView(R.layout.sns_friend_remark_edit_form);
		// 检索控件
		this.remarkEdit = (EditText)findViewById(R.id.sns_friend_remark_edit_form_remarkView);
		this.remarkLengthView = (TextView)findViewById(R.id.sns_friend_remark_edit_form_remarkLengthCountView);
		//go setup save btn
		GroupMemberActivity.showConfirmButton(this, saveButton = getCustomeTitleBar().getRightGeneralButton());
		updateSaveButtonState(false);

		setTitle(R.string.sns_friend_remark_edit_title);

		setAutoLoad(false);

		// Without a uid from the intent friendEntity stays null and isRemarkChanged keeps save
		// disabled.
		if(friendUid != null)
		{
			ChatManager.getInstance().getClientManager();
			// 好友资料取自本地好友列表
			this.friendEntity = ChatManager.getInstance().getRosterProvider().get(friendUid);
		}
		{
			// FetchRosterTask fills the entity asynchronously, so in that case onDataLoaded runs
			// later from postData; a null friendUid goes to the else branch, where
			// onDataLoaded(null) shows the warning toast.
			if(this.friendEntity == null && friendUid != null)
				new FetchRosterTask(this){
					@Override
					public void postData(RosterElementEntity entity) {
						friendEntity = entity;
						onDataLoaded(friendEntity);
					}
				}.execute(false, null, friendUid);
			else
				onDataLoaded(this.friendEntity);
		}
	}

	@Override
	public void initDataFromIntent(){
		List<Object> dataList = ActivityIntents.readFriendRemarkEditArgs(getIntent());
		// Slot 0 must hold a String; any other type throws ClassCastException.
		this.friendUid = (String)dataList.get(0);
	}
	/**
	 * 将数据填充到界面。
	 */
	@Override
	public void onDataLoaded(Object dataToView)
	{
		if(dataToView != null && dataToView instanceof RosterElementEntity)
		{
			RosterElementEntity e = (RosterElementEntity)dataToView;
			this.remarkEdit.setText(e.getFriendRemark());
		}
		else
		{
			Log.w(TAG, "dateToView="+dataToView);
			WidgetUtils.showToast(this, "dateToView="+dataToView, WidgetUtils.ToastType.WARN);
		}

		// On every path the cursor moves to the end and the field takes focus, e.g. remark "abc"
		// puts the cursor at 3.
		if(this.remarkEdit.getText()!=null){
			this.remarkEdit.setSelection(this.remarkEdit.getText().length());
		}
		this.remarkEdit.requestFocus();
	}



	@Override
	public void initListeners(){
		this.saveButton.setOnClickListener(v -> FriendRemarkEditActivity.this.onSaveClick(v));

		// 输入监听与字数统计
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				// The button state is updated before line breaks are stripped. setText below fires
				// this watcher again, and that second pass, with no line break left, updates the
				// state from the cleaned text and stops there.
				updateSaveButton();
				// 输入文本不能包含换行符
				if(s.toString().contains("\n")) {
					// E.g. "ab\ncd" becomes "abcd", and the cursor moves to 4.
					String inputTxt = s.toString().replace("\n", "");
					remarkEdit.setText(inputTxt);
					CharSequence text = remarkEdit.getText();
					if (text != null) {
						remarkEdit.setSelection(remarkEdit.getText().length());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		remarkEdit.addTextChangedListener(textWatcher);
		WidgetUtils.bindLengthCounter(remarkEdit, remarkLengthView);
	}

	public class SubmitRemarkTask extends ProgressTask
	{
		public SubmitRemarkTask()
		{
			super(FriendRemarkEditActivity.this, $$(R.string.general_submitting));
		}

		@Override
		public DataFromServer doInBackground(Object... params)
		{
			// The remark is trimmed before sending, matching the comparison in isRemarkChanged.
			return GiftHttpApi.updateFriendRemark(ChatManager.getInstance().getClientManager().getLoginUserId()
					, friendEntity.getUser_uid(), remarkEdit.getText().toString().trim());
		}

		@Override
		public void onResult(Object result)
		{
			// Only a result equal to the string "1" counts as success; anything else shows a
			// failure toast and keeps the screen open for another try.
			boolean resultJSONOk = ("1".equals((String)result));
			if(resultJSONOk)
			{
				WidgetUtils.showToast(FriendRemarkEditActivity.this, $$(R.string.general_update_successfully)
						, WidgetUtils.ToastType.OK);
				// Stores the same trimmed text on the local entity before returning RESULT_OK, and
				// FriendInfoActivity then rereads the roster entry.
				friendEntity.setFriendRemark(remarkEdit.getText().toString().trim());
				ChatManager.getInstance().getClientManager();
				// 修改成功：告知调用方并关闭本界面
				setResult(RESULT_OK);
				finish();
			}
			else
				ToastHelper.show("更新备注失败");
		}
	}

	public final void updateSaveButton(){
		updateSaveButtonState(isRemarkChanged());
	}

	/**
	 * true applies the enabled confirm style; false restores the disabled style and resets the
	 * label to the save text.
	 */
	public final void updateSaveButtonState(boolean status){
		if(status){
			GroupMemberActivity.setConfirmButtonStyle(FriendRemarkEditActivity.this, saveButton, true);
		}else{
			resetSaveButton();
		}
	}

	public final void resetSaveButton(){
		GroupMemberActivity.setConfirmButtonStyle(FriendRemarkEditActivity.this, saveButton, false);
		this.saveButton.setText($$(R.string.general_save));
	}

	/**
	 * Compares the trimmed input with the stored remark. Stored "a" with input " a " is unchanged,
	 * and stored "a" with empty input is a change. A null stored remark counts as changed only for
	 * non-empty input, and with no entity loaded the result is always false.
	 */
	public final boolean isRemarkChanged() {
		if(friendEntity==null){return false;}
		String remark = this.remarkEdit.getText().toString().trim();
		String friendRemark = friendEntity.getFriendRemark();
		return (friendRemark != null && !friendRemark.equals(remark))
						|| (friendRemark == null && !StringUtils2.isEmpty(remark));
	}

	@SensorsDataInstrumented
	private void onSaveClick(View view) {
		// Submits without checking isRemarkChanged again.
		new SubmitRemarkTask().execute();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public DataFromServer fetchData(String... params) {
		return null;
	}
}
