package com.mivator.channel.app.im.logic.chat_guest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import unnamed.AppConstants;
import unnamed.ChattingObserver;
import unnamed.MessageActionHelper;
import unnamed.MessageMenuHelper;
import unnamed.UnreadBalloonButton;
import unnamed.ActivityIntents;
import unnamed.ChatStateHelper;
import unnamed.ChatMessageLoader;
import unnamed.DeviceUtils;
import unnamed.SendButtonListener;
import unnamed.VoiceButtonListener;
import unnamed.ImageResultHelper;

/**
 * 临时会话界面
 */
public class TempChattingActivity extends AbstractChattingActivity {
    public Button backBtn = null;
    public Button seeMoreBtn = null;
    public UnreadBalloonButton unreadBalloon = null;

    public LinearLayout rootLayout = null;
    public EditText msgEdit;
    public FrameLayout bottomContentFl = null;
    public MediaResultHandler mediaHelper = null;
    public SendVoiceDialog voiceDialog = null;

    public AbstractMoreUIWrapper moreUi = null;

    public TextView titleHintView; // 顶部标题下面的提示TextView
    public TextView nickNameView;  // 聊天对象昵称
    public ImageView silentIconView; // 消息不提醒

    public Button sendVoiceBtn; // 文字/语音输入切换按钮
    public Button sendBtn; // 发送按钮
    public Button plusBtn; // 更多功能按钮

    /**
     * 表情按钮
     */
    public Button faceOpenBtn;
    public FaceBoardView faceBoard; // 表情面板

    // 列表View
    public ListView listView;
    // 聊天适配器
    public ChatListAdapter chatAdapter;


    //**********以下是其他变量******************************
    public ArrayListObservable<Message> messages = null;
    public ChattingObserver messageObserver = null;
    public String peerId = null; // 对方的用户id
    public String peerNickName = null; // 对方的昵称

    // 仅刷新列表的观察者
    public ChattingObserver refreshObserver = createRefreshObserver();


    public class ChatListAdapter extends BaseChattingAdapter {

        public ChatListAdapter(android.app.Activity activity, ListView listView, String peerId) {
            super(activity, listView, peerId, true);
        }

        /**
         * @see BaseChattingAdapter#getMessages()
         */
        @Override
        public ArrayListObservable<Message> getMessages() {
            return messages;
        }

        /**
         * @see BaseChattingAdapter#refreshShowUnReadBalloonView()
         */
        @Override
        public void onReachedBottom() {
            if(unreadBalloon != null) {
                unreadBalloon.refreshVisibility();
            }
        }

        /**
         * @see BaseChattingAdapter#showDelOrCopyMenu(int, boolean, String, String)
         */
        @Override
        public void onDownloadResult(int msgType, boolean isSendOk, String messageContentOrPath, String keyHash) {
            if(isSendOk) {
                // 对发送成功的消息才显示
                if (msgType == 1) {
                    MessageMenuHelper.showMessageMenu((Activity) context, peerId, peerNickName, messageContentOrPath, keyHash, null);
                } else if (msgType == 2) {
                    MessageMenuHelper.showMediaMessageMenu((Activity) context, peerId, peerNickName, messageContentOrPath, keyHash, null);
                }
            }
        }

        /**
         * @see BaseChattingAdapter#copySplit(String)
         */
        @Override
        public void onReEdit(String content) {
            msgEdit.setText(content);
            msgEdit.setSelection(msgEdit.length());
            DeviceUtils.showSoftInput2((Activity) context, msgEdit);
        }

        /**
         * @see BaseChattingAdapter#translate(Message)
         */
        @Override
        public void onResend(Message msg) {
            MessageActionHelper.translateMessage((Activity) context, msg, peerId, peerNickName);
        }
    }


