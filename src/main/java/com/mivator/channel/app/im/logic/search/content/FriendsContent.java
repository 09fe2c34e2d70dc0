/*
 * Supplies the contact category of a search. It sends paged requests to the searchFriends API,
 * binds each row to FriendViewHolder and decides where a tapped contact leads. Results come back
 * only through the callback, after the request finishes. pageNum is kept between calls, so this
 * instance must serve every page of one keyword in order. Tapping "more" opens
 * SearchFriendsActivity in show-all mode with the current keyword.
 */
package com.mivator.channel.app.im.logic.search.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.app.network.JsonParams;
import com.mivator.channel.app.app.network.NetworkApiKt;
import com.mivator.channel.app.data.model.ApiResponse;
import com.mivator.channel.app.im.logic.alarm.AlarmsFragment;
import com.mivator.channel.app.im.logic.search.SearchFriendsActivity;
import com.mivator.channel.app.im.logic.search.impl.DataSourceViewModel;
import com.mivator.channel.app.im.logic.search.model.SearchFriendResDTO;
import com.mivator.channel.app.im.logic.search.viewholder.FriendViewHolder;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ActivityIntents;
import unnamed.FetchRosterTask;

/**
 * 联系人搜索
 */
public class FriendsContent extends SearchableContent<SearchFriendResDTO, FriendViewHolder> {

    public static final String CATLOG = "联系人";

    /**
     * This is the page number sent with the last request.
     */
    private int pageNum = 1;

    @Override
    public String getCategory() {
        return CATLOG;
    }

    @Override
    public void doClickMoreImpl(Fragment fragment, View view) {
        // The full-results screen gets the current keyword, show-all set to true, and auto-focus
        // set to false.
        Intent intent = new Intent(fragment.getActivity(), SearchFriendsActivity.class);
        intent.putExtra(SearchFriendsActivity.INTENT_KEY_KEYWORD, this.currentKeyword);    // keyword
        intent.putExtra(SearchFriendsActivity.INTENT_KEY_SHOWALLRESULT, true);              // 不显示“更多...”
        intent.putExtra(SearchFriendsActivity.INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW, false);  // 不自动弹出输入法键盘
        fragment.startActivity(intent);
    }

    @Override
    public List<SearchFriendResDTO> doSearchImpl(String keyword, boolean isShowAllResult, boolean isSearchMore, DataSourceViewModel.SearchResultCallback callback) {
        JsonParams params = new JsonParams();
        params.put("searchKey", keyword);
        // With paging, a new search sends page 1, and then two load-more calls send pages 2 and 3.
        // A new search afterwards resets the count to 1.
        if (isSearchMore) {
            pageNum++;
            params.put("pageNum", pageNum);
        } else {
            pageNum = 1;
            params.put("pageNum", 1);
        }
        // Every request asks for 20 rows per page.
        params.put("pageSize", 20);
        // The request runs on the RxJava io scheduler. No observeOn is applied, so the callback
        // runs on the thread that emits the response, not the UI thread.
        NetworkApiKt.getImApiService().searchFriends(params.buildRequestBody()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ApiResponse<List<SearchFriendResDTO>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<List<SearchFriendResDTO>> listApiResponse) {
                        // A null response or null data is replaced with an empty list, so the
                        // callback always receives a list.
                        if (listApiResponse != null && listApiResponse.getData() != null) {
                            callback.searchResult(listApiResponse.getData());
                        } else {
                            callback.searchResult(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still reaches the callback, as an empty list.
                        callback.searchResult(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The return value is always null here, and callers get results only through
        // callback.searchResult.
        return null;
    }

    @Override
    public int getViewType() {
        // The row layout id doubles as the view type, and onCreateViewHolder inflates that same
        // layout.
        return R.layout.search_result_item_friend;
    }

    @Override
    public void doClickImpl(Fragment fragment, FriendViewHolder vh, View convertView, SearchFriendResDTO userInfo) {
        // 先查询用户信息，再决定跳转到聊天界面还是好友信息界面
        new FetchRosterTask(fragment.getContext()) {
            @Override
            public void postData(RosterElementEntity rosterElement) {
                // The roster entry is fetched before choosing a screen. Chat opens when
                // getSameSubject() is 1, getFriendFlg() is 1 or getSeeRelationOrg() is true.
                // Otherwise the friend info screen opens for that roster entry.
                if (rosterElement.getSameSubject() == 1 || rosterElement.getFriendFlg() == 1 || (rosterElement.getSeeRelationOrg() || rosterElement.getSeeRelationOrg())) {
                    //进入聊天界面
                    AlarmsFragment.startFriendChatActivity(fragment.getActivity(), userInfo.getUserUid(), userInfo.getNickname(), null);
                } else { //跳转到好友信息界面
                    fragment.getActivity().startActivity(ActivityIntents.getFriendInfoIntent(fragment.getContext(), rosterElement));
                }
            }
        }.execute(false, null, userInfo.getUserUid());
    }

    @Override
    public void onBind(Fragment fragment, FriendViewHolder viewHolder, SearchFriendResDTO entity) {
        // The keyword of the last search is passed along with the row's data.
        viewHolder.onBind(currentKeyword, entity);
    }

    @Override
    public FriendViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false, so the list itself adds it to the
        // parent.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_friend, parent, false);
        return new FriendViewHolder(fragment, view);
    }
}
