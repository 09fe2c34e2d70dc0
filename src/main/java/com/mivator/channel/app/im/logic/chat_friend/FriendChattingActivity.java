/*
 * Runs the one-to-one chat screen for a single friend. It reads the friend uid from the launching
 * intent, loads that friend's messages into an observable list, and shows them through an inner
 * list adapter. Changes to the list reach the adapter through a message observer, which also
 * decides whether to scroll to the bottom or raise the unread balloon. The input bar switches
 * between the send button and a "+" panel of six actions, whose results come back through
 * onActivityResult keyed by request code. onResume marks this chat active and registers a reload
 * observer on the chat controller, onPause clears both, and onDestroy resets the friend's unread
 * count.
 */
package com.mivator.channel.app.im.logic.chat_friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.logic.chat_root.AbstractChattingActivity;
import com.mivator.channel.app.im.logic.chat_root.face.FaceBoardView;
import com.mivator.channel.app.im.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.mivator.channel.app.im.logic.chat_root.sendvoice.SendVoiceDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppConstants;
import unnamed.BaseChattingAdapter;
import unnamed.BroadcastHelper;
import unnamed.ChatController;
import unnamed.ChatHistoryHelper;
import unnamed.ChatManager;
import unnamed.ChatMessageLoader;
import unnamed.ChatStateHelper;
import unnamed.ChattingObserver;
import unnamed.ClickObserver;
import unnamed.ContactActionHelper;
import unnamed.DeviceUtils;
import unnamed.EmojiSpanHelper;
import unnamed.FriendStatusListener;
import unnamed.ImageResultHelper;
import unnamed.InitObserver;
import unnamed.MediaResultHandler;
import unnamed.MessageActionHelper;
import unnamed.PermissionHelper;
import unnamed.ActivityIntents;
import unnamed.TitleObserver;
import unnamed.ToastHelper;
import unnamed.UnreadBalloonButton;
import unnamed.VoiceRecorder;

public class FriendChattingActivity extends AbstractChattingActivity {
    public static final String TAG = FriendChattingActivity.class.getSimpleName();

    public LinearLayout titleLeftLayout = null;
    public TextView takePhoneView = null;
    public TextView liveStatusView;
    public TextView seeMoreButton = null;
    public EditText messageEdit;
    public Button voiceRecordButton = null;
    public TextView sendButton;
    public TextView plusButton;
    public UnreadBalloonButton unreadBalloon = null;
    public ListView listView;
    public ChattingAdapter adapter;
    public MediaResultHandler mediaHandler = null;
    public SendVoiceDialog sendVoiceDialog = null;
    public LinearLayout accountBlockLayout;
    public TextView accountErrorView;
    public TextView nickNameView;
    public ImageView silentIconView;
    public LinearLayout rootLayout = null;
    public LinearLayout inputLayout;

    /**
     * Set from the intent in initDataFromIntent and copied into forId there; onCreate, the
     * receiver filter, the adapter, the message loader and most actions key on this value.
     */
    public String friendUid = null;
    /**
     * Fallback title, used by onCreate only when no roster entry is found for friendUid.
     */
    public String friendNickname = "";

    /**
     * 聊天消息数据集合.
     */
    public ArrayListObservable<Message> messages = null;
    /**
     * 聊天消息数据集合的观察者.
     *
     * @see {@link #createMessageObserver()}
     */
    public ChattingObserver messageObserver = null;
    /**
     * Built in the constructor; its onUpdate only calls notifyDataSetChanged on the adapter,
     * without the scrolling logic of messageObserver.
     */
    public ChattingObserver adapterObserver;
    /**
     * Final, so it is assigned once in the constructor from createFriendStatusListener; online and
     * offline events both re-run updateSubjectStatus.
     */
    public final ChattingObserver friendStatusListener;
    /**
     * Created and registered in registerReceivers; it reacts only to remark updates whose
     * friend_uid equals the current friendUid.
     */
    public BroadcastReceiver presenceReceiver = null;
    public FrameLayout bottomContentLayout = null;
    public FaceBoardView faceBoardView;
    public AbstractMoreUIWrapper moreUiWrapper = null;

    /**
     * Backs the gift popup; it is null until the first showGifts call, and onActivityResult
     * releases it when request 1003 returns.
     */
    public VoiceRecorder voiceRecorder = null;

