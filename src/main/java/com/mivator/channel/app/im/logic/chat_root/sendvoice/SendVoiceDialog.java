/*
 * Hosts a VoiceRecordingController in a dialog pinned to the bottom of the screen with a
 * transparent background, and forwards the dialog's lifecycle to it. super.show() creates the
 * dialog on first use, which runs setup and builds voiceRecorder before onShow is called on it.
 * The controller closes the dialog and finds its views through the two callbacks overridden here.
 */
package com.mivator.channel.app.im.logic.chat_root.sendvoice;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.mivator.channel.app.R;

import unnamed.VoiceRecordingController;

public class SendVoiceDialog extends AppCompatDialog {

	public Activity activity = null;
	public String userName = null;
	public String hint = "";
	public VoiceRecordingController voiceRecorder = null;

	public SendVoiceDialog(Activity activity, String userName, String hint) {
		super(activity);
		this.activity = activity;
		this.userName = userName;
		this.hint = hint;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A colour of 0 is fully transparent, so only the inflated layout is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setGravity(Gravity.BOTTOM);
		setup();
	}

	public final void setup() {
		initContentView();
		onPopupReady();
	}

	public void onPopupReady() {
	}

	public void initContentView() {
		setContentView(R.layout.chatting_list_view_voice_recording_popup);
		// Touching outside does not close the dialog; it is closed through the controller's
		// dismissContainer.
		setCanceledOnTouchOutside(false);
		voiceRecorder = new VoiceRecordingController(activity, userName, hint) {
			@Override
			public void dismissContainer() {
				SendVoiceDialog.this.dismiss();
			}

			@Override
			public View findContainerView(int id) {
				return SendVoiceDialog.this.findViewById(id);
			}
		};
	}

	@Override
	public void show() {
		super.show();
		voiceRecorder.onShow();
	}

	@Override
	public void hide() {
		super.hide();
		voiceRecorder.onHide(false);
	}

	@Override
	public void dismiss() {
		// The controller is told first, while the dialog's views are still attached.
		voiceRecorder.onHide(false);
		super.dismiss();
	}
}
