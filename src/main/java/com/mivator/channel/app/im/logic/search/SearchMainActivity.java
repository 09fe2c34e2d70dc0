/*
 * Fills the list passed in by the base class with one new content object per category.
 */
package com.mivator.channel.app.im.logic.search;

import com.mivator.channel.app.im.logic.search.content.FriendsContent;
import com.mivator.channel.app.im.logic.search.content.GroupsContent;
import com.mivator.channel.app.im.logic.search.content.MsgSummaryContent;
import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.content.SystemContent;

import java.util.List;

/**
 * 综合搜索主界面（从通讯录顶部的搜索入口进入）。
 * <p>
 * 界面、搜索历史和各分类页签都由 {@link AbstractSearchActivity} 实现，
 * 此类只按页签顺序（系统通知、消息、联系人、群组）添加要搜索的内容。
 */
public class SearchMainActivity extends AbstractSearchActivity {

    @Override
    public void setupSearchableContentsImpl(List<SearchableContent> searchableModules) {
        // Each call creates fresh instances, so state such as currentKeyword is not shared with
        // the contents that SearchImplFragment creates.
        searchableModules.add(new SystemContent());
        searchableModules.add(new MsgSummaryContent());
        searchableModules.add(new FriendsContent());
        searchableModules.add(new GroupsContent());
    }
}
