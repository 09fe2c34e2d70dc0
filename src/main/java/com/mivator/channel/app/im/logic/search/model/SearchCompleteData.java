/*
 * Immutable carrier for the results of one content category. The list is raw, so each consumer
 * must cast its elements to the type that its SearchableContent produces. The complete flag lets a
 * receiver tell the final delivery of a search round apart from earlier ones.
 */
package com.mivator.channel.app.im.logic.search.model;

import com.mivator.channel.app.im.logic.search.content.SearchableContent;

import java.util.List;

/**
 * 一个搜索内容（分类）的一次搜索结果，由 DataSourceViewModel 交给界面。
 */
public class SearchCompleteData {

    /** 结果所属的搜索内容 */
    private final SearchableContent searchableContent;
    /** 搜索到的结果 */
    private final List searchedResults;
    /** 本次搜索的所有内容是否都已完成（这是最后一个结果） */
    private final boolean complete;

    public SearchCompleteData(SearchableContent searchableContent, List searchedResults, boolean complete) {
        this.searchableContent = searchableContent;
        this.searchedResults = searchedResults;
        this.complete = complete;
    }

    public SearchableContent getSearchableContent() {
        return searchableContent;
    }

    public List getSearchedResults() {
        return searchedResults;
    }

    public boolean isComplete() {
        return complete;
    }
}
