/*
 * Queries a group's members in the background and passes their user uids to the abstract
 * onUidsLoaded. The group uid comes from the first task parameter. The reply is parsed into member
 * entities, and their uids are collected in order.
 */
package unnamed;

import android.app.Activity;

import com.mivator.channel.app.R;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

/**
 * 提取群聊中的成员UID的异步任务.
 *
 * @see ProgressTask
 * @see GiftHttpApi
 *
 */
public abstract class GroupMembersTask2 extends ProgressTask<Object, Integer, DataFromServer>
{
    /**
     * Set only once doInBackground runs, so it is null before the task starts.
     */
    public String uid = null;

    public GroupMembersTask2(Activity context)
    {
        super(context, context.getString(R.string.general_loading));
    }

    @Override
    public DataFromServer doInBackground(Object... params)
    {
        // The first parameter must be a String; a missing or non-String parameter throws.
        uid = (String)params[0];
        return GiftHttpApi.queryGroupMembers(uid);
    }

    @Override
    public void onResultReceived(Object result)
    {
        // When the result is null or cannot be parsed into a list, onUidsLoaded is never called.
        if(result != null)
        {
            // 提取到群聊中的所有成员UID
            ArrayList<GroupMemberEntity> memberRetList = GiftHttpApi.parseGroupMembers((String) result);
            if(memberRetList != null)
            {
                ArrayList<String> uids = new ArrayList<String>();
                for(int i = 0; i < memberRetList.size(); i ++)
                {
                    // The uids are collected in the order the parser returned the members,
                    // duplicates included.
                    String muid = memberRetList.get(i).getUser_uid();
                    uids.add(muid);
                }

                // 成功提取到群成员UID，通知调用者
                onUidsLoaded(uids);
            }
        }
    }

    public abstract void onUidsLoaded(ArrayList<String> uids);
}
