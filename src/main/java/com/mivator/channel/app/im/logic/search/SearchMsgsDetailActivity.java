/*
 * Searches the chat messages of one conversation. The conversation summary arrives as a
 * Serializable extra, and setupSearchFragment wraps it in MsgDetailContent inside a
 * SearchMessageDetailFragment. Each query from the toolbar's SearchInputView then goes to that
 * fragment through doSearch, and an empty query clears the results. Unlike the contact search
 * screen, this screen reads its keyword, show-all and focus extras in initViews. A true focus flag
 * here also requests focus and shows the keyboard. Cancel finishes the screen, and pausing hides
 * the keyboard.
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
import com.mivator.channel.app.im.logic.search.content.MsgDetailContent;
import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.impl.SearchMessageDetailFragment;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

/**
 * 搜索聊天记录界面
 */
public class SearchMsgsDetailActivity extends ActivityRoot {

    /**
     * 设置的关键词（通过Intent传过来的）
     */
    public final static String INTENT_KEY_KEYWORD = "keyword";
    /**
     * 是否要显示全部结果，true表示不显示“...更多”，而是直接进入显示全部结果模式
     */
    public final static String INTENT_KEY_SHOWALLRESULT = "showAllResult";
    /**
     * * 是否自动具备搜索输入框焦点（弹出软键盘也由此控制）
     */
    public final static String INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW = "autoFocusSearchInputView";
    /**
     * 点击查看详情需传的值（最近聊天消息）
     */
    private MsgSummaryContentDTO msgSummaryContentDTO = null;
    /**
     * 查询结果列表实现类
     */
    private SearchMessageDetailFragment searchImplFragment = null;
    /**
     * toolbar上的搜索框
     */
    private SearchInputView searchInputView = null;
    /**
     * 待搜索的模块
     */
    private List<SearchableContent> searchableModules = new ArrayList<>();
    /**
     * 通过intent传递过来的keyword
     */
    public String keywordFromIntent = null;
    /**
     * 是否要显示全部结果，true表示不显示“...更多”，而是直接进入显示全部结果模式
     */
    public boolean showAllResultFromIntent = false;
    /**
     * 是否自动具备搜索输入框焦点（弹出软键盘也由此控制）
     */
    public boolean autoFocusFromIntent = true;

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // The screen is finished first, and then the analytics helper records the click on the
        // tapped view.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 聚焦搜索框（不清除搜索条件）
     *
     * @param focus true时聚焦并弹出软键盘，false时隐藏软键盘并取消焦点
     * @see SearchInputView
     */
    private void focusSearchView(boolean focus) {
        // On true, the edit view takes focus before the keyboard opens, so typing goes into it. On
        // false, the keyboard is hidden for the focused view and the edit view loses focus.
        if (focus) {
            searchInputView.getEditView().requestFocus();
            WidgetUtils.showInputMethod(this);
        } else {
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
        // An empty or null keyword skips this. Posting to the Handler delays applyKeyword until
        // after initViews has returned and the fragment has been assigned.
        if (!TextUtils.isEmpty(keywordFromIntent)) {
            //利用Handler发布任务,保证效果
            new Handler().post(() -> applyKeyword());
        }
    }

    /**
     * autoFocusFromIntent must already hold the Intent value when this runs, which is why
     * initViews reads the extras first.
     */
    private void setupSearchView() {
        //设置监听器
        searchInputView.setOnQueryTextListener(
                this::doSearch
        );
        //搜索框聚焦控制
        focusSearchView(autoFocusFromIntent);
    }

    public void doSearch(String keyword) {
        // A keyword that StringUtils2 reports as empty clears the list instead of running a query.
        if (!StringUtils2.isEmpty(keyword)) {
            searchImplFragment.doSearch(keyword);
        } else {
            searchImplFragment.clearResult();
        }
    }

    @Override
    public void initDataFromIntent() {
        super.initDataFromIntent();

        // The summary is read under the key "msgSummarySS". MsgDetailContent takes its chat type
        // and data id to scope the search and to open the chat, so it has to be read before
        // setupSearchFragment builds the fragment.
        msgSummaryContentDTO = (MsgSummaryContentDTO) getIntent().getSerializableExtra("msgSummarySS");

    }

    @Override
    public void initListeners() {
        findViewById(R.id.search_input_toolbar_cancel_input).setOnClickListener((view) -> onCancelClick(view));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.search_common_activity);
        searchInputView = findViewById(R.id.search_input_toolbar_search_input_view);
        // The hint text tells the user that message contents are searched.
        searchInputView.setHintView("搜索消息内容");
        // The extras are read here, before setupSearchView uses the focus flag and layzyAutoSearch
        // uses the keyword. When they are absent, the values are null, false and true.
        keywordFromIntent = getIntent().getStringExtra(INTENT_KEY_KEYWORD);
        showAllResultFromIntent = getIntent().getBooleanExtra(INTENT_KEY_SHOWALLRESULT, false);
        autoFocusFromIntent = getIntent().getBooleanExtra(INTENT_KEY_AUTOFOCUSSEARCHINPUTVIEW, true);

        setupSearchView();
        // 设置结果显示用的fragment
        setupSearchFragment();

        layzyAutoSearch();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden each time the screen leaves the foreground.
        super.onPause();

        // 隐藏软键盘
        focusSearchView(false);
    }

    /**
     * 设置搜索fragment
     */
    public void setupSearchFragment() {
        FragmentManager transaction = getSupportFragmentManager();

        // The fragment replaces any earlier one in contentLayout, and it is assigned to the field
        // so doSearch can reach it. It is built with this conversation's MsgDetailContent as its
        // only data source.
        transaction.beginTransaction().replace(R.id.contentLayout, searchImplFragment = new SearchMessageDetailFragment(
                new MsgDetailContent(msgSummaryContentDTO)
        )).commit();
    }
}
