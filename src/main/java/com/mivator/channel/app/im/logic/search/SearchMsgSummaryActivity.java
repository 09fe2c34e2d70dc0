/*
 * Reuses the friend-search screen and supplies a SearchMessageFragment as its result fragment.
 */
package com.mivator.channel.app.im.logic.search;

import com.mivator.channel.app.im.logic.search.impl.AbstractSearchFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchMessageFragment;

/**
 搜索聊天记录界面：与搜索联系人界面相同，只是结果列表换成聊天记录。
 * */
public class SearchMsgSummaryActivity extends SearchFriendsActivity {

    @Override
    protected AbstractSearchFragment newSearchFragment() {
        return new SearchMessageFragment();
    }
}
