/*
 * Contact screen that shows friends under three fixed header rows, with a letter index bar that
 * scrolls the list. Friend rows come from FriendsViewModel and the friend-request count from
 * FriendsReqViewModel. Both are scoped to the activity and fetched in onCreateAfter, and bindViews
 * observes their LiveData, so onCreateAfter must already have run. A java.util.Observer on the
 * roster data asks for a reload, and onDestroyView removes it. Data is also reloaded on onResume,
 * and when setUserVisibleHint reports the screen as visible once the adapter exists.
 */
package com.mivator.channel.app.im.logic.contact;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableFragment;
import com.mivator.channel.app.im.eva.widget.LetterIndexBar;
import com.mivator.channel.app.im.logic.contact.viewmodel.FriendsReqViewModel;
import com.mivator.channel.app.im.logic.contact.viewmodel.FriendsViewModel;

import com.mivator.channel.app.im.logic.contact.viewholder.head.AddFriendItemViewHolder;
import com.mivator.channel.app.im.logic.contact.viewholder.head.FriendRequestItemViewHolder;
import com.mivator.channel.app.im.logic.contact.viewholder.head.GroupItemViewHolder;
import com.mivator.channel.app.im.logic.contact.viewholder.head.HeaderItemViewHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.ActivityIntents;
import unnamed.ChatLauncher;
import unnamed.ChatManager;
import unnamed.FriendItem;
import unnamed.FriendRequestItem;
import unnamed.HeaderItem;
import unnamed.VoiceRecorder;

public class FriendListFragment extends DataLoadableFragment implements LetterIndexBar.OnLetterIndexSelectionListener, FriendListAdapter.OnItemClickListener {
    public static final String TAG = FriendListFragment.class.getSimpleName();
    /**
     * 好友列表
     */
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FriendListAdapter adapter;

    public LetterIndexBar letterIndexBar;
    public TextView letterTextView;

    public FriendsViewModel friendsViewModel;
    public FriendsReqViewModel friendsReqViewModel;

    //语音录制弹出窗口
    public VoiceRecorder popup = null;
    public Observer observer = null;
    public boolean indexBarVisible;

    @Override
    public void autoStatusSize(View view) {
        super.autoStatusSize(view);
        // Top padding equal to the notification bar height keeps content below the status bar.
        view.setPadding(0, getNotifyBarHeight(requireContext()), 0, 0);
    }

