/*
 * Searches the locally stored messages of the one conversation described by the summary DTO given
 * to the constructor. The search runs synchronously, and the matches are both returned and passed
 * to the callback. Tapping a match opens that conversation's chat page at that message. There is
 * no "more" page for this category.
 */
package com.mivator.channel.app.im.logic.search.content;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.search.impl.DataSourceViewModel;
import com.mivator.channel.app.im.logic.search.model.MsgDetailContentDTO;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;
import com.mivator.channel.app.im.logic.search.viewholder.MsgDetailViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatManager;
import unnamed.ChatMessageAdapter;

/**
 * 聊天记录的子项目
 * */
public class MsgDetailContent extends SearchableContent<MsgDetailContentDTO, MsgDetailViewHolder> {
    private final static String TAG = MsgDetailContent.class.getSimpleName();
    public static final String CATLOG = "消息";
    /**
     * This is the conversation that every search and click is scoped to.
     */
    private  MsgSummaryContentDTO msgSummaryContentDTO = null;

    public MsgDetailContent(MsgSummaryContentDTO msgSummaryContentDTO) {
        this.msgSummaryContentDTO = msgSummaryContentDTO;
    }
    @Override
    public String getCategory() {
        return CATLOG;
    }

    @Override
    public void doClickMoreImpl(Fragment fragment, View view) {
        //无更多结果页面
    }

    @Override
    public List<MsgDetailContentDTO> doSearchImpl(String keyword, boolean isShowAllResult, boolean isSearchMore, DataSourceViewModel.SearchResultCallback callback) {
        // The list starts empty, so if the database lookup fails the callback and the caller still
        // get an empty list.
        List<MsgDetailContentDTO> res = new ArrayList<>();

        ChatMessageAdapter searchAdapter = null;
        try {
            try {
                // 搜索数据库
                searchAdapter = ChatMessageAdapter.getInstance(ChatManager.getContext());
                // The adapter is opened before the query, and the finally block below closes it.
                searchAdapter.open();

                // The matches are added to res, which the callback receives below.
                res.addAll(searchAdapter.searchMessages(msgSummaryContentDTO.getChatType(), msgSummaryContentDTO.getDataId(), keyword));
            } catch (Exception e) {
                // Any failure from getInstance, open or the search is logged, and res keeps only
                // what had already been added.
                Log.w(TAG, e);
            }
        } finally {
            try {
                // Exceptions from close are swallowed. This also covers a searchAdapter that is
                // still null because getInstance threw.
                searchAdapter.close();
            } catch (Exception e) {
                // 关闭失败时忽略
            }
        }
        // The callback runs on the calling thread before this method returns.
        callback.searchResult(res);
        return res;
    }

    @Override
    public int getViewType() {
        return R.layout.search_result_item_message_detail;
    }

    @Override
    public void doClickImpl(Fragment fragment, MsgDetailViewHolder vh, View convertView, MsgDetailContentDTO cacheChatRecordsEntity) {
        // Opens the chat page of this conversation and passes the tapped row's getFp() value.
        MsgSummaryContent.toChattingPage(fragment.getActivity(), msgSummaryContentDTO, cacheChatRecordsEntity.getFp());
    }

    @Override
    public void onBind(Fragment fragment, MsgDetailViewHolder viewHolder, MsgDetailContentDTO entity) {
        viewHolder.onBind(this.currentKeyword, entity);
    }

    @Override
    public MsgDetailViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_message_detail, parent, false);
        return new MsgDetailViewHolder(fragment, view);
    }
}
