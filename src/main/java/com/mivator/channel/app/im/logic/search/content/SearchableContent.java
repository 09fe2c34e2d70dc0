/*
 * Base of one search category, used by the fragments and SearchResultListAdapter through untyped
 * references. The public doSearch, doClick, doClickMore and bind methods are entry points. They
 * record the keyword, or cast the untyped holder and data to VH and T, before calling the
 * subclass's abstract hooks. showAllResult decides how the adapter lays out the category. When
 * set, every result appears in a flat list; when not, there is a header, the first few results and
 * a more row.
 */
package com.mivator.channel.app.im.logic.search.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.im.logic.search.impl.DataSourceViewModel;

import java.util.List;

/**
 * 一种可搜索的内容（搜索结果中的一个分类，如"联系人"、"群组"、"消息"、"系统通知"）。
 * <p>
 * 子类负责：按关键字搜索（doSearchImpl，结果通过回调交回，可在任意线程）、
 * 创建并填充结果列表项（onCreateViewHolder / onBind，列表项类型即 getViewType() 返回的布局id）、
 * 以及结果项和"更多"的点击处理。
 *
 * @param <T>  一条结果的数据类型
 * @param <VH> 结果列表项的ViewHolder类型
 */
public abstract class SearchableContent<T, VH extends RecyclerView.ViewHolder> {

    /** 本次搜索的关键字（供高亮显示和"更多"使用） */
    public String currentKeyword = null;

    /** true表示显示全部结果（不显示"更多..."） */
    private boolean showAllResult = false;

    public boolean isShowAllResult() {
        return showAllResult;
    }

    /**
     * @return this，便于链式调用
     */
    public SearchableContent<T, VH> setShowAllResult(boolean showAllResult) {
        this.showAllResult = showAllResult;
        return this;
    }

    /**
     * 执行搜索：记下关键字后交给 doSearchImpl。
     */
    public final List<T> doSearch(String keyword, boolean isShowAllResult, boolean isSearchMore
            , DataSourceViewModel.SearchResultCallback callback) {
        // The keyword is stored before the search starts, so it is already set when results come
        // back through the callback.
        this.currentKeyword = keyword;
        return doSearchImpl(keyword, isShowAllResult, isSearchMore, callback);
    }

    /**
     * 点击了某条结果。
     */
    @SuppressWarnings("unchecked")
    public void doClick(Fragment fragment, RecyclerView.ViewHolder vh, View convertView, Object data) {
        // The casts are unchecked. The adapter must pass a holder created by this content's
        // onCreateViewHolder and a result from its own search; otherwise a ClassCastException
        // surfaces inside the subclass.
        doClickImpl(fragment, (VH) vh, convertView, (T) data);
    }

    /**
     * 点击了本分类的"更多..."。
     */
    public void doClickMore(Fragment fragment, View view) {
        doClickMoreImpl(fragment, view);
    }

    /**
     * 填充一条结果。
     */
    @SuppressWarnings("unchecked")
    public void bind(Fragment fragment, RecyclerView.ViewHolder vh, Object data) {
        // Same unchecked casts as doClick; called for every result row the adapter binds.
        onBind(fragment, (VH) vh, (T) data);
    }

    /** @return 分类名称（显示在该分类结果的标题上） */
    public abstract String getCategory();

    public abstract void doClickMoreImpl(Fragment fragment, View view);

    /**
     * 搜索的实际实现：结果必须且只能通过 callback 交回一次（没有结果时交回空列表）。
     *
     * @param isShowAllResult 是否要全部结果（否则只需少量结果用于汇总显示）
     * @param isSearchMore    是否是"加载更多"（下一页）
     */
    public abstract List<T> doSearchImpl(String keyword, boolean isShowAllResult, boolean isSearchMore
            , DataSourceViewModel.SearchResultCallback callback);

    /** @return 结果列表项的类型（即其布局id） */
    public abstract int getViewType();

    public abstract void doClickImpl(Fragment fragment, VH vh, View convertView, T data);

    public abstract void onBind(Fragment fragment, VH viewHolder, T data);

    public abstract VH onCreateViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType);
}
