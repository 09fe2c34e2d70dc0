/*
 * Provides the system-notification section of search, backed by a paged server request rather than
 * a local index. doSearchImpl builds a JSON body from the keyword, the page number and the
 * signed-in user's details, then sends it on an IO thread. It delivers the message list through
 * the callback, or an empty list on error or missing data, and returns null itself. pageNum is the
 * state kept between calls: a fresh search resets it to 1 and each load-more raises it by one. A
 * click parses the row's business JSON as a push model and opens a web page built from the first
 * button of each event addressed to this app type.
 */
package com.mivator.channel.app.im.logic.search.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.app.constant.ConfigCacheUtil;
import com.mivator.channel.app.app.network.JsonParams;
import com.mivator.channel.app.app.network.NetworkApi;
import com.mivator.channel.app.data.model.ApiResponse;
import com.mivator.channel.app.data.model.JPushModel;
import com.mivator.channel.app.data.model.PushEventModelItem;
import com.mivator.channel.app.data.model.PushEventModelTargetItem;
import com.mivator.channel.app.im.logic.search.impl.DataSourceViewModel;
import com.mivator.channel.app.im.logic.search.model.SystemMessageContentDTO;
import com.mivator.channel.app.im.logic.search.viewholder.SystemViewHolder;
import com.mivator.channel.app.utils.NavigationUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppConfig;
import unnamed.ChannelSession;
import unnamed.SystemMessageApi;

public class SystemContent extends SearchableContent<SystemMessageContentDTO.MsgListDTO, SystemViewHolder> {
    /**
     * Category label returned by getCategory.
     */
    public static final String CATLOG = "系统通知";
    /**
     * Last page requested. It lives as long as this content object, so paging continues across
     * load-more calls made by the same fragment.
     */
    private int pageNum = 1;

    @Override
    public List<SystemMessageContentDTO.MsgListDTO> doSearchImpl(String keyword, boolean allResult, boolean loadMore, DataSourceViewModel.SearchResultCallback callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("keyword", keyword);
        // Example: a new search sends page 1, and two load-more calls then send pages 2 and 3. The
        // counter moves before the request goes out, whatever the request's outcome.
        if (loadMore) {
            jsonParams.put("pageNum", ++pageNum);
        } else {
            pageNum = 1;
            jsonParams.put("pageNum", pageNum);
        }
        // Each request asks for 20 items.
        jsonParams.put("pageSize", 20);
        jsonParams.put("appType", AppConfig.INSTANCE.getAppType());
        jsonParams.put("account", ChannelSession.instance.getCurrentUser().getAccount());
        jsonParams.put("franchiseMdCode", ChannelSession.instance.getCurrentUser().getMdCode());
        // Only the first subject type of the current user is sent, so that list must not be empty
        // here.
        jsonParams.put("franchiseType", ChannelSession.instance.getCurrentUser().getSubjectType().get(0));
        jsonParams.put("mobile", ConfigCacheUtil.INSTANCE.getUserInfo().getMobile());
        // No observeOn is applied, so the observer methods below run off the main thread.
        // DataSourceViewModel posts to its main handler before setting LiveData.
        NetworkApi.Companion.getInstance().getApi(SystemMessageApi.class, ConfigCacheUtil.INSTANCE.getEnv().getBaseUrl())
                .searchSystemMessages(jsonParams.buildRequestBody())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ApiResponse<SystemMessageContentDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<SystemMessageContentDTO> systemMessageContentDTO) {
                        // A response without data is reported as an empty list, so this section
                        // still counts as finished.
                        if (systemMessageContentDTO.getData() != null && systemMessageContentDTO.getData() != null) {
                            callback.searchResult(systemMessageContentDTO.getData().getMsgList());
                        } else {
                            callback.searchResult(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parse errors are reported as an empty list as well, which
                        // keeps the finished count moving so the loading dialog can be dismissed.
                        callback.searchResult(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Results arrive only through the callback, after this method has returned.
        return null;
    }

    /**
     * Left empty, so the "more" action does nothing for this section.
     */
    @Override
    public void doClickMoreImpl(Fragment fragment, View v) {

    }

    @Override
    public int getViewType() {
        return R.layout.search_result_item_system;
    }

    @Override
    public void onBind(Fragment fragment, SystemViewHolder holder, SystemMessageContentDTO.MsgListDTO data) {
        holder.onBind(currentKeyword, data);
    }

    @Override
    public void doClickImpl(Fragment fragment, SystemViewHolder holder, View v, SystemMessageContentDTO.MsgListDTO data) {
        String businessJson = data.getBusinessJson();
        // An empty business JSON leaves nothing to open, so the click is ignored.
        if (businessJson.isEmpty()) {
            return;
        }
        // Gson can return null, for example for the JSON literal null, which the next check
        // covers.
        JPushModel jPushModel = new Gson().fromJson(businessJson, JPushModel.class);
        if (jPushModel == null || jPushModel.getMessage() == null) {
            return;
        }
        ArrayList<PushEventModelItem> events = jPushModel.getMessage().getEvents();
        if (events.isEmpty()) {
            return;
        } else {
            // Every event whose client equals this app's type is handled, so each matching event
            // opens its own page.
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getClient().equals(AppConfig.INSTANCE.getAppType())) {
                    if (events.get(i).getBtns() != null && events.get(i).getBtns().size() > 0) {
                        // Only the first button of a matching event is used, and its full path is
                        // built from the whole message.
                        PushEventModelTargetItem targetItem = events.get(i).getBtns().get(0);
                        if (targetItem != null) {
                            String fullPath = targetItem.getFullPath(jPushModel.getMessage());
                            NavigationUtil.INSTANCE.openWebPage(fragment.getActivity(), fullPath, false, "");
                        }
                    }
                }
            }
        }
    }

    @Override
    public SystemViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup container, int viewType) {

        View view = LayoutInflater.from(fragment.getActivity()).
                inflate(R.layout.search_result_item_system, container, false);
        return new SystemViewHolder(fragment, view);
    }

    @Override
    public String getCategory() {
        return CATLOG;
    }
}
