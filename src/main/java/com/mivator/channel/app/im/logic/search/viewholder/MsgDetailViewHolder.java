/*
 * Fills one matching chat message row with its date, the message text with the keyword
 * highlighted, and the sender's avatar and name. The constructor looks up an extra date view from
 * the row layout, alongside the inherited views.
 */
package com.mivator.channel.app.im.logic.search.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.model.MsgDetailContentDTO;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

import unnamed.AvatarHelper;
import unnamed.ChatManager;

public class MsgDetailViewHolder extends AbstractViewHolder<MsgDetailContentDTO>
{
    /** 日期显示用TextView UI引用 */
    public TextView tvDateDesc;

    public MsgDetailViewHolder(Fragment fragment, View convertView)
    {
        super(fragment, convertView);

        tvDateDesc = (TextView) convertView.findViewById(R.id.search_result_item_dateView);
    }

    @Override
    public void onBind(String keyword, MsgDetailContentDTO e)
    {
        // The raw date goes through TimeToolKit.getDateTime before AvatarHelper formats it for
        // display.
        tvDateDesc.setText(AvatarHelper.formatDateAutoShort(TimeToolKit.getDateTime(e.getDate())));

        // 聊天内容显示
        SpannableStringBuilder ssb = WidgetUtils.highlightKeyword(fragment.getContext(), e.getText(), keyword, R.color.common_list_light_red_for_text);
        tvMoreDesc.setText(ssb != null ? ssb : e.getText());

        // 显示头像
        e.getSenderId();
        {
            String dn = e.getSenderDisplayName();

            ivAvatar.setBackgroundResource(AvatarHelper.getHeaderIconBackground(dn));
            ivAvatar.setText(AvatarHelper.getAvatarText(dn));
        }

        // 发送者一栏显示其名称
        ChatManager.getInstance().getMessagesProvider();
        // Falls back to the sender id when no display name is present, while the avatar above uses
        // the display name even when it is null.
        tvName.setText(e.getSenderDisplayName() != null ? e.getSenderDisplayName() : e.getSenderId());
    }

}
