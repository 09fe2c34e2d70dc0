/*
 * Fills one conversation row in search results: the lower line shows either the single matching
 * message with its date and highlighted text or a count of matches, and the name and avatar are
 * chosen by chat type. Type 0 looks the id up in the roster and other types look it up among
 * groups, and both fall back to tryGetGustNickname, which scans stored messages. When the data id
 * is null, the type 0 branch uses null as the name and the other branch clears the name.
 */
package com.mivator.channel.app.im.logic.search.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

import unnamed.AvatarHelper;
import unnamed.ChatManager;
import unnamed.MessagesProvider;

public class MsgSummaryViewHolder extends AbstractViewHolder<MsgSummaryContentDTO>
{

    /** 日期显示用TextView UI引用 */
    public TextView tvDateDesc;

    public MsgSummaryViewHolder(Fragment fragment, View convertView)
    {
        super(fragment, convertView);

        tvDateDesc = (TextView) convertView.findViewById(R.id.search_result_item_dateView);
    }

    /**
     * Walks the messages stored for this identity in the order getMessages returns them and takes
     * the display name of the first incoming message that has one. If every message is outgoing or
     * unnamed, the identity itself is returned, so the result is non-null whenever the argument
     * is.
     */
    public static String tryGetGustNickname(String gustIdentify)
    {
        // 陌生人的昵称取自其发来的消息
        MessagesProvider provider = ChatManager.getInstance().getMessagesProvider();
        for (MessagesProvider.ChatMessage m : provider.getMessages(gustIdentify))
        {
            if (!m.outgoing && m.senderDisplayName != null)
                return m.senderDisplayName;
        }
        return gustIdentify;
    }

    @Override
    public void onBind(String keyword, MsgSummaryContentDTO c)
    {
        // Only exactly one match shows its date and text; any other count, including 0, shows a
        // line such as "3条相关的聊天记录".
        if(c.getResultCount() == 1)
        {
            tvDateDesc.setVisibility(View.VISIBLE);
            tvDateDesc.setText(AvatarHelper.formatDateAutoShort(TimeToolKit.getDateTime(c.getDate())));

            // 单条匹配的聊天记录还要进行内容高亮显示
            String oTxt = c.getText();
            SpannableStringBuilder ssb = WidgetUtils.highlightKeyword(fragment.getContext(), oTxt, keyword, R.color.common_list_light_red_for_text);
            tvMoreDesc.setText(ssb != null ? ssb : oTxt);
        }
        else
        {
            tvDateDesc.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so no earlier date lingers in the view.
            tvDateDesc.setText(null);
            tvMoreDesc.setText(c.getResultCount() + "条相关的聊天记录");
        }

        // 根据chatType显示名称和头像
        int chatType = c.getChatType();
        // 显示的是与哪个朋友的聊天
        if(chatType == 0)
        {
            String uid = c.getDataId();
            if (uid != null)
            {
                // 好友显示其备注或昵称，陌生人显示其消息中的昵称
                ChatManager.getInstance().getMessagesProvider();
                RosterElementEntity friend = ChatManager.getInstance().getRosterProvider().get(uid);
                // A roster entry gives the nickname with remark; without one the name comes from
                // the peer's incoming messages, or is the uid itself.
                String name = friend != null ? friend.getNickNameWithRemark() : tryGetGustNickname(uid);
                tvName.setText(name);
                ivAvatar.setBackgroundResource(AvatarHelper.getHeaderIconBackground(name));
                ivAvatar.setText(AvatarHelper.getAvatarText(name));
                return;
            }
            // Reached only when uid is null, so the name is cleared and the avatar helpers receive
            // null.
            tvName.setText(uid);
            ivAvatar.setBackgroundResource(AvatarHelper.getHeaderIconBackground(uid));
            ivAvatar.setText(AvatarHelper.getAvatarText(uid));
            return;
        }
        // 群聊或临时用户的聊天
        String dataId = c.getDataId();
        if (dataId != null)
        {
            ChatManager.getInstance().getMessagesProvider();
            GroupEntity group = ChatManager.getInstance().getGroupsProvider().get(dataId);
            // A known group shows its stored name; an unknown id falls back to a name from that
            // id's incoming messages, or to the id itself.
            String name = group != null ? group.getG_name() : tryGetGustNickname(dataId);
            tvName.setText(name);
            // The group icon is keyed by the id rather than the name, and the avatar text is
            // cleared.
            ivAvatar.setBackgroundResource(AvatarHelper.getGroupHeaderIcon(dataId));
            ivAvatar.setText(null);
            return;
        }
        ChatManager.getInstance().getMessagesProvider();
        // With no id at all, only the name and the avatar text are cleared; the avatar background
        // keeps its previous resource.
        tvName.setText(null);
        ivAvatar.setText(null);
    }
}
