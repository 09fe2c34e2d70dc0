/*
 * Turns per-category search results into RecyclerView rows. addSearchResult merges each
 * SearchCompleteData into the Section for its content. rebuildRows then flattens all sections into
 * a Row list, and the whole list is refreshed. Header and more rows are plain TextViews built
 * here; result rows are created and bound by the content registered for their view type. Taps on a
 * more row or result go to clickMoreCallback when one is set, otherwise back to the content.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.model.SearchCompleteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果列表的适配器：按搜索内容（分类）分段显示结果。
 * <p>
 * 不显示全部结果的分类（综合页）每段有分类标题，只显示前 {@link #SUMMARY_COUNT} 条，
 * 更多时显示"更多..."一行；显示全部结果的分类直接列出全部结果（加载更多时追加在后面）。
 * 结果行的类型就是分类的 getViewType()（布局id），由该分类创建和填充。
 */
public class SearchResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 汇总显示时每个分类最多显示的条数 */
    public static final int SUMMARY_COUNT = 3;

    /**
     * Negative values cannot collide with the layout ids that contents return as view types.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_MORE = -2;

    private final AbstractSearchFragment fragment;
    private final AbstractSearchFragment.ClickMoreCallback clickMoreCallback;

    /** 各分类的结果，按收到的先后顺序 */
    private final List<Section> sections = new ArrayList<>();
    /** 展开后的各行 */
    private final List<Row> rows = new ArrayList<>();
    /** 行类型 → 创建它的分类 */
    private final Map<Integer, SearchableContent> contentsByViewType = new HashMap<>();

    public SearchResultListAdapter(AbstractSearchFragment fragment, AbstractSearchFragment.ClickMoreCallback clickMoreCallback) {
        this.fragment = fragment;
        this.clickMoreCallback = clickMoreCallback;
    }

    /**
     * 清空全部结果。
     */
    public void clearResult() {
        // contentsByViewType is kept, so view types registered earlier still resolve after a
        // clear.
        sections.clear();
        rows.clear();
        notifyDataSetChanged();
    }

    /**
     * 加入一个分类的一次搜索结果（同一分类再次收到时追加，即加载更多）。
     */
    public void addSearchResult(SearchCompleteData data) {
        // Data without a content cannot be placed in a section and is dropped before the footer is
        // touched.
        if (data == null || data.getSearchableContent() == null)
            return;
        // A null result list is treated as empty, which tells the fragment there is no more data.
        List results = data.getSearchedResults() == null ? new ArrayList() : data.getSearchedResults();

        // 通知加载更多结束（没有新结果时显示"没有更多"）
        if (results.isEmpty())
            fragment.showNoMoreDataFootView();
        else
            fragment.finishLoadMore();

        SearchableContent content = data.getSearchableContent();
        Section section = null;
        // Sections are matched by reference. A later batch from the same content object is
        // appended as its next page, while a different object gets its own section.
        for (Section s : sections) {
            if (s.content == content) {
                section = s;
                break;
            }
        }
        if (section == null) {
            section = new Section(content);
            // New sections go to the end, so categories appear in the order their first results
            // arrived.
            sections.add(section);
        }
        section.results.addAll(results);
        // Registered on every batch. If two contents share a view type, the one added last creates
        // the rows.
        contentsByViewType.put(content.getViewType(), content);
        // Every batch rebuilds all rows, and notifyDataSetChanged refreshes the whole list rather
        // than only the appended range.
        rebuildRows();
        notifyDataSetChanged();
    }

    private void rebuildRows() {
        rows.clear();
        for (Section s : sections) {
            // Categories with no results get no header, so an empty category does not appear at
            // all.
            if (s.results.isEmpty())
                continue;
            boolean all = s.content.isShowAllResult();
            if (!all)
                rows.add(new Row(TYPE_HEADER, s, null));
            // In summary mode, 5 results give a header, 3 rows and a more row, while exactly 3
            // results give a header and 3 rows with no more row.
            int count = all ? s.results.size() : Math.min(SUMMARY_COUNT, s.results.size());
            for (int i = 0; i < count; i++)
                rows.add(new Row(s.content.getViewType(), s, s.results.get(i)));
            if (!all && s.results.size() > SUMMARY_COUNT)
                rows.add(new Row(TYPE_MORE, s, null));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_MORE) {
            TextView tv = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10
                    , parent.getResources().getDisplayMetrics());
            // The left padding is one and a half times the 10 dp base; at density 2.0 that is 30
            // px on the left and 20 px elsewhere.
            tv.setPadding(pad + pad / 2, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == TYPE_HEADER ? 13 : 14);
            tv.setTextColor(viewType == TYPE_HEADER ? Color.GRAY : Color.parseColor("#3F6FB5"));
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        // Rows come only from sections whose content addSearchResult registered, so this lookup
        // finds a content.
        return contentsByViewType.get(viewType).onCreateViewHolder(fragment, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Row row = rows.get(position);
        final SearchableContent content = row.section.content;
        if (row.type == TYPE_HEADER) {
            ((TextView) holder.itemView).setText(content.getCategory());
            holder.itemView.setOnClickListener(null);
        } else if (row.type == TYPE_MORE) {
            ((TextView) holder.itemView).setText("更多" + content.getCategory() + "...");
            holder.itemView.setOnClickListener(v -> {
                // With a callback, a tap asks the host to switch to the category identified by its
                // view type; without one, the content handles the tap itself.
                if (clickMoreCallback != null)
                    clickMoreCallback.clickMore(content.getViewType());
                else
                    content.doClickMore(fragment, v);
            });
        } else {
            content.bind(fragment, holder, row.data);
            holder.itemView.setOnClickListener(v -> {
                content.doClick(fragment, holder, v, row.data);
                // The content handles the tap first; after that, the callback is only told that a
                // result was tapped.
                if (clickMoreCallback != null)
                    clickMoreCallback.itemClick();
            });
        }
    }

    private static class Section {
        final SearchableContent content;
        /**
         * Results from one content in arrival order, across every page appended.
         */
        final List results = new ArrayList();

        Section(SearchableContent content) {
            this.content = content;
        }
    }

    private static class Row {
        final int type;
        final Section section;
        /**
         * Null for header and more rows; the result object for result rows.
         */
        final Object data;

        Row(int type, Section section, Object data) {
            this.type = type;
            this.section = section;
            this.data = data;
        }
    }
}
