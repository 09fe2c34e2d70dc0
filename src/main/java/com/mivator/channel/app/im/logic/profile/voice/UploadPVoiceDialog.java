/*
 * Bottom-anchored dialog that hosts a RecordPanel for recording a profile voice clip. onCreate
 * styles the window and builds the panel, so show() can start recording right after the base
 * show() has created the dialog. hide() and dismiss() deactivate the panel, and the panel's own
 * cancel hides the dialog so it can be reused. Subclasses can hook onPanelReady, which runs once
 * the panel exists.
 */
package com.mivator.channel.app.im.logic.profile.voice;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.mivator.channel.app.R;

import unnamed.RecordPanel;

/**
 * 录制个人声音的对话框.
 * 
 */
public abstract class UploadPVoiceDialog extends AppCompatDialog
{
	public Activity activity = null;

	/** 录音的底边内容栏对象. */
	public RecordPanel recordPanel = null;

	/**
	 * 构造方法.
	 */
	public UploadPVoiceDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}

	public final void init()
	{
		createRecordPanel();

		onPanelReady();
	}

	public void createRecordPanel()
	{
		// setContentView runs first so the panel's findView lookups into this dialog have a layout
		// to search.
		setContentView(R.layout.main_more_profile_pvoice_recording_popup);
		setCanceledOnTouchOutside(false);// 点击空白处，对话框不消失
		// 初始化录音面板
		recordPanel = new RecordPanel(activity)
		{
			@Override
			public void onCancel()
			{
				UploadPVoiceDialog.this.hide();
			}

			@Override
			public View findView(int id)
			{
				return UploadPVoiceDialog.this.findViewById(id);
			}
		};
	}

	@Override
	public void dismiss()
	{
		// 停止录音
		recordPanel.setActive(false);

		super.dismiss();
	}

	@Override
	public void hide()
	{
		super.hide();

		recordPanel.setActive(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 设置display属性
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// A color of 0 gives a transparent window background, and the dialog sits at the bottom of
		// the screen.
		getWindow().setGravity(Gravity.BOTTOM);

		// 初始化变量属性
		init();
	}

	@Override
	public void show()
	{
		super.show();
		// 开始录音
		recordPanel.start();
	}

	// ==========================================================================
	//
	// public methods
	//
	// ==========================================================================

	/**
	 * 录音面板创建完成后调用，子类可重写.
	 */
	public void onPanelReady()
	{}
}
