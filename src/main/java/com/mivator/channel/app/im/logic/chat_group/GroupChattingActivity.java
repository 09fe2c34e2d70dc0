/*
 * Shows one group's chat: it reads the group id and name from the launching intent, builds the
 * views, and loads that group's messages into an observable list that the list adapter reads from.
 * Each change to that list refreshes the adapter and then either scrolls to the bottom or adds one
 * to the unread balloon. The input bar switches between the send button and the plus button as the
 * text changes, and the plus, face and keyboard panels hide one another. onResume and onPause
 * register and clear a reload observer and the active-chat marker, and onDestroy releases the
 * adapter, dialog and observers.
 */
package com.mivator.channel.app.im.logic.chat_group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_group.impl.GroupChattingMoreUIWrapperX;
import com.mivator.channel.app.im.logic.chat_root.AbstractChattingActivity;
import com.mivator.channel.app.im.logic.chat_root.face.FaceBoardView;
import com.mivator.channel.app.im.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.mivator.channel.app.im.logic.chat_root.sendvoice.SendVoiceDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Observable;

import unnamed.BaseChattingAdapter;
import unnamed.MediaResultHandler;
import unnamed.ChatSessions;
import unnamed.ChatManager;
import unnamed.ChatMessageLoader;
import unnamed.GroupChatHelper;
import unnamed.PermissionHelper;
import unnamed.EmojiSpanHelper;
import unnamed.AppConstants;
import unnamed.ChatController;
import unnamed.ChattingObserver;
import unnamed.UnreadBalloonButton;
import unnamed.ActivityIntents;
import unnamed.ChatStateHelper;
import unnamed.ProhibitChecker;
import unnamed.DeviceUtils;
import unnamed.GroupInfoTask;
import unnamed.ToastHelper;
import unnamed.ImageResultHelper;

/**
 * 群聊
 */
public class GroupChattingActivity extends AbstractChattingActivity {
    /**
     * 当前群ID
     */
    public String groupId = null;
    /**
     * 当前群名称
     */
    public String groupName = null;
    /**
     * 展示所有消息Adapter
     */
    public MessageAdapter adapter;
    /**
     * 是否可以加载更多消息
     */
    public boolean canLoadMore = true;

    public TextView titleView;
    //群成员Tag
    public TextView tagView;
    //群成员数量
    public TextView membersNumberView;
    public ImageView silentIconView;
    public ListView listView;
    /**
     * 底部输入栏
     */
    public LinearLayout inputLayout;
    /**
     * 对方账号封号，对于Layout
     */
    public LinearLayout blockUpLayout;
    /**
     * 对方账号封号，对于Text
     */
    public TextView blockUpText;
    public Button sendVoiceButton;
    public EditText messageEdit;
    public TextView sendView;
    public Button plusButton;
    /**
     * 表情按钮
     */
    public Button openFaceButton;
    /**
     * 标题栏左侧返回按钮
     */
    public LinearLayout leftBtnLayout = null;
    public TextView prohibitText;
    public ViewGroup userHintLayout = null;
    public ViewGroup silenceLayout = null;
    public ViewGroup groupInfoLayout = null;
    public TextView groupInfoButton = null;
    /**
     * 未读消息提醒Button
     */
    public UnreadBalloonButton unreadBalloon = null;

    public LinearLayout rootLayout = null;
    /**
     * Created in initViews with the root layout and this group's id; it handles picking or
     * capturing media and the results for request codes 1001 and 1002.
     */
    public MediaResultHandler helper = null;
    /**
     * Created on the first voice-send that passes the permission check, then reused; onDestroy
     * dismisses it.
     */
    public SendVoiceDialog dialog = null;

    public FaceBoardView faceView;
    public FrameLayout bottomContentLayout = null;
    public AbstractMoreUIWrapper moreUIWrapper = null;


