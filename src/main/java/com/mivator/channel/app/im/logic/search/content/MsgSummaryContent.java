package com.mivator.channel.app.im.logic.search.content;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.alarm.AlarmsFragment;
import com.mivator.channel.app.im.logic.search.SearchMsgSummaryActivity;
import com.mivator.channel.app.im.logic.search.SearchMsgsDetailActivity;
import com.mivator.channel.app.im.logic.search.impl.DataSourceViewModel;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;
import com.mivator.channel.app.im.logic.search.viewholder.MsgSummaryViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatManager;
import unnamed.SearchIndexer;
import unnamed.SearchIndexSession;

/**
 * 消息搜索
 */

public class MsgSummaryContent extends SearchableContent<MsgSummaryContentDTO, MsgSummaryViewHolder> {
    /**
     * Log tag for failures while opening or searching the local index.
     */
    private static final String TAG = MsgSummaryContent.class.getSimpleName();

    /**
     * Category label returned by getCategory().
     */
    public static final String CATLOG = "消息";

    /**
     * 打开关于某个联系人的聊天记录的搜索界面
     *
     * @param context
     * @param keyword
     * @param msgSearchResult
     * @return
     */
    public static Intent createSearhMsgDetailIntent(Context context, String keyword,
                                                    MsgSummaryContentDTO msgSearchResult) {
        // Opens the per-contact detail search with this keyword already filled in, showing all
        // results and leaving the input unfocused.
        Intent intent = new Intent(context, SearchMsgsDetailActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        // The whole summary item is passed as the extra "msgSummarySS", so MsgSummaryContentDTO
        // must be storable in an Intent.
        intent.putExtra("msgSummarySS", msgSearchResult);
        return intent;
    }


    /**
     * Chat type 0 goes through the conversation manager. Any other type opens the chat through
     * AlarmsFragment using the item's data id and fp.
     */
    public static void toChattingPage(final Context context, MsgSummaryContentDTO msgSearchResult, String fp) {
        if (msgSearchResult.getChatType() == 0) {
            msgSearchResult.getDataId();
            ChatManager.getInstance().getConversationManager();
            // 此处必然抛出NullPointerException
            throw null;
        } else {
            AlarmsFragment.startChatActivity(context, msgSearchResult.getDataId(), null, fp);
        }

    }

    /**
     * Opens the full message-summary search page for the current keyword. It uses the same flags
     * as the detail intent, without a per-contact item.
     */
    @Override
    public void doClickMoreImpl(Fragment fragment, View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchMsgSummaryActivity.class);
        intent.putExtra("keyword", currentKeyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        fragment.startActivity(intent);
    }

    /**
     * Searches the local index. The list returned here is the same one handed to the callback.
     */
    @Override
    public List<MsgSummaryContentDTO> doSearchImpl(String keyword, boolean all, boolean loadMore, DataSourceViewModel.SearchResultCallback callback) {

        List<MsgSummaryContentDTO> result = new ArrayList<>();
        {
            SearchIndexSession inst = null;
            boolean failed = false;
            try {
                // The indexer is taken from the application context, so it is not bound to the
                // fragment's activity.
                SearchIndexer indexer = SearchIndexer.getInstance(ChatManager.getAppContext());
                try {
                    indexer.open();
                    // Result limit passed to the indexer: 0 when all results are requested,
                    // otherwise 4.
                    result.addAll(indexer.search(keyword, all ? 0 : 4));
                } catch (Throwable t) {
                    // 只有打开或搜索出错时才关闭索引
                    inst = indexer;
                    throw t;
                }
            } catch (Exception e) {
                // Open or search failures are logged and swallowed. The caller then gets an empty
                // list instead of an exception.
                Log.w(TAG, e);
                failed = true;
            } finally {
                // Errors from close are ignored so they cannot replace the search outcome.
                try {
                    if (inst != null) inst.close();
                } catch (Exception ignored) {

                }
            }
            if (!failed) {
                // 搜索成功：把结果交给回调
                callback.searchResult(result);
                return result;
            }
            // Only the failure path reaches this point, so the callback always receives an empty
            // list here.
            callback.searchResult(result);
            return result;

        }


    }

    @Override
    public int getViewType() {
        return R.layout.search_result_item_message_summary;
    }

    @Override
    public void onBind(Fragment fragment, MsgSummaryViewHolder holder, MsgSummaryContentDTO data) {
        holder.onBind(currentKeyword, data);
    }

    @Override
    public void doClickImpl(Fragment fragment, MsgSummaryViewHolder holder, View v, MsgSummaryContentDTO data) {
        if (data != null) {
            // A single hit jumps straight into the chat. Several hits open the per-contact result
            // list instead.
            if (data.getResultCount() == 1)
                //通过fp 打开对应的聊天页面
                toChattingPage(fragment.getActivity(), data, data.getFp());
            else
                fragment.startActivity(createSearhMsgDetailIntent(fragment.getActivity(), currentKeyword, data));
        }
    }

    @Override
    public MsgSummaryViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup container, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).
                inflate(R.layout.search_result_item_message_summary, container, false);
        return new MsgSummaryViewHolder(fragment, view);
    }

    @Override
    public String getCategory() {
        return CATLOG;
    }
}
