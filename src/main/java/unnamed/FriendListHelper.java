/*
 * When the contacts page is selected, turns the title bar's right button into a find-friend button
 * that opens the find-friend form.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.CustomeTitleBar;
import com.mivator.channel.app.im.logic.contact.FriendListFragment;

/**
 * 好友页的帮助类：该页显示时标题栏右侧按钮用于查找、添加好友。
 */
public class FriendListHelper {

    public final ActivityRoot activity;
    public final FriendListFragment fragment;

    public FriendListHelper(ActivityRoot activity, FriendListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void onSelected() {
        CustomeTitleBar bar = activity.getCustomeTitleBar();
        // Without a title bar nothing is changed.
        if (bar == null) return;
        Button b = bar.showRightButton(R.drawable.common_title_btn_search);
        b.setText(R.string.sns_find_firend_form_title);
        // 按钮只有白色描边，字用白色显示在标题栏底色上
        b.setTextColor(Color.WHITE);
        // The listener is replaced on every call, so selecting the page again doesn't stack
        // handlers.
        b.setOnClickListener(v -> activity.startActivity(ActivityIntents.getFindFriendFormIntent(activity)));
    }
}
