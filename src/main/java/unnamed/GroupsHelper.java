/*
 * When the groups page is selected, onSelected turns the shared title bar's right button into a
 * create-group button. The button gets the more icon, the create-group label in the primary color,
 * and a click that opens group creation. It returns early when there is no custom title bar.
 */
package unnamed;

import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.CustomeTitleBar;
import com.mivator.channel.app.im.logic.sns_group.GroupsFragment;

/**
 * 群组页的帮助类：该页显示时标题栏右侧按钮用于新建群聊。
 */
public class GroupsHelper {

    public final ActivityRoot activity;
    public final GroupsFragment fragment;

    public GroupsHelper(ActivityRoot activity, GroupsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void onSelected() {
        CustomeTitleBar bar = activity.getCustomeTitleBar();
        if (bar == null) return;
        Button b = bar.showRightButton(R.drawable.common_title_btn_more);
        b.setText(R.string.group_create_title);
        // 按钮底色为白色，字用主色
        b.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        // This uses startActivity, not startActivityForResult, so no result is returned to the
        // fragment.
        b.setOnClickListener(v -> activity.startActivity(ActivityIntents.getGroupCreateIntent(activity, 0, null, "", null)));
    }
}
