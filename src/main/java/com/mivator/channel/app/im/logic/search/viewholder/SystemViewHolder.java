/*
 * Renders one system-notice row. The avatar shows fixed text, the title goes into the name view
 * and the content into the description view, each with the keyword highlighted through WidgetUtils
 * in the shared light-red text colour.
 */
package com.mivator.channel.app.im.logic.search.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.model.SystemMessageContentDTO;

import unnamed.StringUtils2;

/**
 * 系统通知搜索结果的一行：标题和内容（关键字高亮），头像位置显示"通知"。
 */
public class SystemViewHolder extends AbstractViewHolder<SystemMessageContentDTO.MsgListDTO> {

    public SystemViewHolder(Fragment fragment, View convertView) {
        super(fragment, convertView);
    }

    @Override
    public void onBind(String keyword, SystemMessageContentDTO.MsgListDTO m) {
        ivAvatar.setText("通知");

        String title = m.getTitle();
        // When highlightKeyword gives null, the plain title is shown instead, so the row is never
        // left blank.
        SpannableStringBuilder ssb = WidgetUtils.highlightKeyword(fragment.getContext(), title, keyword, R.color.common_list_light_red_for_text);
        tvName.setText(ssb != null ? ssb : title);

        String content = m.getContent();
        // Null or empty content hides the description row. Both branches set visibility because
        // the holder is reused for other rows and must not keep an earlier row's state.
        if (!StringUtils2.isEmpty(content)) {
            tvMoreDesc.setVisibility(View.VISIBLE);
            ssb = WidgetUtils.highlightKeyword(fragment.getContext(), content, keyword, R.color.common_list_light_red_for_text);
            tvMoreDesc.setText(ssb != null ? ssb : content);
        } else
            tvMoreDesc.setVisibility(View.GONE);
    }
}
