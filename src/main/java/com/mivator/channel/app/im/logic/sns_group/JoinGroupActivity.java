/*
 * Lets the user join a group from a scanned code of the form gid_uid: initDataFromIntent splits it
 * into groupId and the sharer's uid, and initViews stops at a blocking error dialog when either is
 * empty. Otherwise the group avatar is loaded and JoinGroupViewModel fetches the group info, which
 * onGroupInfoLoaded shows and stores in groupEntity. Joining posts the local user as a new member
 * together with sharedByUid in the background, and on success refreshes chat data and opens the
 * group chat in place of this screen. Both error dialogs finish the activity once confirmed.
 */
package com.mivator.channel.app.im.logic.sns_group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity2;
import com.mivator.channel.app.im.logic.sns_group.viewmodel.JoinGroupViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AvatarLoader;
import unnamed.ChatManager;
import unnamed.ContextHelper;
import unnamed.GiftHttpApi;
import unnamed.JoinGroupClickListener;
import unnamed.ProgressTask;
import unnamed.StringUtils2;

public class JoinGroupActivity extends DataLoadableActivity2 {
    public static final String TAG2 = JoinGroupActivity.class.getSimpleName();
    public JoinGroupViewModel viewModel;
    public String groupId = null;
    public String sharedByUid = null;
    public GroupEntity groupEntity = null;
    public RosterElementEntity rosterEntity = null;
    public ImageView imageView = null;
    public TextView nameView = null;
    public TextView descView = null;
    public Button okButton = null;

    @Override
    public void initDataFromIntent() {
        List<String> qrcodes = ActivityIntents.readJoinGroupArgs(getIntent());

        // Only the first argument is used; the split happens at the last underscore, so "g_12_u7"
        // gives groupId "g_12" and sharedByUid "u7".
        String qrcode = qrcodes.get(0);
        if(qrcode != null) {
            try {
                // !!!约定二维码的格式为gid_uid
                groupId = qrcode.substring(0, qrcode.lastIndexOf("_"));
                sharedByUid = qrcode.substring(qrcode.lastIndexOf("_") + 1);
                Log.v(TAG2, "initDataFromIntent中：gid=" + groupId + ", sharedByUid=" + sharedByUid);
            }
            catch (Exception e) {
                Log.w(TAG2, e);
            }
        }
    }

    /**
     * @see DataLoadableActivity2#initListeners()
     */
    @Override
    public void initListeners() {
        this.okButton.setOnClickListener(new JoinGroupClickListener(this));
    }

    /**
     * @see DataLoadableActivity2#initViews(Bundle)
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.groupchat_join_group_title_bar;

        this.setContentView(R.layout.groupchat_join_group_activity);

        this.imageView = (ImageView) this.findViewById(R.id.groupchat_join_group_imageView);
        this.nameView = (TextView) this.findViewById(R.id.groupchat_join_group_nameView);
        this.descView = (TextView) this.findViewById(R.id.groupchat_join_group_descView);
        this.okButton = (Button) this.findViewById(R.id.groupchat_join_group_okBtn);

        this.setTitle($$(R.string.join_group_activity_title));
        this.setAutoLoad(false);

        // groupId and sharedByUid must already be parsed from the intent here; if either is empty
        // the screen stops at the error dialog and no group info is requested.
        if (StringUtils2.isEmpty(groupId, true) || StringUtils2.isEmpty(sharedByUid, true)) {
            Log.w(TAG2, "无效的群id="+groupId+"和sharedByUid="+sharedByUid+"！");
            showErrorDialog($$(R.string.join_group_activity_invalid_qrcode));
            return;
        }

        this.showGroupAvatarAndInfo();
    }

    @Override
    public void showProgressIfNeeded(boolean needShowProgress, String reasonForDelay) {
        super.showProgressIfNeeded(needShowProgress, reasonForDelay);

        // Also requests the group info whenever the base asks for progress; the view model's
        // loading counter drops a call made while a request is still waiting to start.
        viewModel.loadGroupInfo(groupId);
    }

    public void showGroupAvatarAndInfo() {
        this.loadGroupAvatar();
        // 群信息（名称、人数）由ViewModel查询后显示
        if (viewModel == null)
            viewModel = new ViewModelProvider(this).get(JoinGroupViewModel.class);
        // Observed with the activity as lifecycle owner, so the result is delivered only while it
        // is started.
        viewModel.groupInfoLiveData.observe(this, this::onGroupInfoLoaded);
        viewModel.loadGroupInfo(groupId);
    }

    /**
     * 显示查到的群信息；群不存在时提示二维码无效。
     */
    private void onGroupInfoLoaded(DataFromServer ret) {
        // A null result, a failed request or a return value that does not parse all count as a
        // missing group and lead to the invalid-code dialog.
        GroupEntity g = (ret != null && ret.isSuccess()) ? GiftHttpApi.parseGroupInfo((String) ret.getReturnValue()) : null;
        if (g == null) {
            showErrorDialog($$(R.string.join_group_activity_invalid_qrcode));
            return;
        }
        // Stored for joinGroup, which does nothing until this field is set.
        this.groupEntity = g;
        this.nameView.setText(g.getG_name());
        this.descView.setText("(" + g.getG_member_count() + "人)");
    }

