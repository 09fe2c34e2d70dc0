/*
 * Shows the user's group list in a RecyclerView, or an add-group prompt when the list is empty,
 * and opens a group chat when a row is tapped. initViews finds the prompt, builds the list and
 * subscribes to the shared GroupsViewModel's LiveData, so viewModel, set in onCreateAfter, must
 * exist by then. onResume and setUserVisibleHint both ask the view model to reload, and each
 * result arrives in onGroupsLoaded, which swaps the adapter items and leaves the loading state.
 * Tapping the prompt starts the group-create screen under request code 1014, and a successful
 * return refreshes the visible rows.
 */
package com.mivator.channel.app.im.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ARecyclerViewAdapter;
import com.mivator.channel.app.im.eva.widget.DataLoadableFragment;
import com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupsViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.List;

import unnamed.ActivityIntents;
import unnamed.UserAvatars;

/**
 * 群列表界面。
 */
public class GroupsFragment extends DataLoadableFragment {
    public static final String TAG = GroupsFragment.class.getSimpleName();

    public RecyclerView recyclerView = null;
    public GroupsAdapter adapter = null;
    public GroupsViewModel viewModel;
    public ViewGroup addGroupLayout = null;
    public LinearLayoutManager layoutManager = null;

    /**
     * Starts the group-create screen under request code 1014, the same code onActivityResult
     * checks to decide whether to refresh.
     */
    public static void startGroupSelectForResult(Activity active,
                                                 String existGroupFilter) {
        active.startActivityForResult(ActivityIntents.getGroupCreateIntent(active, 0, null, "", null), 1014);
    }

    /**
     * @see DataLoadableFragment#initViews(LayoutInflater, ViewGroup)
     */
    @Override
    public View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rv = super.initViews(inflater, container);

        // updateEmptyView and initListeners both dereference this field, so it is taken from the
        // inflated root before either can run.
        this.addGroupLayout = (ViewGroup) rv.findViewById(R.id.groupchat_groups_list_view_addGroupLL);

        initRecyclerView(rv);

        // observeGroups reads viewModel, so onCreateAfter must already have assigned it;
        // subscribing after the adapter exists keeps onGroupsLoaded from meeting a null adapter.
        observeGroups();

