/*
 * Reuses the friend-search screen unchanged and only supplies a SearchGroupFragment as its result
 * fragment.
 */
package com.mivator.channel.app.im.logic.search;

import com.mivator.channel.app.im.logic.search.impl.AbstractSearchFragment;
import com.mivator.channel.app.im.logic.search.impl.SearchGroupFragment;

/**
 搜索群组界面：与搜索联系人界面相同，只是结果列表换成群组。
 * */
public class SearchGroupsActivity extends SearchFriendsActivity {

    @Override
    protected AbstractSearchFragment newSearchFragment() {
        return new SearchGroupFragment();
    }
}
