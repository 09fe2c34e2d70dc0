/*
 * Background task that asks the server for one friend's roster record, found either by mail or by
 * uid. On completion it validates the response, parses the record, refreshes the cached roster
 * entry if that user is a friend, and passes the entity to the subclass's postData.
 */
package unnamed;

import android.content.Context;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public abstract class FetchRosterTask extends AsyncTaskBase<Object, Integer, DataFromServer>
{
	private Context context = null;
	
	private boolean useMail = false;
	private String mailOfFriend = null;
	private String uidOfFriend = null;
	
	public FetchRosterTask(Context context)
	{
		this.context = context;
	}
	
	public abstract void postData(RosterElementEntity result);
	
	public boolean checkResultValid(DataFromServer dataFromServer)
	{
		
		return (dataFromServer != null &&  ServiceManager.isResultValid(dataFromServer, context));
	}

	@Override
	public DataFromServer doInBackground(Object... params)
	{
		
		// params must be exactly (Boolean, String, String) in this order. A short array throws
		// ArrayIndexOutOfBoundsException, and a null first element fails when it is unboxed.
		this.useMail = (Boolean)params[0];
		this.mailOfFriend = (String)params[1];
		this.uidOfFriend = (String)params[2];
		
		return GiftHttpApi.queryFriendInfo(this.useMail, this.mailOfFriend, this.uidOfFriend);
	}
	
	@Override
	public void onPostExecute(DataFromServer result)
	{
		if(!checkResultValid(result))
			return;
		
		if(result != null)
		{
			RosterElementEntity re = GiftHttpApi.parseRosterElement((String)result.getReturnValue());
			// A response that parses to null ends the task silently; postData is not called, so a
			// subclass gets no failure callback from here.
			if(re != null)
			{
				// The roster update runs before postData, so code in postData already sees the
				// refreshed entry.
				ChatManager.getInstance().getRosterProvider().updateIfFriend(re);
				postData(re);
			}
		}
	}
}
