/*
 * Static shortcuts that fetch the SessionStore instance for a context and ask it whether a session
 * exists or for its token.
 */
package unnamed;

import android.content.Context;

public class SessionHelper {

    public static boolean hasSession(Context context){    
        
        SessionStore lS = SessionStore.getInstance(context);
        
        return  lS.hasSession();
    }
    
    public static String getToken(Context context) {
        return  SessionStore.getInstance(context).getToken();
    }
}
