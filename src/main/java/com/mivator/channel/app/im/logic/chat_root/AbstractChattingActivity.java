/*
 * Base chat screen behaviour shared by subclasses, which only implement refreshChatting. A long
 * press on a list row shows a popup menu at the last touch-down point, built from the message's
 * type and revoke eligibility. Menu choices lead to copy, delete after confirmation, or revoke. A
 * revoke shows a waiting dialog that a broadcast receiver registered in initViews later dismisses.
 * chatType, forId and subId route contact-card, location and short-video sending to the matching
 * chat helper, and a screen wake lock is held from onResume to onPause.
 */
package com.mivator.channel.app.im.logic.chat_root;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.face.FaceBoardView;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.FaceEntity;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.AvatarHelper;
import unnamed.BaseChattingAdapter;
import unnamed.BroadcastHelper;
import unnamed.ChatHistoryHelper;
import unnamed.ChatManager;
import unnamed.ContactPicker;
import unnamed.DeviceUtils;
import unnamed.EmojiSpanHelper;
import unnamed.GroupChatHelper;
import unnamed.ItemPopupMenu;
import unnamed.MessageRevokeHelper;
import unnamed.PopupMenuItem;
import unnamed.ShortVideoSender;
import unnamed.StrangerChatHelper;
import unnamed.StringUtils2;
import unnamed.UserAvatars;
import unnamed.WaitingDialog;

/**
 * 聊天界面的基类.
 * <p>
 * 本类提供以下功能：<br>
 * 1）信息的长按点菜单功能实现；<br>
 * 2）发送名片、发送位置的逻辑实现；<br>
 * 3）其它公用的功能；<br>
 * 功能依据聊天类型的不同而做不同的分发处理；
 */
public abstract class AbstractChattingActivity extends DataLoadableActivity {
	/**
	 * Log tag, also returned by getTag.
	 */
	public static final String TAG = AbstractChattingActivity.class.getSimpleName();
	
    /**
     * Obtained in onCreate and used only to create wakeLock.
     */
    public PowerManager powerManager = null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so it is held only while
     * the screen is in the foreground.
     */
    public PowerManager.WakeLock wakeLock = null;
    
    /** 最近一次按下时的触摸位置（屏幕坐标），用于定位长按菜单 */
    public Point touchPoint = new Point();
	/** 当前聊天的类型 */
	public int chatType = -1;
    /** 聊天对象id */
	public String forId = null;
    /**
     * Extra chat-target identifier passed with forId to the group helper and to the contact
     * picker's title avatar.
     */
    public String subId = null;

    /**
     * At most one revoke waiting dialog at a time; showWaitingDialog replaces it and
     * dismissWaitingDialog clears it.
     */
    public WaitingDialog waitingDialog = null;

	/** 需要一次性高亮显示的消息指纹 */
	public String highlightFp = null;
    
    /**
     * Kept in a field so onDestroy can unregister the same instance that registerReceivers
     * created.
     */
    public BroadcastReceiver locationPreviewReceiver = null;
    /** 消息撤回回调广播接收器 */
    public BroadcastReceiver revokeReceiver = null;

    /**
     * A message is revokable when its date is set (above 0) and less than 86400000 ms (24 h) old;
     * for example, a message sent 3 h ago gives 10800000 and passes, while date 0 always fails.
     */
    public static boolean isWithinRevokeTime(Message message) {
        long lastCD = System.currentTimeMillis();
        // 24小时内的消息可撤回
        return message.getDate() > 0L && (lastCD - message.getDate()) < 86400000L;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Only the positive button deletes; the negative button has no listener, so it just closes the
     * dialog.
     */
    public void confirmDelete(final int chatType, final String fpForMessage, final String forId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.general_are_u_sure);
        builder.setMessage(R.string.chat_message_delete_prompt);
        builder.setPositiveButton(R.string.general_yes, (dialog, which) -> onDeleteConfirmed(chatType, fpForMessage, forId, dialog, which));
        builder.setNegativeButton(R.string.general_no, null);
        builder.show();
    }

    /**
     * Runs the deletion, then reports the dialog click to the analytics tracker.
     */
    @SensorsDataInstrumented
    private void onDeleteConfirmed(int chatType, String fpForMessage, String forId, DialogInterface dialog, int which) {
        doMessageDelete(chatType, fpForMessage, forId);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Bright-screen wake lock; it is not acquired here, only in onResume.
        wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Rainbowchat:My Lock");
    }
	
