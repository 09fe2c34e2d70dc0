/*
 * Base screen for searching. It has a search box, a saved history of up to eight keywords, and
 * five result tabs backed by fragments. initViews wires the history, the input box, the subclass's
 * searchable contents, an optional keyword from the intent and the tab pager, in that order. Each
 * keystroke goes through doSearch, which debounces into a Handler. After one second of quiet, the
 * handler runs the selected tab's fragment search or, for an empty query, shows the history and
 * clears every fragment. A keyword is saved to history and to shared preferences only when the
 * summary tab reports a result click. Switching tabs searches the new tab right away with the
 * current keyword.
 */
package com.mivator.channel.app.im.logic.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.SearchInputView;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.impl.AbstractSearchFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchContactFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchGroupFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchImplFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchMessageFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchSystemFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearHistoryListener;
import unnamed.StringUtils2;

/**
 * 搜索的基类实现。
 * 此类提供了搜索框入口，子类通过实现setupSearchableContentsImpl添加自己需要的搜索内容即可。
 */
public abstract class AbstractSearchActivity extends ActivityRoot {
    /**
     * Intent extra keys read in initDataFromIntent. HISTORY_SEARCH_KEY is the shared-preferences
     * key holding the history as a JSON array.
     */
    public static final String INTENT_KEY_KEYWORD = "keyword";
    public static final String INTENT_KEY_SHOWALLRESULT = "showAllResult";
    public static final String INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW = "autoFocusSearchInputView";
    public static final String HISTORY_SEARCH_KEY = "HISTORY_SEARCH_KEY";
    private SearchInputView searchInputView = null;
    private LinearLayout searchHistoryContent;
    private RelativeLayout searchHistory;
    private ImageView deleteHistoryButton;
    private RelativeLayout searchResult;
    private TagFlowLayout searchHistoryRecyclerView;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles by position. They must stay in the same order as searchFragments, because the
     * handler and clickMore both turn tab positions into fragment indexes.
     */
    private String[] tabList = {"综合", "系统通知", "消息", "联系人", "群组"};
    private SearchViewPagerAdapter viewPagerAdapter;
    private List<SearchableContent> searchableModules = new ArrayList<>();
    public String keywordFromIntent = null;
    public boolean showAllResultFromIntent = false;
    public boolean autoFocusFromIntent = true;
    /**
     * Most recent keyword first. It is the same list instance given to SearchHistoryTagAdapter, so
     * changing it and calling notifyDataChanged refreshes the tags.
     */
    private final ArrayList<String> historyList = new ArrayList<>();
    /**
     * Index 0 is the summary fragment and 1 to 4 are system, message, contact and group. This list
     * is filled in initViewPager.
     */
    private List<AbstractSearchFragment> searchFragments = new ArrayList<>();
    /**
     * 子类需要实现的抽象方法。
     * <p>
     * 它将在 setupSearchableContents() 中最先回调。
     */
    public abstract void setupSearchableContentsImpl(List<SearchableContent> searchableModules);

    /**
     * 子类可覆盖此方法。
     *
     * @return 默认返回false
     */
    public boolean isSummarySearch() {
        return false;
    }