    @Override
    public void onCreateAfter() {
        this.viewModel = new ViewModelProvider(this).get(JoinGroupViewModel.class);
    }

    public void loadGroupAvatar() {
        // 群头像的显示
        AvatarLoader.loadAvatar(ContextHelper.getContext(this), this.groupId,
                imageView, 7, false, R.drawable.groupchat_groups_icon_default_r21px);
    }

    public final void showErrorDialog(String errorMsg) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle( this.getResources().getString(R.string.general_error));
        b.setMessage(errorMsg);
        b.setPositiveButton(this.getResources().getString(R.string.general_ok),
                ((dialog, which) -> onErrorDialogOk(dialog, which)));
        // Not cancelable, so the only way out is the OK button, which finishes the activity.
        b.setCancelable(false);
        b.show();
    }

    @SensorsDataInstrumented
    private void onErrorDialogOk(DialogInterface dialog, int which) {
        self().finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void handleJoinClick(View view) {
        ChatManager.getInstance().getGroupsProvider();
        joinGroup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 把自己加入本群，成功后进入群聊。
     */
    private void joinGroup() {
        final RosterElementEntity me = localUser();
        // Returns silently when there is no local user or the group info has not loaded yet, so an
        // early tap has no effect.
        if (me == null || groupEntity == null)
            return;
        // The request carries a one-element member list holding just the local user.
        final GroupMemberEntity member = GroupMemberActivity.toMember(me);
        final ArrayList<GroupMemberEntity> list = new ArrayList<>();
        list.add(member);
        new ProgressTask<Object, Integer, DataFromServer>(this, $$(R.string.general_submitting)) {
            @Override
            public DataFromServer doInBackground(Object... params) {
                // Runs off the main thread; the sharer's uid and the user's nickname travel with
                // the request alongside groupId.
                return GiftHttpApi.updateGroupMembers("0", sharedByUid, me.getNickname(), groupId, list);
            }

            @Override
            public void onResult(Object result) {
                // Any result other than "1" leaves the user on this screen with no message; on "1"
                // chat data is refreshed before the chat opens and this activity finishes.
                if (!"1".equals(result))
                    return;
                ChatManager.getInstance().refresh();
                startActivity(ActivityIntents.getGroupChattingIntent(JoinGroupActivity.this, groupId, groupEntity.getG_name()));
                finish();
            }
        }.execute();
    }

    /**
     * Public entry point for the join button, forwarding to the instrumented click handler.
     */
    public void onJoinButtonClick(View view) {
        handleJoinClick(view);
    }
}