	/** 回调：消息长按点菜单的项目点击 */
	private void onPopupItemClick(final ArrayList<PopupMenuItem> list, final Activity context, final Message message, View v, int position) {
		// The position indexes the same list the menu was built from, so menu types 1, 2 and 3
		// match the items added in onItemLongClick.
		final PopupMenuItem withFlagCMD = list.get(position);
		
		if(withFlagCMD != null) {
			final int type = withFlagCMD.getType();
			switch(type) {
				// 复制消息
				case 1: {
					DeviceUtils.copyToClipboard(context, message.getText());
					WidgetUtils.showToast(context, "复制成功", WidgetUtils.ToastType.OK);
					break;
				}
				// 消息撤回
				case 2: {
					doMessageRevoking(chatType, message, forId, subId);
					break;
				}
				// 消息删除（先弹出确认框）
				case 3: {
					confirmDelete(chatType, message.getFingerPrintOfProtocal(), forId);
					break;
				}
			}
		}
	}

	/**
	 * chatType 0, 1 and 2 all remove the message by forId and fingerprint and then redraw through
	 * the subclass; any other value is only logged.
	 */
	public void doMessageDelete(final int chatType, final String fpForMessage, final String forId) {
		if(chatType == 0 || chatType == 1) {
			ChatManager.getInstance().getMessagesProvider().remove(forId, fpForMessage);
			refreshChatting();
		}
		else if(chatType == 2) {
			ChatManager.getInstance().getMessagesProvider().remove(forId, fpForMessage);
			refreshChatting();
		}
		else {
			Log.w(TAG, "无效的chatType="+chatType+"，doMessageDelete无法继续！");
		}
	}

	/** 聊天界面类型的具体刷新方法实现 */
	public abstract void refreshChatting();
	
    /**
     * 弹出消息长按点菜单.
     */
	private boolean onItemLongClick(BaseChattingAdapter adapter, Activity context, AdapterView parent, View view, int position, long id) {
		// Invalid positions skip the menu but still return true, so the long click is always
		// consumed.
		if(adapter.isValidPosition(position)) {
			final Message message = (Message) adapter.getItems().get(position);
			if (message != null) {
				// Items are added in a fixed order: copy only for msgType 0, revoke only when
				// canRevoke passes, delete for any non-control message.
				ArrayList<PopupMenuItem> list = new ArrayList<PopupMenuItem>();

				//是否展示“复制”菜单项？
				if (message.getMsgType() == 0) {
					PopupMenuItem copyMenuItem = new PopupMenuItem();
					copyMenuItem.setTitle("复制内容");
					copyMenuItem.setType(1);
					copyMenuItem.setIconRes(R.drawable.chatting_popmenu_copy_ico);
					list.add(copyMenuItem);
				}

				//是否展示“撤回”菜单项？
				if(canRevoke(message)) {
					PopupMenuItem revokeMenuItem = new PopupMenuItem();
					revokeMenuItem.setTitle("撤回消息");
					revokeMenuItem.setType(2);
					revokeMenuItem.setIconRes(R.drawable.chatting_popmenu_revoke_ico);
					list.add(revokeMenuItem);
				}

				//是否展示“删除”菜单项？
				if (!message.isControl()) {
					PopupMenuItem delMenuItem = new PopupMenuItem();
					delMenuItem.setTitle("删除消息");
					delMenuItem.setType(3);
					delMenuItem.setIconRes(R.drawable.chatting_popmenu_delete_ico);
					list.add(delMenuItem);
				}
			
				ItemPopupMenu ItemModel = new ItemPopupMenu(context, 118);
				ItemModel.setItems(list);
				ItemModel.setOnItemClickListener((view1, position1) -> onPopupItemClick(list, context, message, view1, position1));
				
				// touchPoint holds the raw screen coordinates recorded by dispatchTouchEvent on
				// the preceding ACTION_DOWN, so the menu opens where the finger pressed.
				ItemModel.show(this.touchPoint);
			}
		}
		
		// Returning true stops the list from also firing a normal item click after the long press.
		return true;
	}
	
	/** 消息是否可撤回标识 */
	public boolean canRevoke(Message message) {
		// Requires a non-control, outgoing message with a protocol fingerprint that is still
		// inside the 24 h window.
		return message != null 
				&& !message.isControl()
				&& message.getFingerPrintOfProtocal() != null
				&& message.isOutgoing()
				&& isWithinRevokeTime(message);
	}
	
