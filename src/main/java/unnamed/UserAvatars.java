package unnamed;

import android.content.Context;
import android.util.Log;

import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

public class UserAvatars {

    public static final String TAG = "q70";
    // the observable of group list
    public ArrayListObservable<GroupEntity> groupList = new ArrayListObservable<>();

    /**
     * Returns null if getting the client throws; the exception is logged and not rethrown.
     */
    public static String loadGroupInfo(Context context, String groupId) {
	    try {
            ChatManager.getInstance().getClient();
	    } catch (Exception e) {
		    Log.w(TAG, e);
		    return null;
	    }
	    throw null;
    }

    /**
     * Prefers mess and falls back to specialText only when StringUtils2.isEmpty(mess, true)
     * reports mess as empty.
     */
    public static String pickValidString(String specialText, String mess){
        if(!StringUtils2.isEmpty(mess, true)){
            return mess;
        }
        return specialText;
    }

    public static boolean isGroupAvailable(String gid){
        ChatManager.getInstance().getClient();
        throw null;
    }

    public static boolean isGroupMember(String gid){
        ChatManager.getInstance().getClient();
        throw null;
    }
}
