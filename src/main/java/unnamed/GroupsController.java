/*
 * Turns the title bar's right button into the create-group entry. init returns without touching
 * anything when the activity has no custom title bar, so it must run after that bar exists. The
 * intent is started from the fragment, not the activity, so the result for request code 1014 goes
 * to the fragment's onActivityResult.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.mivator.channel.app.im.logic.sns_group.GroupsActivity;
import com.mivator.channel.app.im.logic.sns_group.GroupsFragment;

/**
 * 群聊列表界面（GroupsActivity）的控制器：标题栏右侧"发起群聊"按钮打开建群界面，
 * 建群结果由群列表Fragment处理。
 */
public class GroupsController {

    private final GroupsActivity activity;
    private final GroupsFragment groupsFragment;

    public GroupsController(GroupsActivity activity, GroupsFragment groupsFragment) {
        this.activity = activity;
        this.groupsFragment = groupsFragment;
    }

    public void init() {
        if (activity.getCustomeTitleBar() == null)
            return;
        Button createButton = activity.getCustomeTitleBar().getRightGeneralButton();
        createButton.setText("发起群聊");
        createButton.setVisibility(View.VISIBLE);
        // 建群界面的结果回到群列表Fragment（它据此刷新列表）
        createButton.setOnClickListener(v -> groupsFragment.startActivityForResult(
                ActivityIntents.getGroupCreateIntent(activity, 0, null, "", null), 1014));
    }
}
