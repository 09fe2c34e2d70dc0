/*
 * A ContentObserver that forwards every change notification to its client's refresh method, with
 * the type and name given at construction. super(null) passes no Handler, so onChange runs on the
 * thread that delivers the notification. A null client only logs an error.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public IdentifierIdClient mIdentifierIdClient;
    public int mType;
    public String mName;
    public IdentifierObserver(IdentifierIdClient identifierIdClient,
            int type, String name) {
        super(null);
        this.mIdentifierIdClient = identifierIdClient;
        this.mType = type;
        this.mName = name;
    }
    @Override
    public void onChange(boolean selfChange) {
        if (this.mIdentifierIdClient != null) {
            this.mIdentifierIdClient.refresh(this.mType, this.mName);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
