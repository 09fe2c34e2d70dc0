/*
 * Turns a shared observable list of chat messages into rows for a ListView. getView builds each
 * row through MessageViewFactory, caches its subviews in a ViewHolder stored as the row tag, and
 * on every call rebinds data and tells the row's click listeners the current position. The
 * constructor's scroll listener keeps atBottom in step with the list and calls the onReachedBottom
 * hook. The adapter and AbstractVoicePlayer share which message is playing through playingMessage.
 * Subclasses supply getMessages and handle re-edit, resend and download results.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 普通聊天界面消息列表的适配器。
 */
public abstract class BaseChattingAdapter extends ArrayListAdapter<Message>
{
	public final static String TAG = BaseChattingAdapter.class.getSimpleName();

	/** 本Adapter要绑定的ListView */
	public ListView listView = null;
	/** 标识是否显示到达列表视图底部 */
	public boolean atBottom = true;
	/** 聊天界面所面向的会话ID */
	public String chatId = null;
	/** 多媒体消息（比如图片）显示组件背后的数据加载帮助类 */
	public PicLoader mediaHelper = null;
	/** 语音播放工具类 */
	public AbstractVoicePlayer voicePlayer = null;
	/** 声音消息是否支持自动播放 (只有声音类消息适用) */
	public boolean autoPlayVoice = true;
	/** 当前正在播放的声音消息数据对象 (只有声音类消息适用) */
	public Message playingMessage = null;

