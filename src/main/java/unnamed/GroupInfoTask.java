/*
 * Background task that asks the server whether the current user still belongs to a group and acts
 * on the reply. doInBackground keeps the ids and returns the server reply; showGroupResult parses
 * it and caches the group for members, otherwise shows a tip dialog. startGroupChatActivity opens
 * group info from a fresh or cached GroupEntity, else shows a toast that depends on connectivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.mivator.channel.app.R;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 查询当前登录用户是否还属于指定群。
 */
public class GroupInfoTask extends ProgressTask<Object, Integer, DataFromServer>
{
   public static final String TAG = "rn0";

   public String groupId = null;
   public String myUserId = null;
   
   protected GroupInfoTask()
   {
       super(null, null);
   }
       
   @Override
   public DataFromServer doInBackground(Object... args)
   {   
       // Arguments must be two Strings, groupId then myUserId. Both are kept so showGroupResult
       // can log them.
       this.groupId = (String) args[0];
       this.myUserId = (String) args[1];
       
       return GiftHttpApi.queryGroupInfo(this.groupId, this.myUserId);
   }

   @Override
   public void showGroupResult(Object obj)
   {       
       // A null reply, an unparsable reply and the non-member case all reach the dialog below.
       // Only the member case returns early.
       if(obj != null)
       {
           GroupEntity ge = GiftHttpApi.parseGroupInfo((String) obj);
           if(ge != null)
           {
           	   if(ge.myselfIsInGroup())
               {
           	       Log.i(TAG, "【查询群信息】gid="+this.groupId+", myUserId="+this.myUserId+" 【结果：YES-我在此群内】(尝试更新群列表缓存中的信息为最新）");
           		   
           		   ChatManager.getInstance().getGroupsProvider().put(ge);
           		   return;
               }
           	   else
               {
           	       Log.i(TAG, "【查询群信息】gid="+this.groupId+", myUserId="+this.myUserId+" 【结果：NO-我已不在此群内！】(尝试清除群列表缓存中的记录）");
           		   
           		   ChatManager.getInstance().getGroupsProvider();
               }
           }
       }
       
       
       // 群成员已不在群，或者gid有误（不存在）
       AlertDialog.Builder adb = new AlertDialog.Builder(context);
       adb.setTitle(R.string.general_tip);
       adb.setMessage("没有查到该群信息，该群已解散或您已不在群内！");
       adb.setPositiveButton(R.string.general_ok, null);
       adb.show();
   }

	public static void startGroupChatActivity(
			Activity activity, 
			String groupId,
			GroupEntity ge)
	{
		// 查询群的信息成功了时
		if(ge != null)
		{
			// The fresh and cached paths both use request code 1007, so the result handler sees
			// the same code either way.
			activity.startActivityForResult(ActivityIntents.getGroupInfoIntent(activity, ge), 1007);
		}
		// 出错时
		else
		{
			// 用群列表缓存中的信息打开
			GroupEntity cached = ChatManager.getInstance().getGroupsProvider().get(groupId);
			if(cached != null)
			{
				activity.startActivityForResult(ActivityIntents.getGroupInfoIntent(activity, cached), 1007);
			}
			else if(ImClient.getInstance().isOnline())
			{
				ToastHelper.showShort("没有查到该群信息，该群已解散或您已不在群内！");
			}
			else
			{
				ToastHelper.showShort("网络未连接，请稍后再试");
			}
		}
	}   
   
}
