/*
 * Builds chat-list rows in code and fills them by message type. create() assembles a view tree
 * whose ids correspond to ViewHolder fields; bindContent() and the other bind methods then write
 * text, icons and previews into those views. The types used are 1 image, 2 voice, 3/4 gift, 5
 * file, 6 short video, 7 contact card and 8 location, with anything else shown as emoji text. A
 * type-specific view exists only in rows built for that type, which is why the bind methods
 * null-check the holder fields before using them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.mivator.channel.app.im.logic.chat_root.model.Message;

import java.io.File;
import java.util.Observer;

/**
 * 建聊天列表的一行并绑定消息内容。行由代码搭成（视图id与ViewHolder的字段对应）：
 * 时间提示在上；下面是头像、昵称、内容气泡与发送状态，自己发的靠右、对方的靠左。
 * 类型90（系统提示）与91（撤回通知）只有时间与居中的一行文字（91另有“重新编辑”）。
 */
public class MessageViewFactory {

    /**
     * The msgType and isSend pair fixes the shape of the row: a row built for one type lacks the
     * type-specific views of the others.
     */
    public static View create(Activity activity, int msgType, boolean isSend) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sizes are in dp converted with the screen density, e.g. 8dp becomes 16px at density 2.0.
        root.setPadding(dp(activity, 8), dp(activity, 4), dp(activity, 8), dp(activity, 4));

        TextView time = text(activity, R.id.mv_sendtime2020, 12, Color.GRAY);
        time.setGravity(Gravity.CENTER);
        root.addView(time, matchWrap());

        // System hints (90) and revoke notices (91) return early with only the time and one
        // centered line, and get no avatar, bubble or status views.
        if (msgType == 90 || msgType == 91) {
            LinearLayout line = new LinearLayout(activity);
            line.setGravity(Gravity.CENTER);
            line.addView(text(activity, R.id.mv_chatcontent, 12, Color.GRAY));
            if (msgType == 91) {
                TextView reEdit = text(activity, R.id.mv_reEdit_msg, 12, Color.BLUE);
                reEdit.setText(" 重新编辑");
                // The re-edit link starts hidden; nothing here shows it.
                reEdit.setVisibility(View.GONE);
                line.addView(reEdit);
            }
            root.addView(line, matchWrap());
            return root;
        }

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Sent messages align to the end and received ones to the start, so the same tree mirrors
        // for the two directions.
        row.setGravity(isSend ? Gravity.END : Gravity.START);