    @Override
    public View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View baseView = super.initViews(inflater, container);
        // bindViews reads from contentView, so it runs after super.initViews.
        bindViews();
        showContent();
        return baseView;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.contact_list_fragment;
    }

    @Override
    public void onCreateAfter() {
        friendsViewModel = ViewModelProviders.of(getActivity()).get(FriendsViewModel.class);
        friendsReqViewModel = ViewModelProviders.of(getActivity()).get(FriendsReqViewModel.class);
    }

    public final void bindViews() {
        //获取列表布局页面
        recyclerView = contentView.findViewById(R.id.usersRecyclerView);
        letterIndexBar = contentView.findViewById(R.id.quickIndexBar);
        letterTextView = contentView.findViewById(R.id.indexLetterTextView);
        //创建适配器
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        // Must follow createAdapter, because its observer writes into adapter.headers.
        loadRequestData();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 好友数据变化时刷新列表
        friendsViewModel.friendsData.observe(this, friends -> {
            adapter.friends = friends;
            adapter.notifyDataSetChanged();
        });
        // Redraws with the list already held, without replacing it.
        friendsViewModel.changeLiveData.observe(this, change -> adapter.notifyDataSetChanged());
        // The reload's result arrives through the friendsData observer above.
        observer = (o, arg) -> friendsViewModel.reloadFriendsData();
        ChatManager.getInstance().getFriendsProvider().getRosterData().addObserver(observer);
        // Applies a visibility set before the views existed, because setIndexBarVisible skips the
        // bar while it is null.
        setIndexBarVisible(indexBarVisible);
    }


    /**
     * FriendRequestItem(0) shows zero until the unread count arrives; loadRequestData replaces
     * element 0, so the request item must stay first. No footers are set, so footers stays null.
     */
    public FriendListAdapter createAdapter() {
        FriendListAdapter friendListAdapter = new FriendListAdapter(this);
        // 顶部快捷项，顺序与onHeaderClick一致：0好友请求、1查找好友、2群聊
        friendListAdapter.headers = new ArrayList<>();
        friendListAdapter.headers.add(header(new FriendRequestItem(0), FriendRequestItemViewHolder.class, R.layout.contact_item_head_friend_request));
        friendListAdapter.headers.add(header(new HeaderItem(), AddFriendItemViewHolder.class, R.layout.contact_item_head_add_friend));
        friendListAdapter.headers.add(header(new HeaderItem(), GroupItemViewHolder.class, R.layout.contact_item_head_group));
        return friendListAdapter;
    }

    private static FriendListAdapter.HeaderInfo header(HeaderItem item, Class<? extends HeaderItemViewHolder> holder, int layoutId) {
        FriendListAdapter.HeaderInfo info = new FriendListAdapter.HeaderInfo();
        info.item = item;
        info.viewHolderClass = holder;
        info.layoutId = layoutId;
        return info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1003 reach the popup, and only after showPopup has created
        // it.
        if (requestCode == 1003) {
            if (popup!=null) {
                popup.onResultReceived();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter check skips reloads that would come before bindViews has run.
        if (null != adapter && isVisibleToUser) {
            Log.i(TAG, "@@@@ AA-setUserVisibleHint已被调用，马上开始 reloadFriendsData()、reloadUnreadCountData()... " + System.currentTimeMillis());
            friendsViewModel.reloadFriendsData();
            friendsReqViewModel.reloadUnreadCountData();
        }
    }

    /**
     * Creates and initialises the popup once and refreshes it on later calls; it is shown at the
     * bottom centre of this fragment's root view.
     */
    public void showPopup() {
        if (null == popup) {
            popup = new VoiceRecorder(true, getActivity(), null);
            popup.init();
        } else {
            popup.refresh();
        }
        popup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the roster observer added in bindViews, so a destroyed view no longer triggers
        // reloads.
        ChatManager.getInstance().getFriendsProvider().getRosterData().observers.removeObserver(observer);
    }

    /**
     * 加载请求
     */
    public void loadRequestData() {
        friendsReqViewModel.getUnreadCountLiveData().observe(this, unread -> {
            // 好友请求项显示未读请求数
            adapter.headers.get(0).item = new FriendRequestItem(unread);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 索引栏是否可见
     *
     * @param visible 是否可见
     */
    public FriendListFragment setIndexBarVisible(boolean visible) {
        this.indexBarVisible = visible;
        if (letterIndexBar != null) {
            letterIndexBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            letterIndexBar.setOnLetterIndexSelectionListener(this);
            letterIndexBar.invalidate();
        }
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "@@@@ AA-onResume已被调用，马上开始 reloadFriendsData()、reloadUnreadCountData()... " + System.currentTimeMillis());
        friendsViewModel.reloadFriendsData();
        friendsReqViewModel.reloadUnreadCountData();
    }

    /**
     * 显示字母索引栏
     *
     * @param letter
     */
    @Override
    public void onLetterChanged(String letter) {
        //设置字母索引栏可见
        letterTextView.setVisibility(View.VISIBLE);
        //设置字母索引值
        letterTextView.setText(letter);
        //外层容器 滚动
        List<FriendItem> models = adapter.getFriends();
        // The hint letter is already shown; with no friends, nothing scrolls.
        if (models == null || models.isEmpty()) {
            return;
        }
        // "↑" scrolls to the very top, headers included, and "☆" scrolls to the first friend, just
        // past the headers.
        if ("↑".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if ("☆".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(adapter.getHeaderCount(), 0);
        } else if ("#".equalsIgnoreCase(letter)) {
            for (int i = 0; i < models.size(); i++) {
                //同字母开始滚动
                if (models.get(i).getIndexLetter().equals("#")) {
                    layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderCount(), 0);
                    break;
                }
            }
        } else {
            // Scrolls to the first friend whose letter compares at or after the chosen one.
            // Example: friends A, C, D and choice B land on C, at its index 1 plus 3 headers,
            // which is position 4. This puts the right section on screen when friends are sorted
            // by index letter. If no friend matches, the list does not move.
            for (int i = 0; i < models.size(); i++) {
                //同字母开始滚动
                if (models.get(i).getIndexLetter().compareTo(letter) >= 0) {
                    layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderCount(), 0);
                    break;
                }
            }
        }
    }

    /**
     * 隐藏字母索引栏
     */
    @Override
    public void hideLetterHint() {
        letterTextView.setVisibility(View.GONE);
    }

    public void hideIndexBar() {
        letterTextView.setVisibility(View.GONE);
        // Unlike hideLetterHint, this also resets the bar itself.
        letterIndexBar.reset();
    }


    @Override
    public void onHeaderClick(int index) {
        Log.i(TAG, "点击了头item，index=" + index + "!!!!!!!");
        // These indexes follow the header order built in createAdapter.
        if (index == 0) {
            // 进到请求列表页面
            startActivity(ActivityIntents.getFriendsReqListIntent(getActivity()));
        } else if (index == 1) {
            // 进到查找好友页面
            startActivity(ActivityIntents.getFindFriendFormIntent(getActivity()));
        } else if (index == 2) {
            // 群列表
            startActivity(ActivityIntents.getGroupsIntent(getContext(), false));
        }
    }

    @Override
    public void onFriendClick(FriendItem friendEntity) {
        // 到消息页面
        ChatLauncher.startChat(getActivity(), friendEntity.getUser().getUser_uid(), null);
    }

    @Override
    public void onFooterClick(int index) {
    }
}