    /**
     * The single list the adapter reads and ChatMessageLoader fills; initListView creates it only
     * if it is still null, so it survives repeated view setup.
     */
    public ArrayListObservable<Message> messages = null;
    /**
     * Built in initChatPresenter and registered on messages; removeMessageObserver takes it off
     * again during onDestroy.
     */
    public ChattingObserver messageObserver = null;
    /**
     * Made during field initialization, before any view exists; that works because getAdapter is
     * only called once a change is reported.
     */
    public ChattingObserver adapterObserver = createAdapterObserver();

    /**
     * Every list read goes to the activity's messages field, so the adapter never keeps its own
     * copy, and out-of-range positions are guarded before the base class sees them.
     */
    public class MessageAdapter extends BaseChattingAdapter {
        public MessageAdapter(Activity context, ListView listView) {
            super(context, listView, null, false);
        }

        @Override
        public ArrayListObservable<Message> getMessages() {
            return messages;
        }

        @Override
        public boolean isShowSenderName() {
            return canLoadMore;
        }

        @Override
        public void onReachedBottom() {
            if (unreadBalloon != null) {
                unreadBalloon.hide();
            }
        }

        @Override
        public void onReEdit(String defaultString) {
            // Emoji size comes from the edit text's size in pixels times 1.2, cut to an int, so 40
            // px text gives 48.
            int emojiSizeDp = (int) (messageEdit.getTextSize() * 1.2);
            SpannableString spannableString = EmojiSpanHelper.getEmojiSpannable(context, defaultString, emojiSizeDp, emojiSizeDp, 0);
            messageEdit.setText(spannableString);
            // Puts the cursor after the restored text so typing continues at the end.
            messageEdit.setSelection(messageEdit.length());
            DeviceUtils.showSoftInput2((Activity) context, messageEdit);
        }

        @Override
        public void onDownloadResult(int chatType, boolean isGroupChat, String toId,
                                     String voiceUrl) {
            // Only group chats are handled here: chatType 1 and 2 go to separate helpers, and any
            // other value, or any non-group result, does nothing.
            if (isGroupChat) {
                if (chatType == 1) {
                    GroupChatHelper.handleFirstOption((Activity) context, groupId, toId, voiceUrl, null);
                } else if (chatType == 2) {
                    GroupChatHelper.handleSecondOption((Activity) context, groupId, toId, voiceUrl, null);
                }
            }
        }

        public final boolean isValidPosition(int position) {
            boolean isValid;
            if (getMessages() == null) {
                isValid = false;
            } else {
                // A position is valid only from 0 to size minus 1, so with 5 messages positions 0
                // to 4 pass and 5 or -1 fail.
                if (position < 0 || position > getMessages().getItems().size() - 1) {
                    isValid = false;
                } else {
                    isValid = true;
                }
            }
            return isValid;
        }

        @Override
        public void onResend(Message message) {
            // The message is marked as sending under its protocol fingerprint first, so the list
            // shows that state before the resend goes out under the same fingerprint.
            imc().getMessagesProvider().setStatus(message.getFingerPrintOfProtocal(), unnamed.MessagesProvider.STATUS_SENDING);
            ChatManager.getInstance().getClient().sendMessage(groupId, true, message.getMsgType(), message.getText(), message.getFingerPrintOfProtocal());

        }

        @Override
        public int getItemViewType(int position) {
            int type;
            if (isValidPosition(position)) {
                type = super.getItemViewType(position);
            } else {
                // -1 marks a position outside the list, so the base type lookup is never made with
                // a bad index.
                type = -1;
            }

            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (isValidPosition(position)) {
                v = super.getView(position, convertView, parent);
            } else {
                // Out-of-range positions return a null view instead of calling the base getView
                // with a bad index.
                v = null;
            }

            return v;
        }
    }