        return rv;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.groupchat_groups_fragment;
    }

    /**
     * @see DataLoadableFragment#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the create screen refreshes the list; a cancel changes nothing,
        // and any other request code is only logged.
        if(requestCode == 1014) {
            if(resultCode == Activity.RESULT_OK) {
                notifyVisibleDataSetChanged(layoutManager, adapter);
            }
        }
        else {
            Log.d(TAG, "!!! onActivityResult-> requestCode="+requestCode);
        }
    }

    /**
     * 本方法必须且必须在调用父方法initViews方法后调用之。
     *
     * @param parentViewOfLayout
     */
    public final void initRecyclerView(View parentViewOfLayout) {
        recyclerView = (RecyclerView) parentViewOfLayout.findViewById(R.id.groupchat_groups_list_listView);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself when the items change.
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration divider = new DividerItemDecoration(getHostContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getHostContext(), R.drawable.groupchat_groups_listview_divider));
        recyclerView.addItemDecoration(divider);

        layoutManager = new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(layoutManager);

        // The click callback receives an adapter position, which openGroupChat maps back to the
        // adapter's current items.
        adapter = new GroupsAdapter(getHostActivity(), position -> openGroupChat(position));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 跳转到群聊天界面.
     *
     * @param position
     */
    private void openGroupChat(int position) {
        // position indexes the adapter's current list; a null entry is ignored instead of opening
        // a chat with no group.
        GroupEntity g = adapter.getItems().get(position);
        if (g == null) {
            return;
        }

        startActivity(
                ActivityIntents.getGroupChattingIntent(getActivity(), g.getGroup_id() /*gid*/, g.getG_name() /*g_name*/));
    }

    @Override
    public void onCreateAfter() {
        // Scoped to the host activity, so the fragment gets the same GroupsViewModel instance as
        // other owners in that activity and keeps it across its own recreation.
        this.viewModel = ViewModelProviders.of(getActivity())
                .get(GroupsViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "@@@@2 AA-onResume已被调用，马上开始 loadGroupsData... "+System.currentTimeMillis());
        // Runs on every return to the foreground; GroupsViewModel drops the call while an earlier
        // load is still counted as running.
        viewModel.loadGroupsData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The adapter is null until initViews has run, and this hint can arrive before that, so
        // early calls do not reload before there is a list to fill.
        if(adapter != null && isVisibleToUser) {
            Log.i(TAG, "@@@@2 AA-setUserVisibleHint已被调用，马上开始 loadGroupsData... "+System.currentTimeMillis());
            viewModel.loadGroupsData();
        }
    }

    public final void observeGroups() {
        // 监听数据
        viewModel.getGroupsLiveData().observe(this, gs -> onGroupsLoaded(gs));
    }

    private void onGroupsLoaded(List<GroupEntity> gs) {
        // 更新数据
        if(gs != null) {
            adapter.setItems(gs);
        }

        // 数据可能为空
        adapter.notifyDataSetChanged();
        showContent();

        Log.i(TAG, "@@@@2【GroupsFragment】收到reload完成的postValue！");
    }

    @SensorsDataInstrumented
    private void onAddGroupClick(View v) {
        startGroupSelectForResult(getActivity(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @see DataLoadableFragment#initListeners()
     */
    @Override
    public void initListeners() {
        this.addGroupLayout.setOnClickListener(this::onAddGroupClick);
    }

    public class GroupsAdapter extends ARecyclerViewAdapter<GroupEntity> {
        public GroupsAdapter(Activity context,
                             ARecyclerViewAdapter.OnItemClickListener onItemClickListener) {
            super(context, R.layout.groupchat_groups_fragment_list_item, onItemClickListener);
        }

        @Override
        public void updateEmptyView() {
            // Example: with 0 groups the add-group prompt becomes visible and the list is hidden;
            // with 3 groups it is the reverse.
            boolean visible = getItems().size() > 0;
            GroupsFragment.getAddGroupLayout(GroupsFragment.this).setVisibility(visible ? View.GONE : View.VISIBLE);
            GroupsFragment.getRecyclerView(GroupsFragment.this).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            GroupViewHolder2 vh = (GroupViewHolder2) holder;
            GroupEntity g = items.get(position);

            vh.nameView.setText(g.getG_name());
            // Example: a member count of 12 renders as "(12人)".
            vh.memberNumView.setText("("+ g.getG_member_count() +"人)");

            // 自己是否是群主
            vh.ownerView.setVisibility(UserAvatars.isLocalUser(g.getG_owner_user_uid()) ?
                    View.VISIBLE : View.GONE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; passing
            // parent still gives the item its layout params.
            View v = inflater.inflate(itemLayoutRes, parent, false);
            return new GroupViewHolder2(v);
        }
    }

    public class GroupViewHolder2 extends RecyclerView.ViewHolder {
        public TextView nameView = null;
        public TextView createTimeView = null;
        public TextView memberNumView = null;
        public ImageView imageView = null;
        public ImageView ownerView = null;   // 显示"我是群主"小图标
        public ImageView silentIconView = null;// 显示"免打扰"图标

        public GroupViewHolder2(View v) {
            super(v);
            ViewGroup contentView = v.findViewById(R.id.groupchat_groups_list_item_contentLL);
            nameView = (TextView) v.findViewById(R.id.groupchat_groups_list_item_nameView);
            memberNumView = (TextView) v.findViewById(R.id.groupchat_groups_list_item_membernumView);
            imageView = (ImageView) v.findViewById(R.id.groupchat_groups_list_item_imageView);
            ownerView = (ImageView) v.findViewById(R.id.groupchat_groups_list_item_ownerView);
            createTimeView = (TextView) v.findViewById(R.id.groupchat_groups_list_item_createTimeView);
            silentIconView = (ImageView) v.findViewById(R.id.groupchat_groups_list_item_silentIconView);
        }
    }

    /**
     * Static accessors that the inner adapter uses to reach the outer fragment's views through
     * GroupsFragment.this.
     */
    public static ViewGroup getAddGroupLayout(GroupsFragment fragment) {
        return fragment.addGroupLayout;
    }

    public static RecyclerView getRecyclerView(GroupsFragment fragment) {
        return fragment.recyclerView;
    }
}