        TextView head = text(activity, R.id.mv_userhead, 14, Color.WHITE);
        head.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40));

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(isSend ? Gravity.END : Gravity.START);
        column.setPadding(dp(activity, 6), 0, dp(activity, 6), 0);
        column.addView(text(activity, R.id.mv_username, 12, Color.GRAY));

        LinearLayout bubble = new LinearLayout(activity);
        bubble.setId(R.id.mv_chatcontent_main_layout);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(dp(activity, 10), dp(activity, 8), dp(activity, 10), dp(activity, 8));
        bubble.setBackgroundColor(isSend ? Color.parseColor("#9EEA6A") : Color.WHITE);
        TextView content = text(activity, R.id.mv_chatcontent, 16, Color.BLACK);
        // Capping the content at 220dp makes long text wrap inside the bubble instead of widening
        // the row past the avatar.
        content.setMaxWidth(dp(activity, 220));
        // Type-specific views are added before the shared content TextView, so an icon or preview
        // sits above the text.
        switch (msgType) {
            case 2:
                bubble.addView(image(activity, R.id.ev_chatcontent_playStatus_for_voice, 24));
                break;
            case 3:
            case 4: {
                View gift = new View(activity);
                gift.setId(R.id.ev_chatcontent_gift_rotate_efectView);
                // Two color frames of 300 ms each, repeating; the animation is only attached here
                // and is not started.
                AnimationDrawable anim = new AnimationDrawable();
                anim.addFrame(new ColorDrawable(Color.parseColor("#FFE0E0")), 300);
                anim.addFrame(new ColorDrawable(Color.parseColor("#FFF0C0")), 300);
                anim.setOneShot(false);
                gift.setBackground(anim);
                bubble.addView(gift, new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));
                bubble.addView(text(activity, R.id.ev_chatcontent_dialogue_4getgift, 12, Color.DKGRAY));
                bubble.addView(text(activity, R.id.ev_chatcontent_price_4sendgift, 12, Color.DKGRAY));
                break;
            }
            case 5:
                bubble.addView(image(activity, R.id.ev_chatcontent_fileicon_forFile, 36));
                break;
            case 6:
                bubble.addView(image(activity, R.id.ev_chatcontent_previewimg_forShortVideo, 120));
                break;
            case 7:
                bubble.addView(text(activity, R.id.ev_chatcontent_headicon_forContact, 14, Color.WHITE));
                break;
            case 8:
                bubble.addView(image(activity, R.id.ev_chatcontent_previewimg_forLocation, 120));
                break;
            default:
                break;
        }
        bubble.addView(content);
        // Secondary descriptions (file size, contact label, location address) are added after the
        // content so they appear beneath it.
        if (msgType == 5) bubble.addView(text(activity, R.id.ev_chatcontent_filesize_forFile, 12, Color.GRAY));
        if (msgType == 7) bubble.addView(text(activity, R.id.ev_chatcontent_desc_forContact, 12, Color.GRAY));
        if (msgType == 8) bubble.addView(text(activity, R.id.ev_chatcontent_desc_forLocation, 12, Color.GRAY));
        column.addView(bubble);

        LinearLayout secondary = new LinearLayout(activity);
        secondary.setId(R.id.ev_sendstatus_sencondary_ll);
        // The upload hint, progress bar and failure icon all start GONE; bindSecondaryStatus makes
        // the hint layout visible during or after a failed upload.
        secondary.setVisibility(View.GONE);
        secondary.addView(text(activity, R.id.ev_sendstatus_sencondary_viewHint, 12, Color.GRAY));
        column.addView(secondary);

        ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setId(R.id.ev_chatcontent_Progress);
        // A maximum of 100 lets progress be set directly as a percentage.
        progress.setMax(100);
        progress.setVisibility(View.GONE);
        column.addView(progress, new LinearLayout.LayoutParams(dp(activity, 120), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView status = image(activity, R.id.mv_chat_send_faild, 20);
        status.setVisibility(View.GONE);

        // Sent rows are ordered status icon, column, avatar, putting the avatar at the outer
        // right; received rows put the avatar first and have no status icon.
        if (isSend) {
            row.addView(status);
            row.addView(column, wrap());
            row.addView(head, headLp);
        } else {
            row.addView(head, headLp);
            row.addView(column, wrap());
        }
        root.addView(row, matchWrap());
        return root;
    }

    /** 绑定消息内容 */
    public static void bindContent(Context context, BaseChattingAdapter adapter, ViewHolder holder, String text, int msgType, PicLoader picLoader, boolean isSend) {
        TextView content = (TextView) holder.ev_chatcontent;
        // Emoji images are sized at 1.2 times the text size, e.g. text of 32px gives 38px emoji.
        int size = (int) (content.getTextSize() * 1.2);
        switch (msgType) {
            case 1: {
                // For type 1 the text holds a path relative to the app root directory.
                File f = new File(AppPaths.getRootDir() + text);
                if (f.exists()) {
                    // The text is cleared so only the top compound drawable shows, downsampled by
                    // scaled() to about 160dp.
                    content.setText("");
                    content.setCompoundDrawablesWithIntrinsicBounds(null, new android.graphics.drawable.BitmapDrawable(context.getResources(),
                            scaled(f.getAbsolutePath(), dp(context, 160))), null, null);
                } else {
                    // Removes any image left from an earlier binding of this view before showing
                    // the bracketed placeholder.
                    content.setCompoundDrawables(null, null, null, null);
                    content.setText("[" + context.getString(R.string.general_image_desc) + "]");
                    // 收到的图片还不在本地：下载后刷新列表，再显示图片
                    if (!isSend) AppPaths.fetch(text, adapter::notifyDataSetChanged);
                }
                break;
            }
            case 2:
                content.setText("[" + context.getString(R.string.general_voice_desc) + "]");
                break;
            case 5: {
                // File, contact and location messages keep JSON in text; when parsing yields null,
                // text falls back to empty and the icon and size views are left unchanged.
                FileMeta fm = FileMeta.fromJSON(text);
                content.setText(fm != null ? fm.getFileName() : "");
                if (holder.ev_view_forfileicon != null && fm != null)
                    holder.ev_view_forfileicon.setImageResource(ImageResultHelper.getFileTypeIcon(fm.getFileName()));
                if (holder.ev_view_forfilesize != null && fm != null)
                    holder.ev_view_forfilesize.setText(StringUtils2.formatSize((double) fm.getFileLength(), 2));
                break;
            }
            case 6:
                content.setText("[" + context.getString(R.string.general_shortvideo_desc) + "]");
                break;
            case 7: {
                ContactMeta cm = ContactMeta.fromJSON(text);
                String name = cm != null ? cm.getNickName() : "";
                content.setText(name);
                if (holder.ev_view_headicon_forContact != null) {
                    holder.ev_view_headicon_forContact.setText(AvatarHelper.getAvatarText(name));
                    holder.ev_view_headicon_forContact.setBackgroundResource(AvatarHelper.getHeaderIconBackground(cm != null ? cm.getUid() : ""));
                }
                if (holder.ev_view_desc_forContact != null) holder.ev_view_desc_forContact.setText("个人名片");
                break;
            }
            case 8: {
                LocationMeta lm = LocationMeta.fromJSON(text);
                content.setText(lm != null ? lm.getLocationTitle() : "");
                if (holder.ev_view_desc_forLocation != null) holder.ev_view_desc_forLocation.setText(lm != null ? lm.getLocationContent() : "");
                // The location preview is set only when its file already exists locally; otherwise
                // the view keeps what it had.
                if (holder.ev_view_previewimg_forLocation != null && lm != null && lm.getPrewviewImgFileName() != null) {
                    File f = new File(LocationUtils.getPreviewDir(), lm.getPrewviewImgFileName());
                    if (f.exists()) holder.ev_view_previewimg_forLocation.setImageBitmap(scaled(f.getAbsolutePath(), dp(context, 160)));
                }
                break;
            }
            case 3:
            case 4:
                content.setText("[" + context.getString(msgType == 3 ? R.string.general_gift_send_desc : R.string.general_gift_get_desc) + "]");
                break;
            default:
                // Plain text and every type not listed above are rendered with emoji spans.
                content.setText(EmojiSpanHelper.buildEmojiSpannable(context, text, size, size, 0));
                break;
        }
    }

    /** 发出的图片、语音在上传中（次要发送状态）时显示提示 */
    public static void bindSecondaryStatus(Context context, Message entity, View statusLayout, TextView hintView, Observer uploadObserver, int msgType) {
        if (statusLayout == null) return;
        // Only processing and processFaild show the layout, e.g. progress 45 shows the upload text
        // with 45%; every other state hides it, so a finished upload clears the hint.
        switch (entity.getSendStatusSecondary()) {
            case Message.SendStatusSecondary.processing:
                statusLayout.setVisibility(View.VISIBLE);
                hintView.setText("上传中 " + entity.getSendStatusSecondaryProgress() + "%");
                break;
            case Message.SendStatusSecondary.processFaild:
                statusLayout.setVisibility(View.VISIBLE);
                hintView.setText("上传失败");
                break;
            default:
                statusLayout.setVisibility(View.GONE);
                break;
        }
    }

    /** 发出的文件：文件图标与大小 */
    public static void bindFileContent(Message entity, ViewHolder holder) {
        // Only the size is set here; a null parse leaves the row untouched.
        FileMeta fm = FileMeta.fromJSON(entity.getText());
        if (fm == null) return;
        if (holder.ev_view_forfilesize != null) holder.ev_view_forfilesize.setText(StringUtils2.formatSize((double) fm.getFileLength(), 2));
    }

    /** 发出的短视频：本地文件存在时显示第一帧 */
    public static void bindShortVideoContent(Message entity, ViewHolder holder) {
        FileMeta fm = FileMeta.fromJSON(entity.getText());
        // Returns without touching the preview when the JSON, the view or the file path is
        // missing.
        if (fm == null || holder.ev_view_forshortvideo == null || fm.getFilePath() == null) return;
        // Any failure while reading the video, such as a missing or unreadable file, is swallowed
        // and leaves the preview as it was.
        try {
            android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever();
            r.setDataSource(fm.getFilePath());
            holder.ev_view_forshortvideo.setImageBitmap(r.getFrameAtTime());
            r.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes once with inJustDecodeBounds to read the size without pixels, doubles the sample
     * until both sides fit within twice maxSize, then decodes for real. Example: 1600x1200 with
     * maxSize 320 (limit 640) goes 1600, 800, then 400x300 at sample 4.
     */
    private static android.graphics.Bitmap scaled(String path, int maxSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / sample > maxSize * 2 || o.outHeight / sample > maxSize * 2) sample *= 2;
        // A fresh Options clears inJustDecodeBounds so the second decode returns a bitmap.
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    private static TextView text(Context ctx, int id, int sp, int color) {
        TextView tv = new TextView(ctx);
        tv.setId(id);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        // Any text that must be shortened is cut at the end with an ellipsis.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private static ImageView image(Context ctx, int id, int sizeDp) {
        ImageView iv = new ImageView(ctx);
        iv.setId(id);
        iv.setLayoutParams(new LinearLayout.LayoutParams(dp(ctx, sizeDp), dp(ctx, sizeDp)));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iv;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The cast truncates toward zero, e.g. 10dp at density 1.5 is 15px and 3dp at 0.75 is 2px.
     */
    private static int dp(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }
}