    @Override
    public void initDataFromIntent() {
        super.initDataFromIntent();

        Intent i = getIntent();
        // The list holds the group id at index 0 and the name at index 1; subId and forId in the
        // base class are set from these two values.
        ArrayList group = ActivityIntents.readGroupChattingArgs(i);
        this.groupId = (String) group.get(0);//群ID
        this.groupName = (String) group.get(1);//群名
        subId = this.groupName;
        forId = this.groupId;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The content view has to be set before any findViewById below, or every lookup returns
        // null.
        setContentView(R.layout.groupchat_chatting_list_view);

        this.titleView = (TextView) findViewById(R.id.multi_chatting_list_view_titileView);
        this.tagView = (TextView) findViewById(R.id.multi_chatting_list_view_tag);
        this.membersNumberView = (TextView) findViewById(R.id.chat_members_number);
        this.silentIconView = (ImageView) findViewById(R.id.multi_chatting_list_view_silentIconView);
        this.messageEdit = (EditText) findViewById(R.id.multi_chatting_list_view_msgEdit);
        this.sendVoiceButton = (Button) findViewById(R.id.multi_chatting_list_view_sendVoiceBtn);
        this.sendView = (TextView) findViewById(R.id.multi_chatting_list_view_sendBtn);
        this.plusButton = (Button) findViewById(R.id.multi_chatting_list_view_plusBtn);
        this.leftBtnLayout = (LinearLayout) findViewById(R.id.widget_title_leftBtnLayout);
        this.prohibitText = (TextView) findViewById(R.id.multi_chatting_list_view_prohibitText);
        this.userHintLayout = (ViewGroup) findViewById(R.id.multi_chatting_list_view_userHintForBBS);
        this.silenceLayout = (ViewGroup) findViewById(R.id.multi_chatting_list_view_silenceLayout);
        CheckBox silenceBtn = (CheckBox) findViewById(R.id.multi_chatting_list_view_silenceBtn);
        this.groupInfoLayout = (ViewGroup) findViewById(R.id.widget_title_viewGroupInfoLayout);
        this.groupInfoButton = (TextView) findViewById(R.id.widget_title_right_viewGroupInfoBtn);//群聊查看群信息

        this.silenceLayout.setVisibility(View.GONE);
        this.groupInfoLayout.setVisibility(View.VISIBLE);
        this.userHintLayout.setVisibility(View.GONE);

        showGroupName();

        this.listView = (ListView) findViewById(R.id.multi_chatting_list_view_listView);
        // A 20-pixel empty view is added as a footer and leaves a gap under the last message.
        TextView listHead = new TextView(this);
        listHead.setHeight(20);
        this.listView.addFooterView(listHead);

        // initListView has to run before initChatPresenter, which adds an observer to the messages
        // list created there, and before initListeners hands the adapter to setupListView.
        initListView();
        blockUpLayout = findViewById(R.id.account_block_up);
        blockUpText = findViewById(R.id.account_block_up_text);
        inputLayout = findViewById(R.id.input_layout);
        this.rootLayout = (LinearLayout) findViewById(R.id.multi_chatting_list_view_rootLL);
        this.bottomContentLayout = (FrameLayout) findViewById(R.id.multi_chatting_list_view_bottomContentFL);
        // Needs rootLayout and groupId, so it follows their lookup and initDataFromIntent.
        helper = new MediaResultHandler(this, rootLayout, groupId, AppConstants.CHAT_TYPE_GROUP);
        initMoreUI();
        initFaceBoard();

        // Runs last, once the adapter, unread balloon and panels exist, because loading messages
        // can report changes at once that use all of them.
        initChatPresenter();
    }

    @Override
    public void initListeners() {
        sendVoiceButton.setOnClickListener(v -> onSendVoiceClick(v));

        sendView.setOnClickListener(v -> onSendClick(v));
        prohibitText.setOnClickListener(v -> onProhibitClick(v));
        leftBtnLayout.setOnClickListener(v -> onBackClick(v));
        groupInfoButton.setOnClickListener(v -> onGroupInfoClick(v));

        bindListeners();
        // Called after bindListeners so the adapter passed in is the one initListView set on the
        // list.
        setupListView(this, listView, adapter);
    }

