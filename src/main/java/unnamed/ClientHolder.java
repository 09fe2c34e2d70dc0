/*
 * Lazily creates one shared holder whose constructor runs initController, which initializes P2P
 * networking with the stored static context and then obtains the chat client. getController
 * returns the P2P controller singleton.
 */
package unnamed;

import android.content.Context;

import com.vc.core.P2PController;

public class ClientHolder {
    public static final String TAG = "[V$V$P2P]" + ClientHolder.class.getSimpleName();

    public static Context context = null;
    public static ClientHolder instance = null;

    private ClientHolder(){
        initController();
    }

    public static ClientHolder getInstance(Context context){
        // The stored context is replaced on every call. Only the value present during the first
        // call reaches initNet, because the constructor runs only while instance is null.
        ClientHolder.context = context;
        if(instance == null){
            instance = new ClientHolder();
        }
        return instance;
    }

    public P2PController getController(){
        return P2PController.getInstance();
    }

    public void initController(){

        P2PController.getInstance().initNet(context);

        P2PController.getInstance();
        ChatManager.getInstance().getClient();
    }
}