	/** 
     * 消息撤回实现.
     * 
     * @param chatType 聊天类型
     * @param message 要撤回的消息
     * @param forId 聊天对象ID
     * @param subId 附加的聊天对象标识
     */
	public void doMessageRevoking(final int chatType, final Message message, String forId, String subId) {
		// A null message gets an error alert and nothing else runs.
		if(message == null) {
			Log.w(TAG, "【消息撤回】doMessageRevoking中，message == null！");
			WidgetUtils.showAlertDialog(AbstractChattingActivity.this, $$(R.string.general_error), "无法撤回消息，请重启应用后再试！");
			return;
		}
		// When the secondary send status is 2 and the message is a file-type message (msgType 5 or
		// 6), its text is parsed as FileMeta JSON and the transfer for that file name is
		// cancelled. This happens before the membership and time checks below, so it runs even if
		// the revoke itself is refused.
		if (message.getSendStatusSecondary() == 2) {
			Log.e("devtrace", "撤回的消息==========>" + new Gson().toJson(message));
			if (message.getMsgType() == 6 || message.getMsgType() == 5) {
				FileMeta fileMeta = new Gson().fromJson(message.getText(), FileMeta.class);
				imc().getFileTransferManager().cancel(fileMeta.getFileName());
			}
		}

		// For chatType 2, revoking stops if forId is no longer a group the user belongs to.
		if(chatType == 2 && !UserAvatars.isGroupMember(forId)) {
			WidgetUtils.showAlertDialog(AbstractChattingActivity.this, $$(R.string.general_prompt), "你已不在该群中，无法撤回消息！");
			return;
		}
		{
			boolean revokeSupport = isWithinRevokeTime(message);
			if(!revokeSupport) {
				// The number 24 is filled into the timeout message to match the 24 h window of
				// isWithinRevokeTime.
				WidgetUtils.showAlertDialog(AbstractChattingActivity.this, $$(R.string.general_prompt), MessageFormat.format($$(R.string.chat_message_has_timeout_for_revoke), 24));
				return;
			}
			
			boolean isGroupRevoking = chatType == 2;
			// chatType 2 revokes by the parent fingerprint; the other types use the protocol
			// fingerprint. The same value keys the waiting dialog.
			String fpForMessage = (chatType == 2?message.getFingerPrintOfParent():message.getFingerPrintOfProtocal());
			
			// The dialog is shown before the revoke request so that revokeReceiver can dismiss it
			// when the confirmation broadcast arrives.
			showWaitingDialog(fpForMessage); 
			// Sender id and display name are passed only for a chatType 2 revoke of a message that
			// is not outgoing; otherwise both are null.
			MessageRevokeHelper.revoke(fpForMessage, isGroupRevoking && !message.isOutgoing() ? message.getSenderId() : null, isGroupRevoking && !message.isOutgoing() ? message.getSenderDisplayName() : null);
		}
	}

    /**
     * 名片被选择后的回调处理.
     *
     * @param context
     * @param adapter
     * @param intent 携带被选中名片的Intent
     */
	public void onContactSelected(Activity context, BaseChattingAdapter adapter, Intent intent) {
		// Every chatType branch opens the same picker with the ContactMeta from the
		// "selected_user" extra; a null intent does nothing.
		if (intent != null) {
			String subid = this.subId;
			String foriD = this.forId;
			if (chatType == 0) {
				showContactPicker(context, adapter, subid, foriD, null, (ContactMeta) intent.getSerializableExtra("selected_user"), null);
			}
			else if (chatType == 1) {
				showContactPicker(context, adapter, subid, foriD, null, (ContactMeta) intent.getSerializableExtra("selected_user"), null);
			}
			else {
				ContactMeta contactMeta = (ContactMeta) intent.getSerializableExtra("selected_user");
				showContactPicker(context, adapter, subid, foriD, null, contactMeta, null);
			}
		}
	}