    /**
     * Looked up from the friends provider in onCreate and may be null; updateSubjectStatus reads
     * it without a null check.
     */
    public RosterElementEntity rosterElement;

    /**
     * List adapter bound to friendUid; it reads the activity's own message list and sends
     * reach-bottom, re-edit, resend and download callbacks back into the activity.
     */
    public class ChattingAdapter extends BaseChattingAdapter {
        public ChattingAdapter(Activity context, ListView listView, String chattingFriendOrGroupIdentity) {
            super(context, listView, chattingFriendOrGroupIdentity, true);
        }

        @Override
        public ArrayListObservable<Message> getMessages() {
            // Returns the activity's shared message list, so the adapter and messageObserver see
            // the same data.
            return FriendChattingActivity.getMessages(FriendChattingActivity.this);
        }

        @Override
        public void onReachedBottom() {
            // The balloon is created in initAdapter before this adapter, but the null check covers
            // calls made before that point.
            if (getUnreadBalloon(FriendChattingActivity.this) != null) {
                getUnreadBalloon(FriendChattingActivity.this).refresh();
            }
        }

        /**
         * 将消息内容（含表情）载入输入框并弹出软键盘.
         *
         * @param messageContent 消息内容
         */
        @Override
        public void onReEdit(String messageContent) {
            // Emoji spans are sized to 1.2 times the input text size and truncated to int; for
            // example, a 40 px text size gives 48 by 48 px emoji.
            int emsize = (int) (getMessageEdit(FriendChattingActivity.this).getTextSize() * 1.2);
            SpannableString spannableString = EmojiSpanHelper.buildEmojiSpannable(context, messageContent, emsize, emsize, 0);
            getMessageEdit(FriendChattingActivity.this).setText(spannableString);
            // Places the cursor after the loaded content so further typing appends to it.
            getMessageEdit(FriendChattingActivity.this).setSelection(getMessageEdit(FriendChattingActivity.this).length());
            DeviceUtils.showSoftInput2((Activity) context, getMessageEdit(FriendChattingActivity.this));
        }

        @Override
        public void onResend(Message msg) {
            // Passes the message together with this chat's friend uid and nickname to
            // MessageActionHelper.translateMessage.
            MessageActionHelper.translateMessage((Activity) context, msg, friendUid, friendNickname);
        }

        @Override
        public void onDownloadResult(int actionType, boolean success, String clickedMessageId, String clickedMessageContent) {
            // Failed downloads and any action type other than 1 or 2 are ignored; type 1 goes to
            // performAction and type 2 to performOtherAction, both with the clicked message id and
            // content.
            if (success) {
                if (actionType == 1) {
                    ChatHistoryHelper.performAction((Activity) this.context, friendUid, clickedMessageId, clickedMessageContent, null);
                } else if (actionType == 2) {
                    ChatHistoryHelper.performOtherAction((Activity) this.context, friendUid, clickedMessageId, clickedMessageContent, null);
                }
            }
        }
    }

