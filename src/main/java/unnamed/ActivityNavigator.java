package unnamed;

import android.content.Context;

public class ActivityNavigator {

    public static void handleErrorA(Context context) {

        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
    
    public static void handleErrorB(Context context) {
    	
        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
    
    public static void handleErrorC(Context context) {

        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }

    public static void handleErrorD(Context context) {
        
        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
    
    public static void handleErrorE(Context context) {

        ChatStateHelper.isAppMockEnabled(context);
        throw null;
    }
}
