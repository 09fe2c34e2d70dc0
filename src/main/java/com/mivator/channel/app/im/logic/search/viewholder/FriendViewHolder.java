/*
 * Fills one friend search result row: the organization trace and the nickname are shown with the
 * search keyword highlighted, and both the avatar's background and its text are derived from the
 * nickname.
 */
package com.mivator.channel.app.im.logic.search.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.model.SearchFriendResDTO;

import unnamed.AvatarHelper;
import unnamed.StringUtils2;

public class FriendViewHolder extends AbstractViewHolder<SearchFriendResDTO>
{
    public FriendViewHolder(Fragment fragment, View convertView)
    {
        super(fragment, convertView);
    }

    @Override
    public void onBind(String keyword, SearchFriendResDTO u)
    {
        // 显示组织路径
        if (!StringUtils2.isEmpty(u.getOrganizationTrace()))
        {
            // Visibility is set in both branches, so each bind decides it regardless of what an
            // earlier bind left on this row.
            tvMoreDesc.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = WidgetUtils.highlightKeyword(fragment.getContext(), u.getOrganizationTrace(), keyword, R.color.common_list_light_red_for_text);
            // When highlightKeyword returns null, the plain trace text is shown instead; the
            // nickname below uses the same fallback.
            tvMoreDesc.setText(ssb != null ? ssb : u.getOrganizationTrace());
        }
        else
            tvMoreDesc.setVisibility(View.GONE);
        // 显示用户名
        SpannableStringBuilder ssb = WidgetUtils.highlightKeyword(fragment.getContext(), u.getNickname(), keyword, R.color.common_list_light_red_for_text);
        tvName.setText(ssb != null ? ssb : u.getNickname());
        // 显示头像
        ivAvatar.setBackgroundResource(AvatarHelper.getHeaderIconBackground(u.getNickname()));
        ivAvatar.setText(AvatarHelper.getAvatarText(u.getNickname()));
    }
}
