/*
 * Plain holder with no behaviour: every field is public and assigned from outside, so the class
 * itself never fills, checks or clears any reference.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天消息列表一行的视图引用（由MessageViewFactory建行，BaseChattingAdapter绑定数据）。
 */
public class ViewHolder {
    /** 时间提示 */
    public TextView ev_sendtime2020;
    /** 消息内容（文字） */
    public View ev_chatcontent;
    /** 撤回后“重新编辑” */
    public View mv_reEdit;
    /** 消息内容所在的气泡（点击打开） */
    public View ev_chatcontent_main_layout;
    /** 发送状态图标（发送中、失败） */
    public ImageView ev_sendstatus_iv_sendstatus;
    /** 发送者头像（文字头像） */
    public TextView ev_sendstatus_iv_userhead;
    /** 发送者昵称 */
    public TextView ev_sendstatus_iv_usernickname;
    /** 次要发送状态（如上传中）的栏与文字 */
    public View ev_sendstatus_sencondary_ll;
    public TextView ev_sendstatus_sencondary_tv_hint;
    /** 语音的播放状态图标 */
    public ImageView ev_play_status;
    /** 礼物的动画背景、说明与价格 */
    public View ev_view_rotate_gift;
    public TextView ev_view_desc_dialogue_forgift;
    public TextView ev_view_gift_price;
    /** 文件的图标与大小 */
    public ImageView ev_view_forfileicon;
    public TextView ev_view_forfilesize;
    /** 短视频的预览图 */
    public ImageView ev_view_forshortvideo;
    /** 名片的头像与说明 */
    public TextView ev_view_headicon_forContact;
    public TextView ev_view_desc_forContact;
    /** 位置的预览图与说明 */
    public ImageView ev_view_previewimg_forLocation;
    public TextView ev_view_desc_forLocation;
    /** 下载进度 */
    public ProgressBar ev_sendstatus_Progress;

    /**
     * Click listeners kept alongside the views; nothing here attaches them, so they act only once
     * the binding code sets them on a view.
     */
    public View.OnClickListener contentClickListener;
    public View.OnClickListener senderAvatarClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnClickListener revokedReEditListener;
}