    private TextView getSendView() {
        return sendView;
    }

    private FrameLayout getBottomContentLayout() {
        return bottomContentLayout;
    }

    private AbstractMoreUIWrapper getMoreUIWrapper() {
        return moreUIWrapper;
    }

    private Button getPlusButton() {
        return plusButton;
    }

    private UnreadBalloonButton getUnreadBalloon() {
        return unreadBalloon;
    }

    private ChatController getImcHelper() {
        return imc();
    }

    private EditText getMessageEdit() {
        return messageEdit;
    }

    private FaceBoardView getFaceBoard() {
        return faceView;
    }

    private String getGroupId() {
        return groupId;
    }

    private Button getOpenFaceButton() {
        return openFaceButton;
    }

    private MessageAdapter getAdapter() {
        return adapter;
    }

    private MediaResultHandler getMediaHelper() {
        return helper;
    }

    public final ChattingObserver createAdapterObserver() {
        return new ChattingObserver() {

            @Override
            public void onChanged(Observable observable, Object data) {
                // Only refreshes the list; unlike the message observer it never scrolls and never
                // touches the unread balloon.
                getAdapter().notifyDataSetChanged();
            }
        };
    }

    public final ChattingObserver createMessageObserver() {
        return new ChattingObserver() {

            @Override
            public void onChanged(Observable observable, Object data) {
                getAdapter().notifyDataSetChanged();

                // A null data value means there is no change record, so the list is refreshed but
                // never scrolled and the balloon is left alone.
                if (data != null) {
                    ArrayListObservable.ChangeRecord r = (ArrayListObservable.ChangeRecord) data;

                    // A change whose value is an outgoing message always scrolls to the bottom,
                    // whether or not the list was already there.
                    if (r.getValue() != null && ((Message) r.getValue()).isOutgoing()) {// 消息由当前客户端发出
                        if (getAdapter() != null) {
                            getAdapter().scrollToBottom();
                        }
                    } else {
                        // 已滚到底部时直接显示消息，不需要显示气球
                        if (getAdapter().isAtBottom()) {
                            if (getAdapter() != null) {
                                getAdapter().scrollToBottom();
                            }
                        } else {
                            // Only added items count toward the balloon; an incoming message added
                            // while the user is scrolled up raises the count by 1, and other kinds
                            // of change do not.
                            if (r != null && r.getType() == ArrayListObservable.UpdateTypeToObserver.add) {
                                // 有新消息来，显示未读消息气球
                                if (getUnreadBalloon() != null) {
                                    getUnreadBalloon().addUnreadCount(1);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Only the stored messageObserver is removed; keyId is not read, and nothing happens if the
     * list or the observer was never created.
     */
    public final void removeMessageObserver(String keyId) {
        if (messages != null && messageObserver != null) {
            messages.observers.removeObserver(messageObserver);
        }
    }

    public final void showSendProhibitedHint() {
        WidgetUtils.showToast(self(), $$(R.string.bbs_send_message_prohibit_hint), WidgetUtils.ToastType.INFO);
    }

    /*********** 继承自AbstractChattingActivity.java ***********/
    @Override
    public void refreshChatting() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canRevoke(Message message) {
        // Stays false for a null message or for types 90 and 91, so for those only the base class
        // rule decides.
        boolean isProhibited = false;
        // Besides the base rule (own outgoing message within the revoke time), the group's owner
        // (ProhibitChecker) may revoke any non-null message but types 90 and 91.
        if (message != null
                && message.getMsgType() != 90
                && message.getMsgType() != 91) {
            isProhibited = ProhibitChecker.isProhibited(groupId);
        }
        return super.canRevoke(message) || isProhibited;
    }

    public void sendText(String text, ChattingObserver responseObserver) {
        // The text goes out as given to GroupChatHelper with this group's id; responseObserver is
        // passed along with it.
        GroupChatHelper.sendText(this, groupId, text, responseObserver);
    }
    /*********** 继承自AbstractChattingActivity.java ***********/

    public final void bindListeners() {
        this.plusButton.setOnClickListener(new View.OnClickListener() {

            private void a() {
                showMorePanel();
            }

            private void showMorePanel() {
                getMoreUIWrapper().show();
                getAdapter().scrollToBottom();
            }


            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                /*标准输入法 start*/
                DeviceUtils.hideSoftInput(self(), getMessageEdit());
                getFaceBoard().hideToolBox();
                // If the panel is already shown it is shown again at once; if not, showing waits
                // 50 ms on the bottom layout's queue, after the soft input and the face board have
                // been asked to hide.
                if (getMoreUIWrapper().isPanelShown()) {
                    showMorePanel();
                } else {
                    getBottomContentLayout().postDelayed(() -> a(), 50);
                }
                /*标准输入法 end*/
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        this.messageEdit.setOnClickListener(v -> onOpenFaceClick(v));

        this.messageEdit.setOnFocusChangeListener((v, a) -> onMsgEditFocusChange(v, a));

        this.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // All three callbacks update the buttons, so the send and plus buttons follow the
                // text after every change.
                updateSendAndPlusButtons();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateSendAndPlusButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendAndPlusButtons();
                String editStr = getMessageEdit().getText().toString();
                int length = editStr.length();
                // Text over 1000 characters is cut back: for 1005 characters delete(1000, 1005)
                // drops the last 5, the text is set again and the cursor goes to position 1000.
                if (length > 1000) {
                    ToastHelper.showToast("限制输入1000字");

                    getMessageEdit().getSelectionStart();
                    getMessageEdit().getSelectionEnd();

                    s.delete(1000, length);
                    // Setting the text calls this watcher again, but the length is then exactly
                    // 1000, so the limit branch does not run a second time.
                    getMessageEdit().setText(s);
                    getMessageEdit().setSelection(1000);
                }
            }

            // 有输入内容时显示发送按钮，否则显示加号按钮
            private void updateSendAndPlusButtons() {
                String contentStr = getMessageEdit().getText().toString();
                // A non-empty field shows the send button and hides plus; an empty field does the
                // reverse, so only one of the two is visible at a time.
                if (contentStr != null && contentStr.length() > 0) {
                    getSendView().setVisibility(View.VISIBLE);
                    getPlusButton().setVisibility(View.GONE);
                } else {
                    getSendView().setVisibility(View.GONE);
                    getPlusButton().setVisibility(View.VISIBLE);
                }
            }
        });

        // Touches on the message list, not the edit box, reach this handler.
        listView.setOnTouchListener((v, event) -> onMsgEditTouch(v, event));
    }

    private boolean onMsgEditTouch(View v, MotionEvent e) {
        // Down, up and move all close the soft input, the more panel and the face board, so any
        // scroll or tap on the list clears the input panels.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE: {
                DeviceUtils.hideSoftInput(this, getMessageEdit());
                getMoreUIWrapper().hide();
                getFaceBoard().hideToolBox();
            }
            break;
        }

        // Returning false leaves the event unconsumed, so the list still scrolls and handles item
        // taps as usual.
        return false;
    }

    @SensorsDataInstrumented
    private void onOpenFaceClick(View v) {
        getAdapter().scrollToBottom();
        getFaceBoard().hideToolBox();
        getMoreUIWrapper().hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMsgEditFocusChange(View v, boolean hasFocus) {
        // Only gaining focus hides the panels; losing focus leaves them as they are.
        if (hasFocus) {
            /*标准输入法 start*/
            getFaceBoard().hideToolBox();
            getMoreUIWrapper().hide();
            /*标准输入法 end*/
        }
    }

    public final void initListView() {
        if (messages == null) {
            messages = new ArrayListObservable<>();
        }
        // Tapping the balloon scrolls to the bottom; the adapter's onReachedBottom then hides it.
        this.unreadBalloon = new UnreadBalloonButton(this, R.id.multi_chatting_list_view_unreadBallonBtn) {

            @Override
            public void onBalloonClick() {
                if (getAdapter() != null) {
                    getAdapter().scrollToBottom();
                }
            }
        };
        this.adapter = new MessageAdapter(this, listView);
        listView.setAdapter(adapter);
    }

    public final void initChatPresenter() {
        // 聊天会话监听
        this.messageObserver = this.createMessageObserver();

        // The returned provider is not kept; the line only calls getMessagesProvider on the
        // controller.
        this.getImcHelper().getMessagesProvider();
        // The observer is added before the load, so messages put in by the first load already
        // refresh the list and follow the scroll and balloon rules.
        this.messages.addObserver(this.messageObserver);
        ChatMessageLoader.load(this.groupId, this.messages);
    }

    public final void initFaceBoard() {
        this.openFaceButton = (Button) findViewById(R.id.multi_chatting_list_view_openFaceBtn);
        this.faceView = (FaceBoardView) findViewById(R.id.i_faceboard);
        // The face board writes into the same edit box, so it must be looked up before this runs.
        this.faceView.setInputEt(getMessageEdit());
        super.setupFaceBoard(this, faceView, messageEdit);
        this.faceView.setOnToolBoxListener(new FaceBoardView.ToolBoxListener() {

            @Override
            public void onToolBoxHidden() {
                getAdapter().scrollToBottom();
                // When the board hides, the button goes back to the face icon; onToolBoxShown
                // switches it to the keyboard icon, so the icon always shows what a tap will open
                // next.
                getOpenFaceButton().setBackgroundResource(R.drawable.bbs_chatting_face_btn);
            }

            @Override
            public void onToolBoxShown() {
                // Showing the face board closes the more panel, so the two bottom panels never
                // show together.
                getMoreUIWrapper().hide();

                getAdapter().scrollToBottom();
                getOpenFaceButton().setBackgroundResource(R.drawable.bbs_chatting_keyboard_btn);
            }
        });
        this.openFaceButton.setOnClickListener(faceView.createToolClickListener(1));

    }

    public final void initMoreUI() {
        this.moreUIWrapper = new GroupChattingMoreUIWrapperX(this, getBottomContentLayout()) {
            private void startChooseService(Observable observable, Object data) {
                // Starts video recording for request code 1006; onActivityResult sends that result
                // on to onShortVideoRecorded.
                ActivityCompat.startActivityForResult(GroupChattingActivity.this.self(),
                        ActivityIntents.getShortVideoRecordIntent(GroupChattingActivity.this.self()),
                        1006,
                        null);
            }

            @Override
            public void onItemClick(int itemNo) {
                // Items 1 to 6 each start one action and then close the panel; any other number
                // does nothing and leaves the panel open.
                switch (itemNo) {
                    case 1:
                        getMediaHelper().chooseMedia(GroupChattingActivity.this);
                        this.hide();
                        break;

                    case 2:
                        getMediaHelper().captureMedia();
                        this.hide();
                        break;

                    case 3:
                        ImageResultHelper.showSendOptions(GroupChattingActivity.this);
                        this.hide();
                        break;

                    case 4:
                        // Item 4 starts recording only through the permission check's callback,
                        // but the panel is hidden at once either way.
                        PermissionHelper.checkServicePermission(GroupChattingActivity.this, (observable, data) -> {
                            startChooseService(observable, data);

                        }, null);
                        hide();
                        break;
                    case 5:
                        // Request code 1011 makes onActivityResult send the result to
                        // onContactSelected with this adapter.
                        Intent in = ActivityIntents.getGroupCreateIntent(GroupChattingActivity.this.self(), 2, null, "", null);
                        ActivityCompat.startActivityForResult(GroupChattingActivity.this.self(), in,
                                1011,
                                null);
                        this.hide();
                        break;
                    case 6:
                        Intent productIntent = ActivityIntents.getLocationPickerIntent(GroupChattingActivity.this.self());
                        // Request code 1013 makes onActivityResult send the picked location to
                        // onLocationSelected.
                        ActivityCompat.startActivityForResult(GroupChattingActivity.this.self(), productIntent,
                                1013,
                                null);
                        this.hide();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onGroupInfoClick(View v) {
        GroupInfoTask.startGroupChatActivity(self(), groupId, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onProhibitClick(View v) {
        showSendProhibitedHint();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void onSendVoiceClick(View v) {
        // The dialog opens only from the permission check's callback; if nothing calls it back, no
        // dialog appears.
        PermissionHelper.checkVoicePermission(this, (observable, data) -> showSendVoiceDialog(observable, data), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showSendVoiceDialog(Observable observable, Object data) {
        adapter.scrollToBottom();
        // The dialog is made once for this group and reused, so later taps reopen the same
        // instance.
        if (this.dialog == null) {
            this.dialog = new SendVoiceDialog(this, groupId, AppConstants.CHAT_TYPE_GROUP);
        }
        this.dialog.show();
    }

    @SensorsDataInstrumented
    private void onSendClick(View v) {
        sendInputText(new ChattingObserver() {

            @Override
            public void onChanged(Observable observable, Object data) {
                // The field is cleared only when this callback runs after the send, not when the
                // button is pressed, and the group's session then gets onMessageSent.
                getMessageEdit().setText("");
                ChatSessions.getInstance().getSession(getGroupId()).onMessageSent();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class creation
        // steps run.
        super.chatType = 2;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While this screen is in front, the group is marked as the active chat; onPause clears
        // the mark.
        ChatStateHelper.setActiveChat(this, this.groupId);
        // Messages are reloaded on each resume, and the controller observer reloads them again on
        // every later notification until onPause sets it to null.
        ChatMessageLoader.load(this.groupId, this.messages);
        imc().setObserver((observable, data) -> ChatMessageLoader.load(this.groupId, this.messages));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the observer first stops reloads into this list while the screen is paused.
        imc().setObserver(null);
        ChatStateHelper.setActiveChat(this, null);
    }

    @Override
    public void onDestroy() {
        // Teardown order: dismiss the dialog, release the adapter, remove the list observer, then
        // clear the session listener, all before the base onDestroy.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.adapter != null) {
            this.adapter.release();
        }

        this.removeMessageObserver(this.groupId);

        ChatSessions.getInstance().getSession(this.groupId).setListener(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code goes to the handler of the action that started it; unknown codes are
        // ignored after the base class has seen them.
        switch (requestCode) {
            case 1001:
            case 1002:
                getMediaHelper().onActivityResult(requestCode, resultCode, data);
                break;
            case 1004:
                ImageResultHelper.onActivityResult(this, requestCode, resultCode, data, AppConstants.CHAT_TYPE_GROUP, groupId, null);

                break;
            case 1007:
                // For 1007 only result codes 2001 and 2002 close this screen; any other result
                // leaves it open.
                if (resultCode == 2001
                        ||
                        resultCode == 2002) {
                    finish();
                }
                break;
            case 1006:
                onShortVideoRecorded(data);
                break;
            case 1011:
                onContactSelected(this, adapter, data);
                break;
            case 1013:
                onLocationSelected(this, data);
                break;
            default:
        }
    }

    // 发送输入框中的信息
    public void sendInputText(ChattingObserver responseObserver) {
        // Sends the field's text exactly as it is, with no trimming and no empty check; the send
        // button is only visible when the field has text.
        String text = messageEdit.getText().toString();
        sendText(text, responseObserver);

    }

    public final void showGroupName() {
        // With a null name the title keeps whatever text the layout gave it.
        if (this.groupName != null) {
            this.titleView.setText(groupName);
        }
    }
}