    @Override
    public void registerReceivers() {
        // The base receivers are registered first; this receiver is added on top of them.
        super.registerReceivers();

        presenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // The local friendUid shadows the field; the comparison below uses getFriendUid to
                // read the activity's value.
                String friendUid = intent.getStringExtra("friend_uid");
                String friendNickNameWithRemark = intent.getStringExtra("friend_nickname_with_remark");
                android.util.Log.i(FriendChattingActivity.TAG, "【好友备注更新】收到 (friendUid=" + friendUid + "，friendNicknameWithRemark=" + friendNickNameWithRemark + ") 已修改完成的广播通知！");

                // Broadcasts with a missing uid, or with a uid for another friend, are logged but
                // leave the title unchanged.
                if (friendUid != null && friendUid.equals(getFriendUid(FriendChattingActivity.this))) {
                    updateNickName(FriendChattingActivity.this, friendNickNameWithRemark);
                    android.util.Log.i(FriendChattingActivity.TAG, "【好友备注更新】当前聊天界面标题更新成功！");
                }
            }
        };
        BroadcastHelper.registerReceiver(this, presenceReceiver);
    }

    /**
     * Both callbacks only refresh the subject label and log a formatted string resource; the uid
     * and nickname arguments are used for logging only.
     */
    public final ChattingObserver createFriendStatusListener() {
        return new FriendStatusListener() {
            @Override
            public void onUserOffline(String friendUid, String friendNickName) {
                refreshSubjectStatus(FriendChattingActivity.this);
                android.util.Log.d(TAG, MessageFormat.format($$(R.string.chat_friend_off_line), friendUid));
            }

            @Override
            public void onUserOnline(String friendUid, String friendNickName) {
                refreshSubjectStatus(FriendChattingActivity.this);
                android.util.Log.i(TAG, MessageFormat.format($$(R.string.chat_friend_on_line), friendUid));
            }
        };
    }

    /**
     * Field initializers run before the constructor body, so this observer exists before
     * friendStatusListener and adapterObserver are built.
     */
    public Observer titleObserver = new TitleObserver(this);

    public FriendChattingActivity() {
        // The created InitObserver is not stored; only its constructor's work on this activity
        // remains.
        new InitObserver(this);
        this.friendStatusListener = this.createFriendStatusListener();
        this.adapterObserver = this.createAdapterObserver();
    }

    /**
     * Resets the unread counter for the given uid; onDestroy calls it with friendUid when the
     * screen closes.
     */
    public final void startChatSession(String friendUid) {
        imc().getMessagesProvider().resetUnreadCount(friendUid);
    }

    /**
     * Same reset as startChatSession, but fixed to the current friendUid; it runs when the contact
     * menu's release action is confirmed.
     */
    public final void disconnectChat() {
        imc().getMessagesProvider().resetUnreadCount(this.friendUid);
    }

    public final void startRemarkEdit() {
        // The current title is passed along with request type 2; startChatActivity builds its
        // intent from the uid and type only.
        FriendChattingActivity.startChatActivity(this, this.friendUid, String.valueOf(this.nickNameView.getText()), 2);
    }

    public final void sendTextMessage() {
        // Passes the current input text to loadChatHistoryFromInput and registers clearInput as
        // the observer, so the box is emptied when that observer fires.
        this.loadChatHistoryFromInput(this::clearInput);
    }

    @SensorsDataInstrumented
    private void onSendClick(View currentView) {
        sendTextMessage();
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView);
    }

    @SensorsDataInstrumented
    private void onEditClick(View currentView) {
        // Tapping the input scrolls to the newest message and closes both the emoji board and the
        // "+" panel, leaving room for the keyboard.
        this.adapter.scrollToBottom();
        this.faceBoardView.hideToolBox();
        this.moreUiWrapper.hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView);
    }

    @SensorsDataInstrumented
    private void onNickNameClick(View currentView) {
        // Opens the chat info screen with request code 1015; if it returns result 2002,
        // onActivityResult finishes this activity.
        FriendChattingActivity.startChatActivityForResult(self(), this.friendUid, this.nickNameView.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView);
    }

    @SensorsDataInstrumented
    private void onBackClick(View currentView) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showVoiceDialog(Observable observable, Object data) {
        this.adapter.scrollToBottom();
        // The dialog is created once, on first use, and reused after that; onDestroy dismisses it.
        if (sendVoiceDialog == null) {
            sendVoiceDialog = new SendVoiceDialog(this, this.friendUid, AppConstants.FRIEND_CHAT_TYPE);
        }
        sendVoiceDialog.show();
    }

    @SensorsDataInstrumented
    private void onVoiceClick(View currentView) {
        // The voice dialog opens only through the permission helper's callback, so it is never
        // shown before the request is processed.
        PermissionHelper.requestAccess(self(), this::showVoiceDialog, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView);
    }

    private void onEditFocusChange(View v, boolean hasFocus) {
        // Only gaining focus closes the panels; losing focus changes nothing.
        if (hasFocus) {
            this.faceBoardView.hideToolBox();
            this.moreUiWrapper.hide();
        }
    }

    private boolean onListTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Any down, move or up on the list hides the keyboard and both panels.
                DeviceUtils.hideSoftInput(this, messageEdit);
                this.moreUiWrapper.hide();
                this.faceBoardView.hideToolBox();
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and its items
        // still get clicks.
        return false;
    }

    @SensorsDataInstrumented
    private void onTakePhoneClick(View currentView) {
        // Shows the contact action menu for the roster entry, which may be null. Release and
        // remark-edit both wait for a permission callback, while clearing the session runs at
        // once.
        ContactActionHelper.show(FriendChattingActivity.this.rosterElement, this, new ContactActionHelper.ContactAction() {

            private void releaseChat(Observable observable, Object data) {
                FriendChattingActivity.releaseChatController(FriendChattingActivity.this);
            }

            private void onRemarkConfirmed(Observable observable, Object data) {
                FriendChattingActivity.openRemarkEditor(FriendChattingActivity.this);
            }

            @Override
            public void onRequestRelease() {
                // The observer wraps this anonymous action object; onReleaseConfirmed leads to
                // disconnectChat, which resets the unread count.
                PermissionHelper.requestPermission(FriendChattingActivity.this, new ClickObserver(this), null);
            }

            @Override
            public void onClearSession() {
                // Clears the stored messages for friendUid and redraws the list.
                FriendChattingActivity.stopSession(FriendChattingActivity.this);
            }

            @Override
            public void onEditRemark() {
                // After the permission callback, openRemarkEditor calls startRemarkEdit, which
                // starts the call-out intent with type 2.
                PermissionHelper.requestPermission(FriendChattingActivity.this, (observable, data) -> onRemarkConfirmed(observable, data), null);
            }

            public void onReleaseConfirmed(Observable observable, Object data) {
                releaseChat(observable, data);
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(currentView);
    }

    @Override
    public boolean canRevoke(Message message) {
        // Types 90 and 91 can never be revoked; any other message must be outgoing and still
        // inside the revoke window.
        if (message.getMsgType() != 90 && message.getMsgType() != 91) {
            return message.isOutgoing() && isWithinRevokeTime(message);
        }
        return false;
    }

    @Override
    public void refreshChatting() {
        // Redraws from the shared message list without reloading it.
        this.adapter.notifyDataSetChanged();
    }

    public void loadChatHistory(String keyword, Observer historyObserver) {
        // Looks up this friend's history by keyword; the observer is notified through
        // ChatHistoryHelper.
        ChatHistoryHelper.loadHistory(this, this.friendUid, keyword, historyObserver);
    }

    public void loadChatHistoryFromInput(Observer historyObserver) {
        this.loadChatHistory(this.messageEdit.getText().toString(), historyObserver);
    }

    private void clearInput(Observable observable, Object data) {
        // Emptying the text also fires the TextWatcher, which hides the send button and shows "+".
        this.messageEdit.setText("");
    }

    public final void clearSession() {
        // Uses the ChatManager singleton rather than imc(); the redraw afterwards shows the
        // cleared state.
        ChatManager.getInstance().getMessagesProvider().clear(this.friendUid);
        refreshChatting();
    }

    public final void updateSubjectStatus() {
        // A same-subject flag of 1 hides the label; otherwise it shows "@" plus the subject name,
        // and a null or empty name hides it. For example, the name "Room A" is shown as "@Room A".
        if (this.rosterElement.getSameSubject() == 1) {
            this.liveStatusView.setVisibility(View.GONE);
        } else if (this.rosterElement.getSubjectShowName() != null && !this.rosterElement.getSubjectShowName().isEmpty()) {
            this.liveStatusView.setVisibility(View.VISIBLE);
            this.liveStatusView.setText("@" + this.rosterElement.getSubjectShowName());
        } else {
            this.liveStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataFromIntent() {
        // The base class reads its own intent data first; this override then fills in the friend
        // fields.
        super.initDataFromIntent();

        ArrayList args = ActivityIntents.readFriendChattingArgs(this.getIntent());

        // Indices follow ActivityIntents.readFriendChattingArgs: 0 is the uid and 3 the nickname.
        // The casts throw ClassCastException if a slot holds another type.
        this.friendUid = (String) args.get(0);
        this.friendNickname = (String) args.get(3);
        ((Boolean) args.get(1)).booleanValue();
        ((Long) args.get(2)).longValue();

        // forId takes the friend uid, and subId is cleared until setNickNameTitle stores the title
        // in it.
        this.forId = this.friendUid;
        this.subId = null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setContentView(R.layout.chatting_list_view);
        this.messageEdit = findViewById(R.id.chatting_list_view_msgEdit);
        this.voiceRecordButton = findViewById(R.id.chatting_list_view_voiceRecordBtn);
        this.sendButton = findViewById(R.id.chatting_list_view_sendBtn);
        this.plusButton = (Button) findViewById(R.id.chatting_list_view_plusBtn);
        this.nickNameView = findViewById(R.id.chatting_list_view_nickNameView);
        this.silentIconView = findViewById(R.id.chatting_list_view_silentIconView);
        this.liveStatusView = findViewById(R.id.chatting_list_view_liveStatusView);

        this.titleLeftLayout = findViewById(R.id.widget_title_leftBtnLayout);
        this.takePhoneView = findViewById(R.id.chatting_take_phone);
        this.seeMoreButton = findViewById(R.id.chatting_list_view_seeMoreBtn);

        this.rootLayout = findViewById(R.id.chatting_list_view_rootLL);
        this.accountBlockLayout = this.findViewById(R.id.account_block_up);
        this.accountErrorView = this.findViewById(R.id.account_error_message);
        this.inputLayout = this.findViewById(R.id.input_layout);
        this.bottomContentLayout = this.findViewById(R.id.chatting_list_view_bottomContentFL);

        this.listView = this.findViewById(R.id.chatting_list_view_listView);

        // A blank 20 px footer leaves a gap below the last message.
        TextView lastItem = new TextView(this);
        lastItem.setHeight(20);
        this.listView.addFooterView(lastItem);

        // The adapter must exist before initMessageObserver, because loading messages notifies the
        // observer, which calls the adapter without a null check.
        initAdapter();
        initMessageObserver();

        // 表情面板放在输入栏下方；“+”面板（相册、拍照、位置、短视频、名片）占底部内容区
        this.faceBoardView = new FaceBoardView(this);
        // The board is added to the root layout and hidden again once it is set up, so the screen
        // opens with the panel closed.
        this.rootLayout.addView(this.faceBoardView);
        this.faceBoardView.initToolBox();
        this.faceBoardView.registerKeyboardListener();
        this.faceBoardView.setInputEt(this.messageEdit);
        this.faceBoardView.hideToolBox();
        this.faceBoardView.setOnToolBoxListener(new FaceBoardView.ToolBoxListener() {
            @Override
            public void onToolBoxHidden() {
            }

            @Override
            public void onToolBoxShown() {
                // The emoji board and the "+" panel are kept mutually exclusive: opening the board
                // closes the panel and scrolls to the newest message.
                moreUiWrapper.hide();
                adapter.scrollToBottom();
            }
        });
        super.setupFaceBoard(this, this.faceBoardView, this.messageEdit);
        // Handles album and camera picks for this friend; its results come back as request codes
        // 1001 and 1002.
        this.mediaHandler = new MediaResultHandler(this, this.rootLayout, this.friendUid, AppConstants.FRIEND_CHAT_TYPE);
        this.moreUiWrapper = new AbstractMoreUIWrapper(this, this.bottomContentLayout) {
            @Override
            public ArrayList<SimpleGridView.Item> createItems() {
                ArrayList<SimpleGridView.Item> items = new ArrayList<>();
                String[] names = {"相册", "拍照", "位置", "短视频", "名片", "礼物"};
                for (int i = 0; i < names.length; i++) {
                    // Positions run from 1 to 6, one above the array index; for example, "位置" at
                    // index 2 becomes position 3.
                    items.add(new SimpleGridView.Item(createItemClickListener(activity, i + 1), names[i], null));
                }
                return items;
            }

            @Override
            public void onItemClick(int position) {
                // The panel is closed before each action starts.
                hide();
                if (position == 1) {
                    mediaHandler.chooseMedia(FriendChattingActivity.this);
                } else if (position == 2) {
                    mediaHandler.captureMedia();
                } else if (position == 3) {
                    // Each launched screen's request code is matched in onActivityResult: 1013 for
                    // location, 1006 for short video and 1011 for contact card.
                    startActivityForResult(ActivityIntents.getLocationPickerIntent(FriendChattingActivity.this), 1013);
                } else if (position == 4) {
                    startActivityForResult(ActivityIntents.getShortVideoRecordIntent(FriendChattingActivity.this), 1006);
                } else if (position == 5) {
                    // Type 2 asks the group-create screen to act as a contact picker for a
                    // business card; the result comes back as 1011.
                    startActivityForResult(ActivityIntents.getGroupCreateIntent(FriendChattingActivity.this, 2, null, "", null), 1011);
                } else if (position == 6) {
                    showGifts();
                }
            }
        };
        // Starts hidden; the plus button and the emoji board listener control it from here on.
        this.moreUiWrapper.hide();
    }

    /**
     * 礼物弹窗（送礼物、要礼物、礼物包）：第一次打开时建立，以后重新加载；充值返回（1003）时见onActivityResult.
     */
    public final void showGifts() {
        // The first call builds and initializes the popup for friendUid; later calls only refresh
        // it, so its state carries over between openings.
        if (voiceRecorder == null) {
            voiceRecorder = new VoiceRecorder(false, this, this.friendUid);
            voiceRecorder.init();
        } else {
            voiceRecorder.refresh();
        }
        // Anchored to the root layout, centered at the bottom edge with no offset.
        voiceRecorder.showAtLocation(this.rootLayout, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void initListeners() {
        // The status label, nickname and see-more button all open the same chat info screen.
        this.liveStatusView.setOnClickListener(this::onNickNameClick);
        this.nickNameView.setOnClickListener(this::onNickNameClick);
        this.seeMoreButton.setOnClickListener(this::onNickNameClick);
        this.takePhoneView.setOnClickListener(this::onTakePhoneClick);
        this.sendButton.setOnClickListener(this::onSendClick);
        this.titleLeftLayout.setOnClickListener(this::onBackClick);
        this.voiceRecordButton.setOnClickListener(this::onVoiceClick);
        this.initInputListeners();
        // The base class wires the list to the adapter after the local listeners are set.
        super.setupListView(this, listView, this.adapter);
    }

    /**
     * 初始化输入面板组件的点击事件.
     */
    public final void initInputListeners() {
        // A nested showMoreUi is used so the same code can run at once or through postDelayed.
        this.plusButton.setOnClickListener(new View.OnClickListener() {
            public final void showMoreUi() {
                FriendChattingActivity.getMoreUiWrapper(FriendChattingActivity.this).show();
                getAdapter(FriendChattingActivity.this).scrollToBottom();
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The keyboard and emoji board are closed first so only the "+" panel stays open.
                DeviceUtils.hideSoftInput(self(), messageEdit);
                faceBoardView.hideToolBox();

                if (!getMoreUiWrapper(FriendChattingActivity.this).isShown()) {
                    // When the panel is not yet shown, showing it and scrolling are delayed by 50
                    // ms; when it is already shown, both happen at once.
                    bottomContentLayout.postDelayed(this::showMoreUi, 50);
                } else {
                    this.showMoreUi();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.messageEdit.setOnClickListener(this::onEditClick);
        this.messageEdit.setOnFocusChangeListener(this::onEditFocusChange);
        this.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Button visibility is recomputed in all three callbacks, so send and "+" follow
                // every edit.
                this.updateButtons();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.updateButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
                this.updateButtons();
                String additionStr = getMessageEdit(FriendChattingActivity.this).getText().toString();
                // Input is capped at 1000 characters. For example, pasting to 1005 characters
                // deletes positions 1000 to 1005, writes the text back and puts the cursor at
                // 1000. That setText fires this watcher again, but the length is then 1000 and the
                // branch is skipped.
                if (additionStr.length() > 1000) {
                    ToastHelper.showShort("限制输入1000字");
                    getMessageEdit(FriendChattingActivity.this).getSelectionStart();
                    getMessageEdit(FriendChattingActivity.this).getSelectionEnd();
                    s.delete(1000, additionStr.length());
                    getMessageEdit(FriendChattingActivity.this).setText(s);
                    getMessageEdit(FriendChattingActivity.this).setSelection(1000);
                }
            }

            public final void updateButtons() {
                // 调整输入框旁边的按钮的显示
                String edittext = getMessageEdit(FriendChattingActivity.this).getText().toString();
                // Text of any length shows send and hides "+"; empty input does the reverse, so
                // exactly one of the two is visible.
                if (edittext != null && edittext.length() > 0) {
                    getSendButton(FriendChattingActivity.this).setVisibility(View.VISIBLE);
                    getPlusButton(FriendChattingActivity.this).setVisibility(View.GONE);
                } else {
                    getSendButton(FriendChattingActivity.this).setVisibility(View.GONE);
                    getPlusButton(FriendChattingActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
        // Touching the list closes the keyboard and panels through onListTouch.
        this.listView.setOnTouchListener(this::onListTouch);
    }

    public final void initAdapter() {
        // The list is created only if missing, so a second call keeps the existing messages and
        // their observers.
        if (messages == null) {
            this.messages = new ArrayListObservable<>();
        }

        this.unreadBalloon = new UnreadBalloonButton(this, R.id.chatting_list_view_unreadBallonBtn) {
            @Override
            public void onBalloonClick() {
                // A balloon click scrolls to the newest message when the adapter exists.
                if (getAdapter(FriendChattingActivity.this) != null) {
                    getAdapter(FriendChattingActivity.this).scrollToBottom();
                }
            }
        };

        // The adapter holds friendUid as read at this point, so initDataFromIntent must run before
        // initViews.
        this.adapter = new ChattingAdapter(this, this.listView, this.friendUid);
        this.listView.setAdapter(this.adapter);
    }

    public final ChattingObserver createAdapterObserver() {
        return new ChattingObserver() {
            @Override
            public void onUpdate(Observable observable, Object data) {
                getAdapter(FriendChattingActivity.this).notifyDataSetChanged();
            }
        };
    }

    public final ChattingObserver createMessageObserver() {
        return new ChattingObserver() {
            @Override
            public void onUpdate(Observable observable, Object data) {
                // The list is redrawn on every change; the scroll decision applies only when a
                // change record is attached.
                getAdapter(FriendChattingActivity.this).notifyDataSetChanged();

                if (data != null) {
                    ArrayListObservable.ChangeRecord currChangeRecord = (ArrayListObservable.ChangeRecord) data;

                    // A new outgoing message always scrolls to the bottom.
                    if (currChangeRecord.getValue() != null && ((Message) currChangeRecord.getValue()).isOutgoing()) {
                        if (getAdapter(FriendChattingActivity.this) != null) {
                            getAdapter(FriendChattingActivity.this).scrollToBottom();
                        }
                    } else if (!getAdapter(FriendChattingActivity.this).isAtBottom()) {
                        if (currChangeRecord != null && currChangeRecord.getType() == ArrayListObservable.UpdateTypeToObserver.add)
                            if (getUnreadBalloon(FriendChattingActivity.this) != null)
                                getUnreadBalloon(FriendChattingActivity.this).setUnreadCount(1);
                    } else {
                        // When the list is already at the bottom, it keeps following the newest
                        // message.
                        if (getAdapter(FriendChattingActivity.this) != null) {
                            getAdapter(FriendChattingActivity.this).scrollToBottom();
                        }
                    }
                }
            }
        };
    }

    public final void initMessageObserver() {
        this.messageObserver = this.createMessageObserver();

        // The observer is attached before the first load, so the loaded messages trigger a redraw.
        this.messages.addObserver(this.messageObserver);
        ChatMessageLoader.load(this.friendUid, this.messages);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; the cases below add the handling for this chat.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1013:
                super.onLocationSelected(this, data);
                break;

            case 1015:
                // Only result 2002 from the chat info screen closes this chat; other results keep
                // it open.
                if (resultCode == 2002) {
                    this.finish();
                }
                break;

            case 1011:
                // The selected contact from the 1011 picker is sent through the base helper with
                // this adapter.
                onContactSelected(this, this.adapter, data);
                break;

            case 1003:
                // A return on 1003 releases the gift popup if it was ever created; showGifts
                // builds it again on the next open.
                if (voiceRecorder != null) {
                    voiceRecorder.release();
                }
                break;
            case 1004:
                // Image results go through the shared helper, tagged with the friend chat type and
                // friendUid and no group id.
                ImageResultHelper.onActivityResult(this, requestCode, resultCode, data, AppConstants.FRIEND_CHAT_TYPE, this.friendUid, null);

                break;

            case 1006:
                super.onShortVideoRecorded(data);
                break;
            case 1001:
            case 1002:
                // Album (1001) and camera (1002) results go back to the handler that started them.
                mediaHandler.handleResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The chat type is set before super.onCreate so the base setup already sees it.
        this.chatType = 0;
        super.onCreate(savedInstanceState);
        // friendUid must be set by the time super.onCreate returns; a missing roster entry leaves
        // rosterElement null.
        this.rosterElement = imc().getFriendsProvider().get(this.friendUid);
        // The roster remark name is used when an entry exists, otherwise the nickname from the
        // intent.
        setNickNameTitle(this.rosterElement != null ? this.rosterElement.getNickNameWithRemark() : this.friendNickname);
        if (this.rosterElement != null) {
            updateSubjectStatus();
        }
    }

    @Override
    public void onDestroy() {
        // The voice dialog is dismissed and the adapter released before the unread count is reset
        // and the base teardown runs.
        if (this.sendVoiceDialog != null) {
            this.sendVoiceDialog.dismiss();
        }
        if (this.adapter != null) {
            this.adapter.release();
        }
        startChatSession(this.friendUid);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the reload observer and the active-chat marker, so updates that arrive while
        // paused are not applied to this screen.
        imc().setObserver(null);
        ChatStateHelper.setActiveChat(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The active chat is set before loading, and the controller observer reloads friendUid's
        // messages into the shared list on every notification.
        ChatStateHelper.setActiveChat(this, this.friendUid);
        ChatMessageLoader.load(this.friendUid, this.messages);
        imc().setObserver((observable, data) -> ChatMessageLoader.load(this.friendUid, this.messages));
    }

    /**
     * Static accessors let the inner and anonymous classes read and call the activity's members.
     */
    public static String getFriendUid(FriendChattingActivity activity) {
        return activity.friendUid;
    }

    public static ChattingAdapter getAdapter(FriendChattingActivity activity) {
        return activity.adapter;
    }

    public static String getTag() {
        return TAG;
    }

    public static void updateNickName(FriendChattingActivity nc, String nickName) {
        nc.setNickNameTitle(nickName);
    }

    public static void refreshSubjectStatus(FriendChattingActivity fca) {
        fca.updateSubjectStatus();
    }

    public static UnreadBalloonButton getUnreadBalloon(FriendChattingActivity activity) {
        return activity.unreadBalloon;
    }

    public static ArrayListObservable getMessages(FriendChattingActivity activity) {
        return activity.messages;
    }

    public static ChatController getChatController(FriendChattingActivity activity) {
        return activity.imc();
    }

    public static void stopSession(FriendChattingActivity activity) {
        activity.clearSession();
    }

    public static void releaseChatController(FriendChattingActivity activity) {
        activity.disconnectChat();
    }

    public final void setNickNameTitle(String nickNameTitle) {
        // The title also becomes subId, so the nickname shown and subId stay equal.
        FriendChattingActivity.this.nickNameView.setText(nickNameTitle);
        FriendChattingActivity.this.subId = nickNameTitle;
    }

    public static AbstractMoreUIWrapper getMoreUiWrapper(FriendChattingActivity activity) {
        return activity.moreUiWrapper;
    }

    public static void openRemarkEditor(FriendChattingActivity activity) {
        activity.startRemarkEdit();
    }

    public static EditText getMessageEdit(FriendChattingActivity activity) {
        return activity.messageEdit;
    }

    public static FaceBoardView getFaceBoard(FriendChattingActivity activity) {
        return activity.faceBoardView;
    }

    public static FrameLayout getBottomContent(FriendChattingActivity activity) {
        return activity.bottomContentLayout;
    }

    public static TextView getSendButton(FriendChattingActivity activity) {
        return activity.sendButton;
    }

    public static TextView getPlusButton(FriendChattingActivity activity) {
        return activity.plusButton;
    }

    public static void startChatActivityForResult(Activity activity, String friendUid, String nickName) {
        Intent intent = ActivityIntents.getChatInfoIntent(activity, friendUid, nickName);
        // Code 1015 connects this launch to the result 2002 branch in onActivityResult.
        activity.startActivityForResult(intent, 1015);
    }

    public static void startChatActivity(Activity context, String friendUid, String nickName, int intentTypeModifyTitle) {
        // Only the uid and modify-title type go into the call-out intent; nickName is not passed
        // on.
        context.startActivity(ActivityIntents.getCallOutIntent(context, friendUid, intentTypeModifyTitle));
    }
}