    // 延迟1000毫秒处理的搜索消息（防抖）
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final String s = (String) msg.obj;
            // A null or empty query takes the else branch. A non-empty one is trimmed only when
            // passed to the fragment, so "  hi " searches "hi".
            if (!StringUtils2.isEmpty(s)) {
                //说明不是空的
                AbstractSearchFragment abstractSearchFragment = searchFragments.get(tabLayout.getSelectedTabPosition());
                abstractSearchFragment.doSearch(s.trim());
                searchHistoryContent.setVisibility(View.GONE);
                searchHistory.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);
            } else {
                //说明是空的，显示搜索历史并清空各页的搜索结果
                searchHistoryContent.setVisibility(View.VISIBLE);
                // The history header stays hidden when there is nothing saved, even while the
                // history area is shown.
                searchHistory.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
                searchResult.setVisibility(View.GONE);
                // Every fragment is cleared, not just the visible one, so no stale results remain
                // on other tabs after the box is emptied.
                for (int i = 0; i < searchFragments.size(); i++) {
                    AbstractSearchFragment abstractSearchFragment = searchFragments.get(i);
                    abstractSearchFragment.clearResult();
                }
            }
        }
    };

    /**
     * When the extras are missing, the keyword is null, show-all is false and auto-focus is true.
     */
    @Override
    public void initDataFromIntent() {
        // 从调用方拿到要搜索的关键词（如果调用方有提供的话）
        this.keywordFromIntent = this.getIntent().getStringExtra(INTENT_KEY_KEYWORD);
        // 从调用方拿到是否要在搜索结果里显示全部
        this.showAllResultFromIntent = this.getIntent().getBooleanExtra(INTENT_KEY_SHOWALLRESULT, false);
        // 从调用方拿到是否要立即聚焦搜索输入框
        this.autoFocusFromIntent = this.getIntent().getBooleanExtra(INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW, true);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initListeners() {
        // 点击搜索框右侧的“取消”文字按钮
        this.findViewById(R.id.search_input_toolbar_cancel_input).setOnClickListener(this::onCancelClick);
        // deleteHistoryButton is only assigned in initSearchHistory, called from initViews, so it
        // is null until initViews has run.
        deleteHistoryButton.setOnClickListener(this::onClearHistoryClick);
    }

    /**
     * 聚焦或取消聚焦搜索输入框，并显示或隐藏软键盘。
     *
     * @param show true表示请求聚焦并显示键盘，否则隐藏键盘并清理聚焦
     */
    private void focusSearchView(boolean show) {
        // Focuses before showing the keyboard. Hiding uses the current focus first and then drops
        // focus from the edit view.
        if (show) {
            searchInputView.getEditView().requestFocus();//输入框聚焦
            WidgetUtils.showSoftInput(this);// 显示键盘
        } else {
            WidgetUtils.hideSoftInput(this, getCurrentFocus());//软件盘的隐藏
            searchInputView.getEditView().clearFocus();
        }
    }

    private boolean historyClick(int i) {
        // Tapping a tag only fills the box. Any search then depends on what setKeyword triggers,
        // and the history is not reordered here.
        String s = historyList.get(i);
        searchInputView.setKeyword(s);
        return false;
    }

    @SensorsDataInstrumented
    private void onClearHistoryClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否一键清空搜索历史？");
        builder.setPositiveButton("确认删除", new ClearHistoryListener(this));
        builder.setNegativeButton("取消", null);
        builder.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public entry point that forwards to the private clearing step.
     */
    public void onConfirmClick(DialogInterface dialog, int which) {
        clearHistoryOnConfirm(dialog, which);
    }

    @SensorsDataInstrumented
    private void clearHistoryOnConfirm(DialogInterface dialog, int which) {
        // Removes the stored key and empties the in-memory list, so the history stays empty after
        // a restart too.
        imc().getSharedPreferences().edit().remove(HISTORY_SEARCH_KEY).apply();
        historyList.clear();
        searchHistoryRecyclerView.getAdapter().notifyDataChanged();
        searchHistory.setVisibility(View.GONE);
    }

    private void initSearchHistory() {
        searchHistoryContent = findViewById(R.id.search_history_content);
        searchHistory = findViewById(R.id.search_history);
        deleteHistoryButton = findViewById(R.id.search_history_delete);
        searchResult = findViewById(R.id.relative_data_layout);
        searchHistoryRecyclerView = findViewById(R.id.search_history_list);
        // An empty default means a missing key takes the same path as a stored empty string and
        // hides the history header.
        String jsonStr = imc().getSharedPreferences().getString(HISTORY_SEARCH_KEY, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            // Gson with List.class yields an untyped list whose elements are the JSON array's
            // strings. The list is cleared first, so calling this again does not duplicate
            // entries.
            List<String> strings = new Gson().fromJson(jsonStr, List.class);
            historyList.clear();
            historyList.addAll(strings);
        } else {
            searchHistory.setVisibility(View.GONE);
        }
        // The adapter holds historyList itself, so later changes to the list show up once the
        // adapter is notified.
        searchHistoryRecyclerView.setAdapter(new SearchHistoryTagAdapter(this, historyList));
        // 点击历史标签时把它填入搜索框
        searchHistoryRecyclerView.setOnTagClickListener((view, position, parent) -> historyClick(position));
    }

    private void initViewPager() {
        tabLayout = findViewById(R.id.tabLayout_search_filter);
        viewPager = findViewById(R.id.search_view_pager);
        // The summary fragment is the only one given callbacks. clickMore maps a result layout to
        // its tab index, and itemClick records the current keyword in history.
        searchFragments.add(new SearchImplFragment(new AbstractSearchFragment.ClickMoreCallback() {
            @Override
            public void clickMore(int resourceId) {
                if (resourceId == R.layout.search_result_item_friend) {
                    //说明是联系人
                    viewPager.setCurrentItem(3);
                } else if (resourceId == R.layout.search_result_item_message_summary) {
                    //说明是消息
                    viewPager.setCurrentItem(2);
                } else if (resourceId == R.layout.search_result_item_system) {
                    //说明是系统通知
                    viewPager.setCurrentItem(1);
                } else if (resourceId == R.layout.search_result_item_group) {
                    //说明是群聊
                    viewPager.setCurrentItem(4);
                }
            }

            @Override
            public void itemClick() {
                //搜索完了 保存到搜索历史中
                historyList.remove(searchInputView.getKeyword());
                // Removing the keyword first means saveInHistory never finds it and always inserts
                // it at the front, through the cap path when needed.
                saveInHistory(searchInputView.getKeyword());
                searchHistoryRecyclerView.getAdapter().notifyDataChanged();
                saveInSp();
            }
        }));
        // These four are added in tab order after the summary fragment; see tabList.
        searchFragments.add(new SearchSystemFragment());
        searchFragments.add(new SearchMessageFragment());
        searchFragments.add(new SearchContactFragment());
        searchFragments.add(new SearchGroupFragment());
        viewPagerAdapter = new SearchViewPagerAdapter(this, searchFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps all five pages alive, so each fragment keeps its results while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Not debounced. Selecting a tab, by swipe or by clickMore, searches that fragment
                // right away with the box's current text.
                AbstractSearchFragment abstractSearchFragment = searchFragments.get(position);
                abstractSearchFragment.doSearch(searchInputView.getKeyword());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // The third argument turns off auto-refresh and the fourth turns on smooth scrolling. The
        // titles come from tabList by position.
        new TabLayoutMediator(tabLayout, viewPager, false, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setText(tabList[position]);
                    }
                }).attach();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.setContentView(R.layout.search_activity);
        this.searchInputView = findViewById(R.id.search_input_toolbar_search_input_view);
        initSearchHistory();
        // 搜索框相关代码实现
        setupSearchView();
        // 子类继承此类后，将要搜索的内容模块添加进来
        setupSearchableContents(this.searchableModules);
        // 如果调用时提供了要搜索的关键字，不需要用户键入，直接搜索之
        layzyAutoSearch();
        initViewPager();
    }

    /**
     * 延后执行，待界面初始化完成后再填入关键字。
     */
    private void layzyAutoSearch() {
        if (!TextUtils.isEmpty(keywordFromIntent)) {
            // 使用post方法让代码在界面初始化之后执行
            new Handler().post(() -> {
                // Posting defers this until initViews has returned, by which time initViewPager
                // has built the fragments the search needs.
                applyKeywordFromIntent();
            });
        }
    }

    private void applyKeywordFromIntent() {
        // 把关键字显示在UI
        searchInputView.setKeyword(keywordFromIntent);
    }

    private void saveInHistory(String queryText) {
        //有就移动到最上面去
        for (int i = 0; i < historyList.size(); i++) {
            // A keyword already present is moved to the front without changing the size. For
            // example, [a,b,c] with b becomes [b,a,c].
            if (historyList.get(i).equals(queryText)) {
                historyList.remove(i);
                historyList.add(0, queryText);
                return;
            }
        }
        // Caps the list at eight: with eight entries, the last one at index 7 is dropped before
        // the new one goes in front.
        if (historyList.size() >= 8) {
            //先删除最下面的一个
            historyList.remove(7);
        }
        historyList.add(0, queryText);
    }

    private void saveInSp() {
        Log.e("jdoe", "存储的数据" + new Gson().toJson(historyList));
        // Saves the whole list as JSON in the same format initSearchHistory reads back.
        imc().getSharedPreferences().edit().putString(HISTORY_SEARCH_KEY, new Gson().toJson(historyList)).apply();
    }

    private void setupSearchView() {
        // Every query text change goes to doSearch, and focus follows the intent flag, which
        // defaults to true.
        searchInputView.setOnQueryTextListener(this::doSearch);
        focusSearchView(this.autoFocusFromIntent);
    }

    public void doSearch(String query) {
        // Debounce: each call cancels the pending message and schedules a new one 1000 ms out.
        // Typing "a", "ab" and "abc" within a second runs one search, for "abc".
        myHandler.removeMessages(1);
        Message message = myHandler.obtainMessage();
        message.obj = query;
        message.what = 1;
        myHandler.sendMessageDelayed(message, 1000);
        //搜索历史在点击搜索结果时保存
    }

    /**
     * 先通知子类添加搜索内容，再把是否显示全部结果的设置应用到每个搜索内容上。
     *
     * @param searchableContents
     * @see #layzyAutoSearch()
     */
    public final void setupSearchableContents(List<SearchableContent> searchableContents) {
        // 通知子类开始做搜索内容准备
        this.setupSearchableContentsImpl(searchableContents);

        if (searchableContents != null && searchableContents.size() > 0) {
            //拼接要搜索的内容分类
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < searchableContents.size(); i++) {
                SearchableContent sc = searchableContents.get(i);
                // Each content module gets the show-all flag from the intent, after the subclass
                // has added its modules.
                sc.setShowAllResult(this.showAllResultFromIntent);
                sb.append(sc.getCategory());

                if (i != searchableContents.size() - 1)
                    sb.append("、");
            }
            new Handler().post(() -> {});
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen hides the soft keyboard and clears the box's focus.
        super.onPause();
        //当回到后台时，需要隐藏输入法框
        focusSearchView(false);
    }
}