	/**
     * 显示发送名片的确认界面，并在提交后发送名片及附言.
     */
	public final void showContactPicker(final Activity context, final BaseChattingAdapter adapter, String subid, String foriD,
							  String contentHint, ContactMeta shareContent, RosterElementEntity resultListener2) {
		// The picker sends the card on submit; its callback then sends the typed note as a
		// separate message.
		new ContactPicker(context,subid, foriD, shareContent) {

					// Runs as the Observer after the card is sent; blank input (checked by isEmpty
					// with true) sends no note. chatType 0, 1 and 2 map to the history, group and
					// stranger helpers; other values send nothing.
					private void sendForContact(String inputText, Activity context, String forId, String subid, Observable observable, Object o) {
						if(!StringUtils2.isEmpty(inputText, true)) {
							// 附言不为空时一并发送
							if (chatType == 0) {
								ChatHistoryHelper.sendContact(context, forId, inputText, null);
							}
							else if (chatType == 1) {
								GroupChatHelper.sendContact(context, forId, subid, inputText, null);
							}
							else if (chatType == 2) {
								StrangerChatHelper.sendContact(context, forId, inputText, null);
							}
						}
					}

					@Override
					public void setTitleView(TextView titleBar) {
						// chatType 2 shows the group header icon with no text; other types show a
						// background colour with the avatar letters for subid.
						if (chatType == 2) {
							titleBar.setBackgroundResource(AvatarHelper.getGroupHeaderIcon(subid));
							titleBar.setText("");
						}

						else {
							titleBar.setBackgroundResource(AvatarHelper.getHeaderIconBackground(subid));
							// 显示头像中的标识字母
							titleBar.setText(AvatarHelper.getAvatarText(subid));
						}
					}

					@Override
					public void onEditBound(EditText editText) {
						DeviceUtils.showSoftInput2(context, editText);
					}

					@Override
					public void onEditReady(EditText editText) {
						DeviceUtils.showSoftInput2(context, editText);

						// Refreshes the chat list once the note editor is ready.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onPickerSubmit(String title) {
						//调用真正的发送名片功能实现
						Observer callback = (observable, o) -> sendForContact(title, context, foriD, subid, observable, o);
						// The card goes first and the note follows only through the callback, so
						// the note is sent after the card.
						if (chatType == 0) {
							ChatHistoryHelper.sendContactTo(context, foriD, shareContent, callback);
						}
						else if (chatType == 1) {
							GroupChatHelper.sendContactTo(context, foriD, subid, shareContent, callback);
						}
						else if (chatType == 2) {
							StrangerChatHelper.sendContactTo(context, foriD, shareContent, callback);
						}
					}
				};
	}

	/**
	 * 发送位置被选择后的回调.
	 *
	 * @param intent 位置选择完成后回调传递过来的位置对象
	 */
	public void onLocationSelected(Activity context, Intent intent) {
		// A null intent sends nothing and shows no alert.
		if(intent != null) {
			if (chatType == 0) {
				// chatType 0 attaches the chat manager to this context before sending.
				ChatManager.attach(context);
			}

			LocationMeta locationMeta2 = (LocationMeta) intent.getSerializableExtra("selected_location");

			if (locationMeta2 != null) {
				Log.d(TAG, "【好友聊天】马上发出位置消息指令：-> " + locationMeta2.getLocationTitle() + " ," + locationMeta2.getLocationContent() + " ," +
						"经度：" + locationMeta2.getLongitude() + "，纬度：" + locationMeta2.getLatitude() + ", 图片：" + locationMeta2.getPrewviewImgFileName());

				//调用真正的发送位置功能实现
				Observer callback = null;
				// The send goes out with a null callback, so nothing follows the location message.
				if (this.chatType == 0) {
					ChatHistoryHelper.sendLocation(context, this.forId, locationMeta2, callback);
				} else if (this.chatType == 1) {
					GroupChatHelper.sendLocation(context, this.forId, this.subId, locationMeta2, callback);
				} else if (this.chatType == 2) {
					StrangerChatHelper.sendLocation(context, this.forId, locationMeta2, callback);
				}

			} else {
				// Shown when the intent has no "selected_location" extra.
				WidgetUtils.showAlertDialog(this, $$(R.string.general_prompt), $$(R.string.get_location_is_null));
			}
		}
	}

	/**
     * 短视频录制结束后交给本方法处理.
     * 
     * @param intent
     */
    public void onShortVideoRecorded(Intent intent) {
    	if(intent != null) {
			String path = intent.getStringExtra("path");
			// Duration is in milliseconds and defaults to 0 when the extra is absent.
			long vudioDurtion = intent.getLongExtra("duration", 0L);
			boolean isforReachedMaxTime = intent.getBooleanExtra("reachedMaxRecordTime", false);

			Log.i(TAG, "【短视频录制完成回调】录制完成(时长："+vudioDurtion+"ms)，存放路径为："+ path);
			String chatTypeValue = String.valueOf(this.chatType);
			// chatType is passed as its string form; the sender asks for confirmation before
			// sending anything.
			ShortVideoSender sender = new ShortVideoSender(AbstractChattingActivity.this, chatTypeValue, null, this.forId, path, vudioDurtion, isforReachedMaxTime);
			sender.showConfirmDialog();
        }
    	else {
    		Log.w(TAG, "无效的回调数据，发送短视频没有继续！");
    	}
    }