    /**********佳宾方法的定义（主要涉及业务流程处理）**********/
    @Override
    public void refreshChatting() {
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 收起输入面板
     *
     * @return true：软键盘收起 false：软键盘没有显示，不需要收起
     */
    public final boolean hideInputPanels() {
        boolean isKeyboardHidden = resetInputState();
        return isKeyboardHidden;
    }

    /**
     * 初始化消息监听器，使得消息改变后能及时显示出来
     */
    public final ChattingObserver createMessageObserver() {
        return new ChattingObserver() {
            // 消息装载器发来通知
            @Override
            public void onUpdate(Observable observable, Object data) {
                chatAdapter.notifyDataSetChanged();

                if (data != null) {
                    ArrayListObservable.ChangeRecord changeRecord = (ArrayListObservable.ChangeRecord) data;
                    if (changeRecord.getValue() != null && ((Message) changeRecord.getValue()).isOutgoing()) {
                        // 每当新消息为自己发出的，则滚动条滚动到最后
                        if (chatAdapter != null) {
                            chatAdapter.scrollToBottom();
                        }
                    } else {
                        if (!chatAdapter.isAtBottom()) {
                            // 只有未滚动到最后（滚动到非最底部）的时候，并且是自己是接收消息时，才算是"未读"消息
                            if (changeRecord != null && changeRecord.getType() == ArrayListObservable.UpdateTypeToObserver.add) {
                                if (unreadBalloon != null) {
                                    unreadBalloon.addUnreadCount(1);
                                }
                            }
                        } else {
                            if (chatAdapter != null) {
                                chatAdapter.scrollToBottom();
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * 只负责刷新列表的观察者
     */
    public final ChattingObserver createRefreshObserver() {
        return new ChattingObserver() {
            // 消息装载器发来通知
            @Override
            public void onUpdate(Observable observable, Object data) {
                chatAdapter.notifyDataSetChanged();
            }
        };
    }

    public final void sendMessageText(String peerId) {
        imc().getMessagesProvider().resetUnreadCount(peerId);
    }

    /**
     * 重置输入状态
     *
     * @return true：软键盘收起 false：软键盘没有显示，不需要收起
     */
    public final boolean resetInputState() {
        DeviceUtils.hideSoftInput(self(), msgEdit);
        faceBoard.hideToolBox();
        moreUi.hide();
        return true;
    }


    /**
     * 给输入区和聊天列表注册监听
     */
    public final void setupEditListeners() {
        // 更多按钮
        plusBtn.setOnClickListener(new View.OnClickListener() {
            private void a() {
                toggleMorePanel();
            }

            public final void toggleMorePanel() {
                moreUi.toggle();
                chatAdapter.scrollToBottom();
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 隐藏软键盘以显示更多
                DeviceUtils.hideSoftInput(self(), msgEdit);
                // 关闭表情
                faceBoard.hideToolBox();
                if (!moreUi.isPanelShown()) {
                    // 延迟后弹出，用于隐藏表情和软键盘后，增加一点弹出延迟，让体验更好
                    bottomContentFl.postDelayed(() -> a(), 50);
                    // 已显示则关闭更多菜单
                } else {
                    toggleMorePanel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 编辑输入框
        msgEdit.setOnClickListener((view) -> onMsgEditClick(view));
        // 编辑输入框获取焦点
        msgEdit.setOnFocusChangeListener((View v, boolean hasFocus) -> onMsgEditFocusChange(v, hasFocus));
        // 编辑输入框变化
        msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSendAndPlusButtons();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendAndPlusButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendAndPlusButtons();
            }

            public final void updateSendAndPlusButtons() {
                // 处理发送按钮和弹出更多按钮的状态
                String textmsg = msgEdit.getText().toString();
                if (textmsg != null && textmsg.length() > 0) {
                    // 有文本时显示发送按钮
                    sendBtn.setVisibility(View.VISIBLE);
                    plusBtn.setVisibility(View.GONE);
                } else {
                    // 为空时隐藏发送按钮
                    sendBtn.setVisibility(View.GONE);
                    plusBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // 列表
        listView.setOnTouchListener((view, event) -> {
            return onListTouch(view, event);
        });
    }

    public final void initMoreUi() {
        moreUi = new TMoreUIWrapperX(this, bottomContentFl) {
            @Override
            public void onItemClicked(int index) {
                // 先收起输入面板
                hideInputPanels();
            }
        };
    }

    /**
     * 对表情的初始化
     */
    public final void initFaceBoard() {
        faceOpenBtn = this.findViewById(R.id.temp_chatting_list_view_openFaceBtn);
        faceBoard = this.findViewById(R.id.i_faceboard);
        faceBoard.setInputEt(msgEdit);

        super.setupFaceBoard(this, faceBoard, msgEdit);

        faceBoard.setOnToolBoxListener(new FaceBoardView.ToolBoxListener() {
            @Override
            public void onToolBoxHidden() {
                chatAdapter.scrollToBottom();
                faceOpenBtn.setBackgroundResource(R.drawable.chat_face_btn);
            }

            @Override
            public void onToolBoxShown() {
                moreUi.hide();
                chatAdapter.scrollToBottom();
                faceOpenBtn.setBackgroundResource(R.drawable.chat_keyboard_btn);
            }
        });

        // 设置表情按钮监听
        faceOpenBtn.setOnClickListener(faceBoard.createToolClickListener(1));
    }

    /**
     * 准备消息列表、未读气泡和适配器
     */
    public final void initChatAdapter() {
        // 准备聊天数据列表
        if (messages == null) {
            messages = new ArrayListObservable<>();
        }
        // 新消息气泡
        this.unreadBalloon = new UnreadBalloonButton(this, R.id.temp_chatting_list_view_unreadBallonBtn) {
            @Override
            public void onBalloonClick() {
                if(chatAdapter != null) {
                    chatAdapter.scrollToBottom();
                }
            }
        };
        // 准备ListView及其适配器
        chatAdapter = new ChatListAdapter(this, listView, this.peerId);
        listView.setAdapter(chatAdapter);
    }

    /**
     * 初始化基本的聊天信息
     */
    @Override
    public void initDataFromIntent() {
        super.initDataFromIntent();
        ArrayList params = ActivityIntents.parseTempChattingParams(this.getIntent());
        // 先把传过来的这些基本参数解析出来先
        this.peerId = (String) params.get(0);
        this.peerNickName = (String) params.get(1);
        int chattingMode = (Integer) params.get(2);
        this.forId = peerId;
        this.subId = peerNickName;
    }

    @Override
    public void initListeners() {
        // 设置监听器：聊天目标点击事件
        View.OnClickListener l = (v) -> onPeerNickNameClick(v);
        nickNameView.setOnClickListener(l);
        titleHintView.setOnClickListener(l);
        seeMoreBtn.setOnClickListener(l);

        // 语音/文字切换按钮
        sendVoiceBtn.setOnClickListener(new VoiceButtonListener(this));

        // 发送按钮
        sendBtn.setOnClickListener(new SendButtonListener(this));

        // 返回按钮
        backBtn.setOnClickListener((view) -> onBackClick(view));

        this.setupEditListeners();

        super.setupListView(this, listView, chatAdapter);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.setContentView(R.layout.temp_chatting_list_view);
        msgEdit = this.findViewById(R.id.temp_chatting_list_view_msgEdit);
        sendVoiceBtn = this.findViewById(R.id.temp_chatting_list_view_sendVoiceBtn);
        sendBtn = this.findViewById(R.id.temp_chatting_list_view_sendBtn);
        plusBtn = this.findViewById(R.id.temp_chatting_list_view_plusBtn);

        nickNameView = (TextView) this.findViewById(R.id.temp_chatting_list_view_nickNameView);

        backBtn = (Button) this.findViewById(R.id.temp_chatting_list_view_backBtn);

        seeMoreBtn = (Button) this.findViewById(R.id.temp_chatting_list_view_seeMoreBtn);

        titleHintView = (TextView) this.findViewById(R.id.temp_chatting_list_view_titleHintView);

        silentIconView = (ImageView) this.findViewById(R.id.temp_chatting_list_view_silentIconView);

        listView = (ListView) this.findViewById(R.id.temp_chatting_list_view_listView);

        // 界面底部内容面板所在布局
        bottomContentFl = (FrameLayout) this.findViewById(R.id.temp_chatting_list_view_bottomContentFL);
        rootLayout = (LinearLayout) this.findViewById(R.id.chatting_list_view_rootLL);

        initChatAdapter();

        mediaHelper = new MediaResultHandler(this, rootLayout, peerId, AppConstants.TEMP_CHAT_TYPE);

        initMoreUi();

        this.initFaceBoard();

        this.bindChatView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001
                || requestCode == 1002) {
            mediaHelper.handleResult(requestCode, resultCode, data);
        } else if (requestCode == 1004) {
            ImageResultHelper.onActivityResult(this, requestCode, resultCode, data,
                    AppConstants.TEMP_CHAT_TYPE, peerId, peerNickName);
        } else if (requestCode == 1006) {
            super.onShortVideoRecorded(data);
        } else if (requestCode == 1011) {
            onContactSelected(this, chatAdapter, data);
        } else if (requestCode == 1013) {
            super.onLocationSelected(this, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        chatType = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (voiceDialog != null) {
            voiceDialog.dismiss();
        }
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        sendMessageText(peerId);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        imc().setObserver(null);
        ChatStateHelper.setActiveChat(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatStateHelper.setActiveChat(this, peerId);
        ChatMessageLoader.load(peerId, messages);
        imc().setObserver((observable, data) -> ChatMessageLoader.load(peerId, messages));
    }

    /**
     * @param view
     * @see #onVoiceCallInternal(View)
     */
    public void onVoiceCall(View view) {
        onVoiceCallInternal(view);
    }

    /**
     * @param view
     * @see #onVideoCallInternal(View)
     */
    public void onVideoCall(View view) {
        onVideoCallInternal(view);
    }


    /**************************以下代码为各View的事件监听方法**********************/

    @SensorsDataInstrumented
    private void onVoiceCallInternal(View view) {
        // 收起输入面板
        hideInputPanels();
    }

    @SensorsDataInstrumented
    private void onVideoCallInternal(View view) {
        // 收起输入面板
        hideInputPanels();
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * {@link #msgEdit}的点击处理
     * @param view
     */
    @SensorsDataInstrumented
    private void onMsgEditClick(View view) {
        // 关闭所有功能面板
        chatAdapter.scrollToBottom();
        faceBoard.hideToolBox();
        moreUi.hide();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMsgEditFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            faceBoard.hideToolBox();
            moreUi.hide();
        }
    }

    private boolean onListTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_MOVE) {
            // 收起软键盘并关闭功能面板
            DeviceUtils.hideSoftInput(this, msgEdit);
            moreUi.hide();
            faceBoard.hideToolBox();
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onPeerNickNameClick(View view) {
        // 显示个人信息界面
        startActivity(ActivityIntents.getChatInfoIntent(self(), peerId, nickNameView.getText().toString()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 绑定消息源并显示在listview中
     */
    public final void bindChatView() {
        // 装载来当前聊天页面的昵称
        nickNameView.setText(peerNickName);

        messageObserver = createMessageObserver();
        imc().getMessagesProvider();
        messages.addObserver(messageObserver);
        ChatMessageLoader.load(peerId, messages);
    }
}