	/**
	 * Passes -1 as the layout id because getView never uses a superclass layout; every row view
	 * comes from MessageViewFactory.
	 */
	public BaseChattingAdapter(final Activity context, ListView listView, String chatId, boolean autoPlayVoice)
	{
		super(context, -1);
		
		this.listView = listView;
		this.chatId = chatId;
		this.autoPlayVoice = autoPlayVoice;
		
		this.mediaHelper = new PicLoader(AppPaths.getRootDir());
		// The anonymous player reads and writes the adapter's playingMessage field, so the player
		// and bindVoiceIcon agree on which message is current.
		this.voicePlayer = new AbstractVoicePlayer(context, this){
			@Override
			public Message getCurrentMessage(){return playingMessage;}
			@Override
			public void bindMessage(Message message){playingMessage = message;}
		};

		// With a null ListView no scroll tracking is installed, so atBottom keeps its initial
		// value of true.
		if(this.listView != null){
			this.listView.setOnScrollListener(new AbsListView.OnScrollListener(){
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState){}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
					// 标记当前列表视图的状态是否在底部？
					if(firstVisibleItem + visibleItemCount == totalItemCount){
						setAtBottom(true);
						onReachedBottom();
					}
					else{
						setAtBottom(false);
					}
				}
			});
		}
	}

    /**
     * A message is recent when it is less than 120000 ms (two minutes) old, e.g. sent 90 s ago
     * gives true and 150 s ago gives false. A date of 0 or less is never recent, and a future date
     * gives a negative difference and so counts as recent.
     */
    public final boolean isRecentlySent(Message message) {
        long now = System.currentTimeMillis();
        long sendTime = message.getDate();
        return sendTime > 0 && (now - sendTime) < 2 * 60 * 1000;
    }
    
    /**
     * Expects arg to be an Object[] with the file name at index 0 and the save path at index 1;
     * any other shape throws ClassCastException. The result is always reported as a success.
     */
    private void handleDownloadUpdate(int viewType, Observable o, Object arg) {
        Object[] args = (Object[]) arg;
        String fileName = (String) args[0];
        String savePath = (String) args[1];
        onDownloadResult(viewType, true, fileName, savePath);
    }

    /**
     * Captures the message type in the observer so onDownloadResult can tell which kind of message
     * the download belongs to.
     */
    public Observer createDownloadObserver(final int viewType) {
        return (o, arg) -> handleDownloadUpdate(viewType, o, arg);
    }

	
	/**
	 * Hook that does nothing by default; subclasses override it to react when the user scrolls to
	 * the end.
	 */
	public void onReachedBottom(){}
	public abstract void onReEdit(String originalContent);
	public abstract void onResend(Message message);
    public abstract void onDownloadResult(int messageType, boolean success, String fileName, String savePath);
    public boolean isShowSenderName() { return false; }


	/** position是否是消息列表中的有效位置 */
	public boolean isValidPosition(int position)
	{
		// Checks getMessages for null first, so a list that is not ready yet makes every position
		// invalid rather than throwing.
		return getMessages() != null && position >= 0 && position < getMessages().getItems().size();
	}

	/** 界面销毁时释放语音播放器 */
	public void release()
	{
		this.voicePlayer.release();
	}

	// 停止声音播放
	public void stopPlayback()
	{
		this.voicePlayer.stopPlaying();
	}

	// 判断是否当前状态允许滚动到底部
	public boolean isAtBottom()
	{
		return this.atBottom;
	}

	// 强制刷新列表视图内容
	public void refresh()
	{
		super.notifyDataSetChanged();
	}

	public final void setAtBottom(boolean atBottom)
	{
		this.atBottom = atBottom;
	}

    /**
     * Only incoming voice (type 2) messages show a progress bar. Status 1 shows it at the stored
     * progress, 0, 2 and 3 hide it, and any other value leaves its visibility unchanged.
     */
    public void bindDownloadProgress(Message entity, ProgressBar progressBar) {
        if (entity.isOutgoing() || entity.getMsgType() != 2) return;

        int status = entity.getDownloadStatus().getStatus();
        switch (status) {
            case 0:
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(entity.getDownloadStatus().getProgress());
                break;
            case 2:
            case 3:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only voice messages are touched. The message the player reports as current gets the playing
     * animation facing right for sent and left for received, started at once; any other voice
     * message gets the static icon, which replaces an animation left over from a recycled row.
     */
    public void bindVoiceIcon(Message entity, ImageView voiceIconIV) {
        boolean isSend = entity.isOutgoing();
        if (entity.getMsgType() == 2) {
            if (voicePlayer.isCurrentMessage(entity)) {
                int backgroundId = 0;
                if (isSend) {
                    backgroundId = R.drawable.chatting_voice_playing_anim_r;
                } else {
                    backgroundId = R.drawable.chatting_voice_playing_anim_l;
                }
                if (backgroundId != 0) {
                    voiceIconIV.setImageResource(backgroundId);
                    AnimationDrawable animationDrawable = (AnimationDrawable) voiceIconIV.getDrawable();
                    animationDrawable.start();
                }
            } else {
                if (isSend) {
                    voiceIconIV.setImageResource(R.drawable.chatting_voice_normal_r);
                } else {
                    voiceIconIV.setImageResource(R.drawable.chatting_voice_normal_l);
                }
            }
        }
    }

	/**
	 * Only outgoing messages are touched. Status 2 shows the error icon, 1 hides the view and
	 * clears its drawable, and any other value shows the loading drawable. Clearing the drawable
	 * for 1 means the animation check below finds nothing to start.
	 */
	public void bindSendStatus(Message entity, ImageView ev_sendstatus_iv_sendstatus) {
        boolean isSend = entity.isOutgoing();
        int sendStatus = entity.getSendStatus();
        if(isSend){
            if(sendStatus == 2)
            {
                ev_sendstatus_iv_sendstatus.setImageResource(R.drawable.chatting_list_view_item_msg_send_error);
                ev_sendstatus_iv_sendstatus.setVisibility(View.VISIBLE);
            }
            else
            {
                if(sendStatus == 1)
                {
                    ev_sendstatus_iv_sendstatus.setImageDrawable(null);
                    ev_sendstatus_iv_sendstatus.setVisibility(View.GONE);
                }
                else
                {
                    ev_sendstatus_iv_sendstatus.setImageResource(R.drawable.common_loading_small1);
                    ev_sendstatus_iv_sendstatus.setVisibility(View.VISIBLE);
                }
            }
            if (ev_sendstatus_iv_sendstatus.getDrawable() != null) {
                if (ev_sendstatus_iv_sendstatus.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ev_sendstatus_iv_sendstatus.getDrawable()).start();
                }
            }
        }
    }

	/**
	 * 滚动到列表底部。
	 */
	public void scrollToBottom(){
		// Selects the last row; for an empty list this passes -1.
		this.listView.setSelection(listView.getCount() - 1);
	}

	/**
	 * 获取聊天数据源列表。
	 */
	public abstract ArrayListObservable<Message> getMessages();
	
	@Override
	public ArrayList<Message> getItems(){
		// Returns the observable list's items directly, so the adapter sees the same list that the
		// subclass's getMessages exposes.
		return getMessages().getItems();
	}

	@Override
	public int getItemViewType(int position)
	{
		// The view type depends on the message type and direction, so ListView only hands back a
		// recycled convertView built for the same kind of bubble. It must stay consistent with the
		// layouts MessageViewFactory.create picks and with getViewTypeCount.
		Message entity = getMessages().getItem(position);
		ViewTypeRegistry reg = ViewTypeRegistry.getInstance();
		return reg.getViewType(entity.getMsgType(), entity.isOutgoing());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Message entity = getMessages().getItem(position);

		// 判断消息类型，以便选择合适的布局文件
		//		2 声音
		//		3 礼物
		//		5 文件
		//		6 短视频
		//		7 名片
		//		8 位置
		//		90 时间提示信息（没有昵称、没有发送状态）
		//		91 被撤回的消息
		int msgType = entity.getMsgType();
		// 判断消息是自己发出去的吗？
		boolean isSend = entity.isOutgoing();

		// A ViewHolder is built only when a new row is inflated; recycled rows reuse the one
		// stored in their tag.
		ViewHolder viewHolder = null;
		if(convertView == null)
		{

			// Returns no row when the factory has no layout for this type and direction.
			convertView = MessageViewFactory.create(context, msgType, isSend);
			if(convertView == null)
				return null;

			// 时间提示信息
		    if(msgType == 90){
		    	// Time hint rows (type 90) hold only the time header and a text line.
		    	viewHolder = new ViewHolder();
		    	viewHolder.ev_sendtime2020 = convertView.findViewById(R.id.mv_sendtime2020);
				viewHolder.ev_chatcontent = convertView.findViewById(R.id.mv_chatcontent);
		    }
		    // 被撤回的消息
		    else if(msgType == 91){
		    	// Revoked rows (type 91) also carry a re-edit button, shown only for your own
		    	// messages that still have their original content and were sent within the last
		    	// two minutes.
		    	viewHolder = new ViewHolder();
			    viewHolder.ev_sendtime2020 = convertView.findViewById(R.id.mv_sendtime2020);
			    viewHolder.ev_chatcontent = convertView.findViewById(R.id.mv_chatcontent);
			    viewHolder.mv_reEdit = convertView.findViewById(R.id.mv_reEdit_msg);

				RevokedMeta cm = RevokedMeta.fromJSON(entity.getText());
			    if(!entity.isOutgoing()) {
				    // 别人撤回的消息不能重新编辑
				    viewHolder.mv_reEdit.setVisibility(View.GONE);
			    } else{
			    	if ((!StringUtils2.isEmpty(cm.getOriginalContent()) &&  isRecentlySent(entity))) {
					    viewHolder.mv_reEdit.setVisibility(View.VISIBLE);
					    RevokedReEditClickListener ccl = new RevokedReEditClickListener();
					    viewHolder.mv_reEdit.setOnClickListener(ccl);
					    viewHolder.revokedReEditListener = ccl;
				    } else {
			    		viewHolder.mv_reEdit.setVisibility(View.GONE);
				    }
			    }
			    RevokedReEditClickListener ccl = new RevokedReEditClickListener();
			    viewHolder.mv_reEdit.setOnClickListener(ccl);
			    viewHolder.revokedReEditListener = ccl;
		    }
		    else{
		    	// Every other message type looks up the full set of subviews; an ID that a layout
		    	// lacks leaves that field null.
		    	viewHolder = new ViewHolder();
		    	viewHolder.ev_sendtime2020 = convertView.findViewById(R.id.mv_sendtime2020);
				viewHolder.ev_chatcontent_main_layout = convertView.findViewById(R.id.mv_chatcontent_main_layout);
				viewHolder.ev_chatcontent = convertView.findViewById(R.id.mv_chatcontent);
				viewHolder.ev_sendstatus_iv_sendstatus = convertView.findViewById(R.id.mv_chat_send_faild);
				viewHolder.ev_sendstatus_iv_userhead = convertView.findViewById(R.id.mv_userhead);
				viewHolder.ev_sendstatus_iv_usernickname = convertView.findViewById(R.id.mv_username);
				viewHolder.ev_sendstatus_sencondary_ll = convertView.findViewById(R.id.ev_sendstatus_sencondary_ll);
				viewHolder.ev_sendstatus_sencondary_tv_hint = convertView.findViewById(R.id.ev_sendstatus_sencondary_viewHint);
				viewHolder.ev_play_status = convertView.findViewById(R.id.ev_chatcontent_playStatus_for_voice);
				viewHolder.ev_view_rotate_gift = convertView.findViewById(R.id.ev_chatcontent_gift_rotate_efectView);
				viewHolder.ev_view_desc_dialogue_forgift = convertView.findViewById(R.id.ev_chatcontent_dialogue_4getgift);
				viewHolder.ev_view_gift_price = convertView.findViewById(R.id.ev_chatcontent_price_4sendgift);
				viewHolder.ev_view_forfileicon = convertView.findViewById(R.id.ev_chatcontent_fileicon_forFile);
				viewHolder.ev_view_forfilesize = convertView.findViewById(R.id.ev_chatcontent_filesize_forFile);
				viewHolder.ev_view_forshortvideo = convertView.findViewById(R.id.ev_chatcontent_previewimg_forShortVideo);
				viewHolder.ev_view_headicon_forContact = convertView.findViewById(R.id.ev_chatcontent_headicon_forContact);
				viewHolder.ev_view_desc_forContact = convertView.findViewById(R.id.ev_chatcontent_desc_forContact);
				viewHolder.ev_view_previewimg_forLocation = convertView.findViewById(R.id.ev_chatcontent_previewimg_forLocation);
				viewHolder.ev_view_desc_forLocation = convertView.findViewById(R.id.ev_chatcontent_desc_forLocation);
				viewHolder.ev_sendstatus_Progress = convertView.findViewById(R.id.ev_chatcontent_Progress);

				// 初始化“消息内容”View的点击事件
				MessageContentClickListener ccl = new MessageContentClickListener(autoPlayVoice);
				viewHolder.ev_chatcontent_main_layout.setOnClickListener(ccl);
				viewHolder.contentClickListener = ccl;

				// 初始化“消息发送者头像”的点击事件
				SenderAvatarClickListener sacl = new SenderAvatarClickListener();
				viewHolder.ev_sendstatus_iv_userhead.setOnClickListener(sacl);
				viewHolder.senderAvatarClickListener = sacl;

				// Only some layouts have a send status view, so the resend listener is attached
				// only when it exists; the binding section checks the same condition before
				// setting its position.
				if (viewHolder.ev_sendstatus_iv_sendstatus != null) {
					ResendClickListener rcl = new ResendClickListener();
					viewHolder.ev_sendstatus_iv_sendstatus.setOnClickListener(rcl);
					viewHolder.resendClickListener = rcl;
				}
			}
			// Stores the holder so later getView calls on this recycled view can skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		if(msgType == 90){
		    // The time header is shown only when the message is flagged to show a top time.
		    viewHolder.ev_sendtime2020.setText(entity.getDateHuman());
		    viewHolder.ev_sendtime2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);
			((TextView)viewHolder.ev_chatcontent).setText(entity.getText());
		}
		else if(msgType == 91){
		    ((RevokedReEditClickListener) viewHolder.revokedReEditListener).setPosition(position);

		    // The re-edit button's visibility is worked out again on every bind, because a
		    // recycled row may have shown a message with a different outcome.
		    RevokedMeta cm = RevokedMeta.fromJSON(entity.getText());
		    if(!entity.isOutgoing()){
		        // 别人撤回的消息不能重新编辑
		        viewHolder.mv_reEdit.setVisibility(View.GONE);
		    } else{
		    	if ((!StringUtils2.isEmpty(cm.getOriginalContent()) &&  isRecentlySent(entity))) {
				    viewHolder.mv_reEdit.setVisibility(View.VISIBLE);
			    } else {
				    viewHolder.mv_reEdit.setVisibility(View.GONE);
			    }
		    }

		    viewHolder.ev_sendtime2020.setText(entity.getDateHuman());
		    viewHolder.ev_sendtime2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);
		    ((TextView)viewHolder.ev_chatcontent).setText(MessageExt.getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(entity.getText())));
		}
		else{
			// 绑定各点击事件监听器需要的数据
			((MessageContentClickListener) viewHolder.contentClickListener).setPosition(position);
			((SenderAvatarClickListener) viewHolder.senderAvatarClickListener).setPosition(position);
	        if(viewHolder.ev_sendstatus_iv_sendstatus != null)
			    ((ResendClickListener) viewHolder.resendClickListener).setPosition(position);

			viewHolder.ev_sendtime2020.setText(entity.getDateHuman());
			viewHolder.ev_sendtime2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);

			// Your own messages never show a nickname. Other people's show one only when the
			// subclass enables isShowSenderName and the display name is not empty.
			if (entity.isOutgoing())
		        viewHolder.ev_sendstatus_iv_usernickname.setVisibility(View.GONE);
			else {
			    if (isShowSenderName() && !StringUtils2.isEmpty(entity.getSenderDisplayName(), true)) {
				    viewHolder.ev_sendstatus_iv_usernickname.setVisibility(View.VISIBLE);
				    viewHolder.ev_sendstatus_iv_usernickname.setText(entity.getSenderDisplayName());
			    } else {
				    viewHolder.ev_sendstatus_iv_usernickname.setVisibility(View.GONE);
			    }
		    }
            // Status, voice icon and download progress are bound before the type-specific content
            // that MessageViewFactory.bindContent fills in.
            bindSendStatus(entity, viewHolder.ev_sendstatus_iv_sendstatus);
            bindVoiceIcon(entity, viewHolder.ev_play_status);
			bindDownloadProgress(entity, viewHolder.ev_sendstatus_Progress);
			MessageViewFactory.bindContent(context, this, viewHolder, entity.getText(), entity.getMsgType(), mediaHelper, entity.isOutgoing());

			// Sent messages of type 2 and type 1 get the secondary status line. Its observer
			// carries the message type through to onDownloadResult.
			if(isSend && (entity.getMsgType() == 2 || entity.getMsgType() == 1))
                MessageViewFactory.bindSecondaryStatus(context, entity, viewHolder.ev_sendstatus_sencondary_ll, viewHolder.ev_sendstatus_sencondary_tv_hint, createDownloadObserver(entity.getMsgType()), entity.getMsgType());
			//--------------------------------------------------------------------------------------------------- 
			// 绑定文件项的文件信息（以便正确显示文件大小和其它信息）
			if(isSend && entity.getMsgType() == 5)
				MessageViewFactory.bindFileContent(entity, viewHolder);
			//---------------------------------------------------------------------------------------------------
			// 绑定短视频的预览图、大小等信息
			if(isSend && entity.getMsgType() == 6)
				MessageViewFactory.bindShortVideoContent(entity, viewHolder);
			//---------------------------------------------------------------------------------------------------
            bindSenderName(entity, viewHolder.ev_sendstatus_iv_userhead);
			//检查当前聊天消息是否收到【礼品】类型，如果是则执行动画
			if(isSend==false){
				// A received gift (type 3) starts the rotation animation stored as the gift view's
				// background.
				if(entity.getMsgType() == 3)
					//开始执行礼物动画播放
					((AnimationDrawable)viewHolder.ev_view_rotate_gift.getBackground()).start();
			}
			//---------------------------------------------------------------------------------------------------
			// 需要高亮显示一次的消息
			if(entity.isHighlightOnce()){
				// Messages flagged to be highlighted once are passed, together with the row, to
				// WidgetUtils.highlightMessage.
				WidgetUtils.highlightMessage(entity, convertView);
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount()
	{
		// Taken from the same registry as getItemViewType, so the count covers every type that
		// method can return.
		ViewTypeRegistry reg = ViewTypeRegistry.getInstance();
		return reg.getViewTypeCount();
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	
	/**
	 * Keeps the position set during getView and, on click, reads that message's revoke JSON and
	 * passes its original content to onReEdit.
	 */
	public class RevokedReEditClickListener implements View.OnClickListener {
		public int position = 0;
		public RevokedReEditClickListener(){}
		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Message msg = getItem(position);
			msg.isOutgoing();
			onReEdit(RevokedMeta.fromJSON(msg.getText()).getOriginalContent());
		}
	}

	/**
	 * 消息重发点击事件监听器.
	 */
	public class ResendClickListener implements View.OnClickListener
	{
		public int position = 0;
		public ResendClickListener(){}
		public void setPosition(int position)
		{
			this.position = position;
		}

		@Override
        public void onClick(View v) {
			// A resend is offered only for outgoing messages and only after a confirmation dialog;
			// OK calls onResend with the message read when the icon was tapped. A null message is
			// only logged.
			final Message entity = getItem(position);
			if(entity != null)
			{
				if(entity.isOutgoing())
				{
					AlertDialog.Builder CustomBuilder = new AlertDialog.Builder(context);
					CustomBuilder.setTitle(context.getResources().getString(R.string.chat_resend_prompt_title));
					CustomBuilder.setMessage(context.getResources().getString(R.string.chat_resend_prompt_msg));
					//设置正面按钮
					CustomBuilder.setPositiveButton(context.getResources().getString(R.string.general_ok), (dialog1, which) -> onResend(entity));
					//设置反面按钮
					CustomBuilder.setNegativeButton(context.getResources().getString(R.string.general_cancel), null);

					CustomBuilder.show();
				}
			}
			else
				Log.w(TAG, "entity是null，消息重发不能继续哦。");
		}
	}

    /**
	 * 发送者的头像点击事件监听器。
	 */
	public class SenderAvatarClickListener implements View.OnClickListener
	{
		public int position = 0;
		public SenderAvatarClickListener(){}
		public void setPosition(int position)
		{
			this.position = position;
		}

		@Override
        public void onClick(View v) {
			Message msg = getItem(position);
			// Opens a chat with the sender of the message at the stored position.
			ChatLauncher.openChatting((Activity) context, msg.getSenderId(), null);
		}
	}


	/**
	 * 消息内容View的点击事件监听器.
	 */
	public class MessageContentClickListener implements View.OnClickListener
	{
		public int position = 0;
		public boolean autoPlay = true;
		
		public MessageContentClickListener(boolean autoPlay){
			this.autoPlay = autoPlay;
		}
		
		public void setPosition(int position)
		{
			this.position = position;
		}

		@Override
        public void onClick(View v) {
			// Chooses the action by message type; types without a branch do nothing on tap.
			final Message entity = getItem(position);
			boolean isSend = entity.isOutgoing();

			// “打开文件”单击事件
			if(entity.getMsgType() == 1)
			{
				// 消息是自己发出去的，就打开它
				if(isSend)
				{
					String fileNameOnly = entity.getText();
					if(fileNameOnly != null)
					{
						// For a sent type 1 message the text is a file name relative to the app
						// root directory, and the file is opened with a view intent.
						final String fileFullName = AppPaths.getRootDir() + fileNameOnly;
						context.startActivity(FileIntents.createViewIntent(context, fileFullName));
					}
				}
				// 消息是别人发过来的
				else
				{
					String fileNameOnly = entity.getText();
					if(fileNameOnly != null)
					{
						// For a received one, a file missing from the root directory is
						// downloaded, passing autoPlay along; a file already present is opened at
						// once.
						File f = new File(AppPaths.getRootDir() + fileNameOnly);
						if(!f.exists())
						{
							AppPaths.startDownload(context, fileNameOnly, autoPlay);
						}
						else{
							final String fileFullName = f.getAbsolutePath();
							context.startActivity(FileIntents.createViewIntent(context, fileFullName));
						}
					}
				}

			}
			// 语音消息的单击事件
			else if(entity.getMsgType() == 2)
			{
				// Tapping the message that is playing releases the player. Tapping another makes
				// it current and plays it, and the player view is refreshed when playVoice reports
				// failure.
				if(voicePlayer.isCurrentMessage(entity))
					voicePlayer.release();
				else
				{
					voicePlayer.updateMessage(entity, true);
					if (!voicePlayer.playVoice(entity, autoPlay)) {
						voicePlayer.refresh(true);
					}
				}
			}
			// 文件消息的单击事件
			else if(entity.getMsgType() == 5)
			{
				// The file viewer receives the parent directory of the stored path, not the full
				// path. Any exception here, such as a path with no parent, is logged and the tap
				// is ignored.
				FileMeta fm = (FileMeta) entity.getTextObject();
				long sendTime = entity.getDate();
				if(fm != null)
				{
					try
					{
						String fileName = fm.getFileName();
						String fileMd5 = fm.getFileMd5();
						long fileSize = fm.getFileLength();
						String filePath = fm.getFilePath();
						boolean isComeMsg = !isSend;
						String absolutePathStr = new File(filePath).getParentFile().getAbsolutePath();
						Intent intent = ActivityIntents.getBigFileViewerIntent(context, fileName, absolutePathStr, fileMd5, fileSize, isComeMsg, sendTime);
						context.startActivity(intent);
					}
					catch (Exception e)
					{
						Log.w(TAG, e);
					}
				}
			}
			else if(entity.getMsgType() == 6)
			{
				// The local-file check only chooses the log text; ShortVideoHelper.openVideo is
				// called with the name and MD5 either way.
				FileMeta fm = (FileMeta) entity.getTextObject();
				if(fm != null)
				{
					try
					{
						String fileName = fm.getFileName();
						String fileMd5 = fm.getFileMd5();
						long fileSize = fm.getFileLength();
						String filePath = fm.getFilePath();
						File shortVideoFile = new File(filePath);
						shortVideoFile.getParentFile().getAbsolutePath();

						// 当本地文件已存在且文件大小与预期一致时
						if(shortVideoFile.exists() && shortVideoFile.length() == fileSize)
						{
							Log.d(TAG, "点击的视频文件："+fileName+"已经存在，直接播放之！");
							ShortVideoHelper.openVideo(context, fileName, fileMd5);
						}
						else
						{
							Log.d(TAG, "点击的视频文件："+fileName+"不存在或不完整，播放前可能需要下载哦。。。");
							ShortVideoHelper.openVideo(context, fileName, fileMd5);
						}
					}
					catch (Exception e)
					{
						Log.w(TAG, e);
						return;
					}
				}
			}
			//--------------------------------------------------------------------------------------------------- 
			// 点击的是名片，则打开对应用户的聊天界面
			else if(entity.getMsgType() == 7)
			{
				// 取出名片中的信息
				ContactMeta cm = (ContactMeta) entity.getTextObject();
				// A contact card opens a chat with the user ID stored in the card; a card without
				// metadata does nothing.
				if(cm != null)
				{
					// 打开聊天界面
					ChatLauncher.openChatting((Activity) context, cm.getUid(), null);
				}
				
			}
			else if(entity.getMsgType() == 8)
			{
				// 取出位置信息
				LocationMeta lm = (LocationMeta) entity.getTextObject();
				// A location opens the location viewer intent; a message without location metadata
				// does nothing.
				if(lm != null)
					// 打开分享的位置
					context.startActivity(ActivityIntents.getViewLocationIntent(context, lm));
			}

		}
	}


	/**
	 * Draws a text avatar whose background and text are both derived from a name. Your own
	 * messages use your nickname from ChatManager.getMyself, or the message's display name if that
	 * returns null; a null view is ignored.
	 */
	public void bindSenderName(Message message, TextView senderNameView) {
		if (senderNameView == null) return;

		message.getSenderId();
		if(message.isOutgoing())
	    {
			// 自己的头像以本人昵称显示
			com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity me = ChatManager.getMyself();
			String myName = me != null ? me.getNickname() : message.getSenderDisplayName();
			senderNameView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(myName));
			senderNameView.setText(AvatarHelper.getAvatarText(myName));
			return;
	    }
		senderNameView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(message.getSenderDisplayName()));
		senderNameView.setText(AvatarHelper.getAvatarText(message.getSenderDisplayName()));
	}

}