    /**
     * 显示一个消息撤回时的等待对话框.
     * @param hostTextID 正被提交撤回操作的消息指纹
     */
    public void showWaitingDialog(String hostTextID) {
    	// 如果已经存在则先关闭之
    	if(this.waitingDialog != null) {
    		// An existing dialog is closed before it is replaced, so two revoke dialogs never
    		// stack.
    		this.waitingDialog.close(true, null);
    		this.waitingDialog = null;
    	}
    	
    	// Dismissing this dialog also finishes the activity unless it is already finishing.
    	this.waitingDialog = new WaitingDialog(AbstractChattingActivity.this) {
			@Override
			public void onDismiss() {
				super.onDismiss();
				
				if(!AbstractChattingActivity.this.isFinishing()) {
					AbstractChattingActivity.this.finish();
				}
			}
		};

		this.waitingDialog.show(hostTextID);
    }
    
    /**
     * 关闭消息撤回的等待对话框.
     * 
     * @param isInvokeFromMainThread 未使用
     * @param fpForMessage 正被提交撤回操作的消息指纹
     */
    public void dismissWaitingDialog(boolean isInvokeFromMainThread, String fpForMessage) {
    	// Calling this with no open dialog does nothing; otherwise the dialog is closed with the
    	// revoked fingerprint and the field is cleared.
    	if(this.waitingDialog != null) {
			this.waitingDialog.close(false, fpForMessage);
    		this.waitingDialog = null;
    	}
    }

