/*
 * Supplies the group category of a search. It sends paged requests to the searchGroups API, binds
 * each row to GroupViewHolder and opens the group chat when a row is tapped. Results are delivered
 * through the callback after the request finishes, so doSearchImpl returns null. pageNum carries
 * the page number from one call to the next. Tapping "more" opens SearchGroupsActivity with the
 * current keyword in show-all mode.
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
import com.mivator.channel.app.im.logic.search.SearchGroupsActivity;
import com.mivator.channel.app.im.logic.search.impl.DataSourceViewModel;
import com.mivator.channel.app.im.logic.search.model.GroupSearchResDTO;
import com.mivator.channel.app.im.logic.search.viewholder.GroupViewHolder;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 群组搜索
 */
public class GroupsContent extends SearchableContent<GroupSearchResDTO, GroupViewHolder> {

    public static final String CATLOG = "群组";
    /**
     * This is the page number sent with the last request. It resets to 1 on a new search and goes
     * up by one on each load-more.
     */
    private int pageNum = 1;

    @Override
    public String getCategory() {
        return CATLOG;
    }

    @Override
    public void doClickMoreImpl(Fragment fragment, View view) {
        Intent intent = new Intent(fragment.getActivity(), SearchGroupsActivity.class);
        // These literal keys match the INTENT_KEY_* strings defined by the other search screens.
        intent.putExtra("keyword", this.currentKeyword);    // keyword
        intent.putExtra("showAllResult", true);              // 不显示“更多...”
        intent.putExtra("autoFocusSearchInputView", false);  // 不自动弹出输入法键盘
        fragment.startActivity(intent);
    }

    @Override
    public List<GroupSearchResDTO> doSearchImpl(String keyword, boolean isShowAllResult, boolean isSearchMore, DataSourceViewModel.SearchResultCallback callback) {
        JsonParams params = new JsonParams();

        // For example, after a new search sends page 1, load-more sends 2 and then 3.
        if (isSearchMore) {
            pageNum++;
            params.put("pageNum", pageNum);
        } else {
            pageNum = 1;
            params.put("pageNum", 1);
        }
        params.put("pageSize", 20);
        // For groups, the keyword goes under "groupSearchKey" rather than "searchKey".
        params.put("groupSearchKey", keyword);
        // The request runs on the RxJava io scheduler. No observeOn is applied, so the callback
        // runs on the thread that emits the response.
        NetworkApiKt.getImApiService().searchGroups(params.buildRequestBody()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ApiResponse<List<GroupSearchResDTO>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<List<GroupSearchResDTO>> listApiResponse) {
                        // The response data is passed to the callback unchanged.
                        callback.searchResult(listApiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Callers get results only through the callback.
        return null;
    }

    @Override
    public int getViewType() {
        return R.layout.search_result_item_group;
    }

    @Override
    public void doClickImpl(Fragment fragment, GroupViewHolder vh, View convertView, GroupSearchResDTO groupsEntity) {
        // A tap opens the group chat using the row's group id and name.
        AlarmsFragment.startGroupChatActivity(fragment.getActivity(), groupsEntity.getGroupId(), groupsEntity.getGroupName(), null);
    }

    @Override
    public void onBind(Fragment fragment, GroupViewHolder viewHolder, GroupSearchResDTO entity) {
        viewHolder.onBind(currentKeyword, entity);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        // The same layout id is inflated here as getViewType returns, and attachToRoot is false.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_group, parent, false);
        return new GroupViewHolder(fragment, view);
    }
}
