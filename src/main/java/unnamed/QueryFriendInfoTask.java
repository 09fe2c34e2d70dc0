/*
 * Adapts FetchRosterTask for a one-off lookup: the roster entity that FetchRosterTask passes to
 * postData goes unchanged to the subclass's onQueryResult.
 */
package unnamed;

import android.content.Context;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 查询一个用户的资料，查到后回调onQueryResult（execute(useMail, mail, uid)）。
 */
public abstract class QueryFriendInfoTask extends FetchRosterTask {

    public QueryFriendInfoTask(Context context) {
        super(context);
    }

    public abstract void onQueryResult(Object result);

    @Override
    public void postData(RosterElementEntity result) {
        onQueryResult(result);
    }
}