    /**
     * Called from initViews; each receiver is stored in a field so onDestroy can unregister
     * exactly that instance.
     */
    public void registerReceivers() {
        // ★ 注册位置消息预览图保存完成的广播接收器
		BroadcastHelper.register(this, this.locationPreviewReceiver =
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
						// The file name is used only for logging; any such notice triggers a full
						// chat refresh.
						String previewImgFN = intent.getStringExtra("fname");

						Log.i(TAG, "【聊天界面-收到位置消息地图预览图" + previewImgFN + "保存完成的通知！】");

						//通知界面刷新
						refreshChatting();
					}
		});

        // ★ 注册消息撤回指令已通过QoS确认送达的广播接收器
		BroadcastHelper.registerOnce(this, this.revokeReceiver =
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
						// Both fingerprints are read for logging; only fp_for_message is passed on
						// to close the waiting dialog.
						String fpForRevokeCMD = intent.getStringExtra("fp_for_revoke_cmd");
						String fpForMessage = intent.getStringExtra("fp_for_message");

						Log.i(TAG, "【消息撤回】收到 fpForMessage=" + fpForMessage + "、fpForRevokeCMD=" + fpForRevokeCMD + " 已通过QoS确认送达的广播通知！");

						// Closes the revoke dialog and redraws so the revoked message shows its
						// new state.
						dismissWaitingDialog(false, fpForMessage);
						refreshChatting();
					}
		});
    }

	/**
	 * Long presses on the list are routed to onItemLongClick with this adapter and context.
	 */
	public void setupListView(final Activity context, ListView mContentListView, BaseChattingAdapter adapter) {
		mContentListView.setOnItemLongClickListener(
				(parent, view, position, id) -> onItemLongClick(adapter, context, parent, view, position, id));
	}

	/* (非 Javadoc) 
	 * @see com.mivator.channel.app.im.eva.widget.DataLoadableActivity#fetchData(java.lang.String[])
	 */
	@Override
	public DataFromServer fetchData(String... params) {
		// Never fetches; auto-load is switched off in initViews.
		return null;
	}

	/* (非 Javadoc) 
	 * @see com.mivator.channel.app.im.eva.widget.DataLoadableActivity#onLoadFailed(java.lang.Object)
	 */
	@Override
	public void onLoadFailed(Object dataObj) {

	}

	@Override
	public void onDataLoaded(Object dataObj) {
		// 聊天界面不自动装载数据（见initViews中的setAutoLoad(false)）
	}

	@Override
	public void initDataFromIntent() {
		// Fingerprint of a message to highlight once, read from the launch intent; it may be null.
		highlightFp = this.getIntent().getStringExtra("__highlight_msg_fp__");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Auto-load is disabled so the base loader does not run fetchData, and receivers are
		// registered when the views are set up.
		setAutoLoad(false);
		registerReceivers();
	}

	/**
	 * 聊天消息一次性高亮显示后需要消除该高亮.
	 */
	public void undoHighlightOnceMessage() {
		try {
			// Runs only when both a highlight fingerprint and a chat target are set.
			if(highlightFp == null || forId == null) {
				Log.w(TAG, "undoHighlightOnceMessage()时无法继续，无效的参数：chatType="+chatType+"，fpForMessage="+highlightFp+"，forId="+forId);
				return;
			}
			
			// chatType 0, 1 and 2 all reset the unread count for forId; any other value logs and
			// returns.
			if(this.chatType == 0 || this.chatType == 1) {
				imc().getMessagesProvider().resetUnreadCount(forId);
			}
			else if(this.chatType == 2) {
				imc().getMessagesProvider().resetUnreadCount(forId);
			}
			else{
				Log.w(TAG, "无效的chatType="+this.chatType+"，undoHighlightOnceMessage无法继续！");
				return;
			}
			
		} catch (Exception e) {
			Log.w(TAG, e);
			return;
		}
		// Cleared only on the success path; an invalid chatType or an exception leaves highlightFp
		// set.
		highlightFp = null;
	}
	
	/**
	 * Clears the highlight and unregisters both receivers before the base class tears down.
	 */
	@Override
	public void onDestroy() {
        // 清除一次性高亮（如果有）
        undoHighlightOnceMessage();
        
        // ★ 注销广播接收者
        BroadcastHelper.unregister(this, this.locationPreviewReceiver);
        // ★ 注销消息撤回广播接收者
        BroadcastHelper.unregisterOnce(this, this.revokeReceiver);
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
        super.onPause();
        
        // Releases the lock taken in onResume so the screen can dim while the chat is in the
        // background.
        wakeLock.release();
	}

    @Override
	public void onResume() {
        super.onResume();

        // Acquired on every resume and paired with the release in onPause.
        wakeLock.acquire();
	}

	/**
	 * 设置表情面板，负责为选中输入位置安放表情图片、删除键盘事件支持等.
	 *
	 * @param context
	 * @param faceBoardView 显示系统表情列表的FaceBoardView实例化对象
	 * @param editText 用于聊天信息组织编辑的EditText输入框
	 */
	public void setupFaceBoard(final Activity context, FaceBoardView faceBoardView, final EditText editText) {
		// 表情的输入操作监听
        faceBoardView.setOnOperationListener(new FaceBoardView.OnOperationListener() {
        	@Override
        	public void onFaceSelected(FaceEntity FaceEntity) {
        		System.out.println("-----表情事件---好友聊天点击了iEmoji="+ FaceEntity.getDesc());
        		
        		// 将选中的表情图片加入到输入EditText中当前光标的后面去
        		SpannableString str = new SpannableString(FaceEntity.getDesc());
        		// The emoji image is 1.2 times the input text size; for example, 40 px text gives
        		// a 48 × 48 drawable.
        		final int textSize = (int) (editText.getTextSize() * 1.2);
        		Drawable drawable = EmojiSpanHelper.createEmojiDrawable(context, FaceEntity.getDesc(), textSize, textSize);
        		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        		str.setSpan(span, 0, FaceEntity.getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        		// The span covers the whole emoji description, so the text stores the description
        		// while the image is displayed in its place.
        		int currentPos = editText.getSelectionEnd();
        		Editable writableText = editText.getText();
				// Inserts at the selection end, or appends when the cursor is at the end of the
				// text.
				if(currentPos < writableText.length())
					writableText.insert(currentPos, str);
				else
					writableText.append(str);
        		// After the text is reset, the cursor moves past the inserted emoji; for example,
        		// a cursor at 5 with a 4-character description ends at 9.
        		editText.setText(writableText);
        		// 重新设置光标到插入的表情之后
        		editText.setSelection(currentPos + str.length());
        	}

			@Override
			public void onDelete() {
				System.out.println("-----表情事件---点击了模拟系统删除键");
				// A down and up pair of DEL key events makes the EditText delete as if the
				// hardware backspace were pressed.
				editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN updates touchPoint, using raw screen coordinates so the popup menu can
		// be placed anywhere on screen.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//记录触摸位置的原始坐标(相对于屏幕)
			touchPoint.x = (int) ev.getRawX();
			touchPoint.y = (int) ev.getRawY();
		}
		// Exceptions from normal dispatch are logged, and the event is reported as unhandled
		// instead of crashing.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			Log.w(TAG, e);
			return false;
		}
	}

}
