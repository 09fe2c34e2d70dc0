/*
 * Base fragment for one search tab. It owns the result list, the load-more footer and three state
 * panels (hint, no data, no network), and drives searches through a DataSourceViewModel created in
 * initViews. A subclass calls doSearchActual with the keyword and the network state; that skips a
 * repeat of the last keyword, clears old rows and asks the view model to search the configured
 * contents. The view model delivers each section's results through LiveData to onSearchComplete,
 * which creates the adapter lazily, picks the visible panel once the search is complete, and
 * appends the section. Load-more repeats the last keyword with loadMore set. initViews must run
 * before initListeners and any search, because both use the views and view model it sets up.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseFragment;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.model.SearchCompleteData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class AbstractSearchFragment extends BaseFragment {

    private LinearLayout noDataLinearLayout;//搜索没有数据
    private TextView noDataTextView;
    private ImageView noDataImageView;
    private LinearLayout hintLinearLayout;//搜索初始提示布局

    private TextView hintTextView;
    private LinearLayout noNetworkLinearLayout;//没有网络
    private SmartRefreshLayout techRefreshLayout;
    private RecyclerView resultListView;
    private SearchResultListAdapter resultListAdapter;
    /**
     * Fixed by the constructor; decides whether the pull-up load-more footer is enabled.
     */
    private boolean canLoadMore;

    /**
     * 【关键】所属的ViewModel
     */
    public DataSourceViewModel dataSourceViewModel;

    /** 上次的关键字 */
    public String historyKeyword = "";
    /** 本Fragement支持搜索的内容列表（里面每一个元素就是一个内容信息） */
    private List<SearchableContent> searchableContents;
    /** “更多”点击时间的 adapter回调接口 */
    public ClickMoreCallback clickMoreCallback;

    /**
     * Subclasses fix the contents list and load-more ability here. The same list is passed to
     * every search, including load-more.
     */
    public AbstractSearchFragment(List<SearchableContent> searchableContents, boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        this.searchableContents = searchableContents;
    }


    @Override
    public void initListeners() {
        resultListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动结果列表时隐藏键盘
                WidgetUtils.hideSoftKeyboard(getActivity(), getView());
            }
        });
        /*********************** 上拉加载 ***********************/
        techRefreshLayout.setEnableRefresh(false);
        techRefreshLayout.setEnableAutoLoadMore(true);
        // Only tabs built with canLoadMore true register onLoadMore, so the other tabs never
        // request a second page.
        if (canLoadMore) {
            techRefreshLayout.setEnableLoadMore(true);
            techRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        } else {
            techRefreshLayout.setEnableLoadMore(false);
        }
    }


    /**
     * 正式执行搜索。
     *
     * @param keyword
     * @param noNetwork
     */
    public void doSearchActual(String keyword, boolean noNetwork) {
        // Matching historyKeyword suppresses a duplicate search. clearResult resets it to an empty
        // string so the same text can be searched again.
        if (historyKeyword.equals(keyword)) {
            //关键字没有变化
            return;
        }
        // This branch returns before historyKeyword is recorded, so retrying the same keyword once
        // the device is connected still searches.
        if (noNetwork) {
            noNetworkLinearLayout.setVisibility(View.VISIBLE);
            techRefreshLayout.setVisibility(View.GONE);
            noDataLinearLayout.setVisibility(View.GONE);
            hintLinearLayout.setVisibility(View.GONE);
            return;//网络不可用时，直接提示“没有网络”的UI
        } else {
            noNetworkLinearLayout.setVisibility(View.GONE);
        }
        // Clears any "no more data" footer state left from the previous keyword so load-more works
        // again.
        techRefreshLayout.setNoMoreData(false);

        //记录此keyword
        this.historyKeyword = keyword;
        //清空旧数据
        if (resultListAdapter != null) {
            // Old rows are removed before the new search, so rows from different keywords never
            // mix.
            resultListAdapter.clearResult();
        }
        //开始异步搜索
        dataSourceViewModel.doSearch(keyword, searchableContents, false, this);
    }

    /**
     * Called once for each section result the view model posts; data.isComplete() marks the last
     * one of a search.
     */
    private void onSearchComplete(final SearchCompleteData data) {
        if (resultListAdapter == null) {
            //第一次，初始化resultFrame列表容器
            resultListAdapter = new SearchResultListAdapter(this, clickMoreCallback);
            resultListView.setAdapter(resultListAdapter);
            resultListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // Panels change only when the complete result arrives; earlier partial results are just
        // appended.
        if (null != data && data.isComplete()) {
            //搜索结果完全搜索完成后
            if (resultListAdapter.getItemCount() == 0) {
                //【特别需要注意】下面就2个条件：全局共计0结果；全局>0结果
                if (data.getSearchedResults().size() <= 0) {
                    //结果全局共计0条
                    techRefreshLayout.setVisibility(View.GONE);
                    // Reached only when the adapter has no rows and the final batch is also empty.
                    // The list is hidden and the no-data text names historyKeyword.
                    noDataLinearLayout.setVisibility(View.VISIBLE);
                    noDataTextView.setText(String.format("未搜到\"%s\"相关结果", historyKeyword));
                    hintLinearLayout.setVisibility(View.GONE);
                } else {
                    //结果全局>0条
                    techRefreshLayout.setVisibility(View.VISIBLE);
                    noDataLinearLayout.setVisibility(View.GONE);
                    hintLinearLayout.setVisibility(View.GONE);
                }
            } else {
                //结果全局>0条
                techRefreshLayout.setVisibility(View.VISIBLE);
                // Example: if an earlier section added 3 rows and the final one adds none, the
                // count is 3 and the list is shown.
                noDataLinearLayout.setVisibility(View.GONE);
                hintLinearLayout.setVisibility(View.GONE);
            }
        }
        // The batch is appended after the panel choice, so the item count checked above excludes
        // it. For a single-section tab on a fresh search that count is 0, and this batch's size
        // decides the panel.
        resultListAdapter.addSearchResult(data);
    }


    /**
     * 创建搜索结果页的内容布局。
     *
     * @param inflater
     * @param container
     * @return Initialize views from inflated view.
     */
    @Override
    public View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view model requested below is scoped to this fragment, so each tab gets its own
        // search thread and result stream.
        View view = inflater.inflate(R.layout.search_result_fragment, container, false);
        /*********************** 底部内容区 ***********************/
        dataSourceViewModel = new ViewModelProvider(this).get(DataSourceViewModel.class);
        // The observer is tied to the view lifecycle and is removed when the view is destroyed.
        dataSourceViewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::onSearchComplete);

        //搜索结果内容控件
        techRefreshLayout = view.findViewById(R.id.trl_refresh);
        resultListView = view.findViewById(R.id.search_result_fragment_recyclerView);

        noNetworkLinearLayout = view.findViewById(R.id.search_result_fragment_no_network);

        noDataLinearLayout = view.findViewById(R.id.search_result_fragment_nodataLL);
        noDataTextView = view.findViewById(R.id.search_result_no_data);
        noDataImageView = view.findViewById(R.id.search_result_no_data_icon);
        // The subclass hook runs after the no-data views are found, so an override can set their
        // icon or text.
        initNoDataLayout(noDataTextView, noDataImageView);

        hintLinearLayout = view.findViewById(R.id.search_result_fragment_descLL);
        hintTextView = view.findViewById(R.id.search_result_fragment_descTextView);
        // initHintLayout is abstract, so every tab supplies its own hint text here.
        initHintLayout(hintTextView);
        //初始化搜索发起页这个Fragment的布局
        initNoNetWorkLayout(noNetworkLinearLayout, false);


        return view;
    }

    /**
     * Passing true shows the no-network panel and hides the list, no-data and hint panels; passing
     * false only hides the no-network panel.
     */
    public void initNoNetWorkLayout(LinearLayout noNetWorkLayout, boolean isHide) {
        noNetWorkLayout.setVisibility(isHide ? View.VISIBLE : View.GONE);
        if (isHide) {
            // techRefreshLayout must already be assigned, which initViews ensures by finding it
            // before this call.
            techRefreshLayout.setVisibility(View.GONE);
            noDataLinearLayout.setVisibility(View.GONE);
            hintLinearLayout.setVisibility(View.GONE);
        }
    }

    public void initNoDataLayout(TextView tv, ImageView iv) {

    }

    public abstract void initHintLayout(TextView tv);

    /**
     * Returns to the blank state: empties the adapter, hides the list and panels, and forgets the
     * last keyword so the next doSearchActual runs even for the same text.
     */
    public void clearResult() {
        if (resultListAdapter != null)
            resultListAdapter.clearResult();
        hintLinearLayout.setVisibility(View.GONE);
        noDataLinearLayout.setVisibility(View.GONE);
        techRefreshLayout.setVisibility(View.GONE);
        historyKeyword = "";
    }

    /**
     * 执行搜索。
     *
     * @param text 搜索输入框内的当前文本内容
     */
    public abstract void doSearch(String text);

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Repeats historyKeyword, the last text searched, rather than the input's current text.
        dataSourceViewModel.doSearch(historyKeyword, this.searchableContents, true, this);
    }

    public void finishLoadMore() {
        techRefreshLayout.finishLoadMore();
    }

    public void showNoMoreDataFootView() {
        // Marks the footer as having no further pages. doSearchActual's setNoMoreData(false)
        // undoes this for the next keyword.
        techRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void resetFootView() {
        techRefreshLayout.resetNoMoreData();
    }

    /**
     * These click hooks are handed to SearchResultListAdapter when it is created.
     */
    public interface ClickMoreCallback {
        void clickMore(int position);

        void itemClick();
    }

}
