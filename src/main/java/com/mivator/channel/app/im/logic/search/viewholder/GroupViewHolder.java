/*
 * Fills one group search result row with an avatar picked from the group name and the name itself
 * with the keyword highlighted. A null result is only logged, and the row's views keep what they
 * showed before. getDesc maps a match type to an optional description line.
 */
package com.mivator.channel.app.im.logic.search.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.model.GroupSearchResDTO;

import unnamed.AvatarHelper;

public class GroupViewHolder extends AbstractViewHolder<GroupSearchResDTO>
{
    public GroupViewHolder(Fragment fragment, View convertView)
    {
        super(fragment, convertView);
    }

    /**
     * 根据matchType，返回相应的检索提示信息描述内容。
     *
     * @param matchType 检索匹配结果类型标识
     * @param memberInfo 当matchType是值1、2的时候，才需要此参数
     * @return 提示信息，无需提示时为null
     */
    private String getDesc(int matchType, String memberInfo)
    {
        // Stays null for matchType 0 and for any value outside 0 to 2, so callers get null when no
        // extra line is needed.
        String str = null;
        switch (matchType)
        {
            case 0:                // 仅群昵称包含检索内容，无需额外提示信息
                break;
            case 1:                // 群成员包含检索内容，需要额外提示信息
                // Cases 1 and 2 make tvMoreDesc visible as a side effect, while other types leave
                // its visibility untouched.
                tvMoreDesc.setVisibility(View.VISIBLE);
                str = "包含: " + memberInfo;
                break;
            case 2:                // 群昵称、群成员都包含检索内容，需要额外提示信息
                tvMoreDesc.setVisibility(View.VISIBLE);
                str = "群名称和群成员都包含: " + memberInfo;
                break;
        }

        return str;
    }

    @Override
    public void onBind(String keyword, GroupSearchResDTO g)
    {
        final Context context = fragment.getContext();

        if (g != null)
        {
            // The avatar background is chosen from the group name; unlike the friend row, no
            // avatar text is set here.
            ivAvatar.setBackgroundResource(AvatarHelper.getGroupHeaderIcon(g.getGroupName()));

            // 群名称展示
            String f = g.getGroupName();
            SpannableStringBuilder ssb = WidgetUtils.highlightKeyword(context, f, keyword, R.color.common_list_light_red_for_text);
            tvName.setText(ssb != null ? ssb : f);
        }
        else
            Log.w(GroupViewHolder.class.getSimpleName(), "GroupViewHolder中无效的GroupEntity，g=null!");
    }
}
