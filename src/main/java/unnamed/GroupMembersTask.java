/*
 * Runs the group-member query off the UI thread with the URL given as the first execute argument,
 * then, on success, parses the returned string on the UI thread and hands the list to the
 * subclass's onMembersLoaded.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

/**
 * 异步获取群成员列表
 */
public abstract class GroupMembersTask extends AsyncTask<Object, Integer, DataFromServer>
{
    public String url = null;

    public GroupMembersTask(Activity context)
    {
    }

    @Override
    public DataFromServer doInBackground(Object... params)
    {
        this.url = (String)params[0];

        return GiftHttpApi.queryGroupMembers(url);
    }

    @Override
    public void onPostExecute(DataFromServer result)
    {
        // On failure the callback gets null; on success where parsing yields null it is not called
        // at all.
        if (result.isSuccess())
        {
            String errStr = (String)result.getReturnValue();
            ArrayList<GroupMemberEntity> available = GiftHttpApi.parseGroupMembers(errStr);
            if (available != null)
                onMembersLoaded(available);
        }
        else
        {
            onMembersLoaded(null);
        }
    }

    public abstract void onMembersLoaded(ArrayList<GroupMemberEntity> datas);
}
