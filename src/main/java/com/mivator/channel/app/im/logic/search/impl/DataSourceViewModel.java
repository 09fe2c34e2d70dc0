/*
 * Runs a tab's searches off the main thread and publishes each section's results to the UI through
 * LiveData. doSearch rejects blank keywords, records the keyword as the latest search, and shows a
 * loading dialog. It then posts searchAllContents to a single HandlerThread, so searches start one
 * after another. searchAllContents starts every content's search, and each callback counts
 * finished sections and posts its results to the main thread only while its keyword is still the
 * latest. The callback that brings the count to the total dismisses the dialog, and onCleared
 * stops the thread.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.model.SearchCompleteData;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LoadingDialog;
import unnamed.StringUtils2;

/**
 * 搜索功能 UI 和业务逻辑中间的数据ViewModel（可说是整个数据源的实际发起和存储者）
 */
public class DataSourceViewModel extends ViewModel {
    private static final String TAG = DataSourceViewModel.class.getSimpleName();
    /**
     * 【关键】存放本Section每次搜索结果用的，命名为resultLiveData，是因为这些结果是在后台线程中异步产生的，
     * 而向控件填充数据是需要到UI线程中进行，所以才单独分离出这个成员变量的。
     */
    private MutableLiveData<SearchCompleteData> resultLiveData = null;
    /** 保存本次搜索的原始关键字，用于回调时检查是否仍是同一次搜索 */
    private String keyword = null;

    /**
     * 本次搜索要用的background线程的handler实例
     */
    private Handler backgroundHandler = null;

    /**
     * 回到UI主线程的执行器
     */
    private Handler mainHandler = new Handler();
    /**
     * backgroundSearchHandler用的thread对象
     */
    private HandlerThread serialThread = null;

    /**
     * Each instance starts its own thread, named "search", in the constructor, so doSearch can
     * post work at once.
     */
    public DataSourceViewModel() {
        this.resultLiveData = new MutableLiveData<>();
        if (backgroundHandler == null) {
            serialThread = new HandlerThread("search");
            serialThread.start();
            backgroundHandler = new Handler(serialThread.getLooper());
        }
    }


    /**
     * 真正执行搜索的方法（请在非UI线程中执行）。
     *
     * @param keyword           完整的搜索关键字
     * @param loadMore          是否加载更多
     * @param searchableContent 要搜索的内容对象列表
     * @param f                 发起搜索的Fragment
     */
    private void searchAllContents(final List searchableContent, final String keyword, final boolean loadMore, final Fragment f) {
        // 依次对所有内容对象（即所有的section）发起搜索，并统计已完成的个数
        final AtomicInteger countTaskFinished = new AtomicInteger();
        // Example: with 2 contents both searches start in order. A content that searches
        // synchronously reports before the next one starts, while a network search reports later
        // from another thread.
        for (int i = 0; i < searchableContent.size(); i++) {
            // finalI is captured so the posted result is attached to the content that produced it.
            final int finalI = i;
            ((SearchableContent) searchableContent.get(i)).
                    doSearch(keyword, ((SearchableContent) searchableContent.get(i)).isShowAllResult(), loadMore, new SearchResultCallback() {
                        // The complete flag is read when the post is built, after the increment.
                        // With one content it is always true; with several it is true for the
                        // callback that brings the count to the total.
                        @Override
                        public void searchResult(final List result) {
                            // Callbacks may come from other threads, as with network searches. The
                            // count is atomic, so no finish is lost.
                            final int finished = countTaskFinished.incrementAndGet();

                            //本次搜索是否有必要通过resultLivedata通知UI显示搜索结果了
                            if (keyword.equals(DataSourceViewModel.this.keyword)/*只有原始关键字是一样的，才说明是同一次搜索请求，UI显示才是安全的*/
                                    && result != null && result.size() >= 0/*且结果不为null*/) {
                                //通知UI
                                mainHandler.post(() -> resultLiveData.setValue(new SearchCompleteData((SearchableContent) searchableContent.get(finalI), result, countTaskFinished.get() == searchableContent.size())));
                            }
                            /*通知全部搜索到都完成时去掉”加载中“的进度*/
                            if (finished == searchableContent.size()) {
                                // Dismisses the dialog even when this batch's results were dropped
                                // because the keyword changed.
                                LoadingDialog.dismiss(f);
                            }
                        }
                    });

        }
    }


    /**
     * 执行搜索的前置操作。
     *
     * @param keyword           完整的搜索关键字
     * @param searchableContent 要搜索的内容对象列表
     * @param loadMore          是否加载更多
     * @param f                 发起搜索的Fragment
     */
    public void doSearch(final String keyword, final List<SearchableContent> searchableContent, final boolean loadMore, final Fragment f) {
        // 无效keyword处理
        if (StringUtils2.isBlank(keyword)) {
            // Blank input returns before the keyword is stored or the dialog is shown, so no
            // callback or dismiss follows.
            Log.w(TAG, "无效的搜索关键字，k=null !");
            return;
        }

        // Stored before posting, so callbacks from an earlier keyword fail the check and are not
        // published. A load-more with the same keyword passes the check.
        this.keyword = keyword;

        // The dialog is dismissed by the callback that completes the last content.
        LoadingDialog.show(f, "加载中");

        //在后台线程中执行真正的搜索
        backgroundHandler.post(() -> searchAllContents(searchableContent, keyword, loadMore, f));
    }


    /**
     * 获得搜索到的每一组列表的数据源。
     *
     * @return 返回LiveData，可用来observe()搜索到的结果列表（当搜索完成时的ui更新）
     * @see SearchCompleteData
     */
    public MutableLiveData<SearchCompleteData> getResultLiveData() {
        // The same instance for the model's whole life; the fragment observes it with its view
        // lifecycle owner.
        return resultLiveData;
    }

    /**
     * ViewModel被清除时结束后台搜索线程。
     */
    @Override
    public void onCleared() {
        super.onCleared();
        Log.i(TAG, "@@@@【搜索功能-DataSourceViewModel】onCleared被调用了！");
        // Quitting the looper discards searches still queued on the thread.
        if (serialThread != null)
            serialThread.quit();
    }

    /**
     * Implementations may be called from any thread. A null list is not published but still counts
     * as finished.
     */
    public interface SearchResultCallback {
        void searchResult(List result);
    }
}
