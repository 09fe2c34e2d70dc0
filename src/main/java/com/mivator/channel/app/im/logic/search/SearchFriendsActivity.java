/*
 * Runs the contact search screen. It reads a keyword, a show-all flag and an auto-focus flag from
 * the Intent, inflates the shared search layout and places the fragment from newSearchFragment in
 * R.id.contentLayout. Each query from the SearchInputView then goes to that fragment through
 * doSearch. A keyword passed in is written into the input after setup has returned. The cancel
 * button closes the screen, and pausing hides the soft keyboard.
 */
package com.mivator.channel.app.im.logic.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.SearchInputView;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.impl.AbstractSearchFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchContactFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

/**
 搜索联系人界面
 * */
public class SearchFriendsActivity extends ActivityRoot {

    /**
     设置的关键词（通过Intent传过来的）
     * */
    public final static String INTENT_KEY_KEYWORD = "keyword";
    /**
     *是否要显示全部结果，true表示不显示“....更多”，而是直接进入显示全部结果模式
     * */
    public final static String INTENT_KEY_SHOWALLRESULT = "showAllResult";
    /**
     * * 是否自动具备搜索输入框焦点（弹出软键盘也由此控制）
     */
    public final static String INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW = "autoFocusSearchInputView";
    /**
     查询结果列表实现类（handler）
     * */
    private AbstractSearchFragment searchImplFragment = null;
    /**
     顶部的搜索输入框
     * */
    private SearchInputView searchInputView = null;
    /**
     声明一个List来装载所有待搜索的模块
     * */
    private List<SearchableContent> searchableModules = new ArrayList<>();

    /**
     * 通过intent传过来的keyword（要搜索的内容）
     * */
    public String keywordFromIntent = null;
    /**
     * 是否要显示全部结果，true表示不显示“....更多”，而是直接进入显示全部结果模式
     */
    public  boolean showAllResultFromIntent = false;
    /**
     * 是否自动具备搜索输入框焦点（弹出软键盘也由此控制）
     * */
    public boolean autoFocusFromIntent = true;
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // The screen is finished first, and then the Sensors Data analytics helper records the
        // click on the tapped view.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 聚焦搜索框（不是清除搜索条件）。
     *
     * @param focus false时隐藏软键盘并取消输入框焦点
     * @see SearchInputView
     */
    private void focusSearchView(boolean focus) {
        // Only the false branch does anything. It hides the keyboard for whichever view holds
        // focus, then clears focus from the edit view itself.
        if (!focus) {
            // 隐藏软键盘
            WidgetUtils.hideInputMethod(this, getCurrentFocus());
            searchInputView.getEditView().clearFocus();
        }
    }

    /**
     * 应用搜索关键词至输入框
     */
    private void applyKeyword() {
        searchInputView.setKeyword(keywordFromIntent);
    }

    private void layzyAutoSearch() {
        // A null or empty keyword from the Intent skips this, so the input stays blank. Posting to
        // the Handler of the current thread queues applyKeyword, so it runs only after initViews
        // has returned.
        if (!TextUtils.isEmpty(keywordFromIntent)) {
            // 利用一个handler来延迟发布任务，保证效果。
            new Handler().post(()-> applyKeyword());
        }
    }

    /**
     * The query listener is set before setupSearchFragment assigns searchImplFragment, so doSearch
     * has no fragment to call until that assignment is done. Focus follows autoFocusFromIntent,
     * which stays true when the extra is absent.
     */
    private void setupSearchView() {
        // 设置搜索状态监听器
        searchInputView.setOnQueryTextListener(
                this::doSearch
        );
        // 搜索框焦点控制
        focusSearchView(autoFocusFromIntent);
    }

    public void doSearch(String keyword) {
        // A keyword that StringUtils2 reports as non-empty is sent to the fragment's search.
        // Anything it reports as empty clears the results shown instead.
        if (!StringUtils2.isEmpty(keyword)) {
            searchImplFragment.doSearch(keyword);
        } else {
            searchImplFragment.clearResult();
        }
    }

    @Override
    public void initDataFromIntent() {
        // When an extra is absent, the keyword is null, show-all is false and auto-focus is true.
        keywordFromIntent = getIntent().getStringExtra(INTENT_KEY_KEYWORD);
        showAllResultFromIntent = getIntent().getBooleanExtra(INTENT_KEY_SHOWALLRESULT, false);
        autoFocusFromIntent = getIntent().getBooleanExtra(INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW, true);
    }
    @Override
    public void initListeners() {
        findViewById(R.id.search_input_toolbar_cancel_input).setOnClickListener((view)-> onCancelClick(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be inflated before findViewById, and setupSearchView needs
        // searchInputView, so these steps must keep this order.
        setContentView(R.layout.search_common_activity);
        searchInputView = findViewById(R.id.search_input_toolbar_search_input_view);

        setupSearchView();
        // 设置结果显示用的fragment
        setupSearchFragment();

        // This runs last, so the keyword is applied only once both the listener and
        // searchImplFragment are in place.
        layzyAutoSearch();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden each time the screen leaves the foreground.
        super.onPause();

        // 隐藏软键盘
        focusSearchView(false);
    }
    public void setupSearchFragment() {
        FragmentManager transaction = getSupportFragmentManager();
        // replace removes any fragment already in contentLayout instead of stacking on it. The
        // field is assigned inside the call, so doSearch targets the fragment just added. commit()
        // is asynchronous, so the fragment's views may not exist yet when this returns.
        transaction.beginTransaction().replace(R.id.contentLayout, searchImplFragment = newSearchFragment()).commit();

    }

    /** The result list this screen searches with; the group and message search screens hand their own. */
    protected AbstractSearchFragment newSearchFragment() {
        return new SearchContactFragment();
    }
}
