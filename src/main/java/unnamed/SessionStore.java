/*
 * Process-wide access to the session preferences through a lazily created singleton. The token is
 * read from SharedPreferences on every call, so a token written through the same preferences shows
 * up at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The login session kept in SharedPreferences ("session"): a session exists while a token is stored.
 */
public class SessionStore {
    public static final String PREFS = "session";
    public static final String KEY_TOKEN = "token";
    public static volatile SessionStore instance;

    public final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SessionStore getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object. Only the first caller's context is used.
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore(context);
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public boolean hasSession() {
        // A null token and an empty string both mean there is no session.
        return !TextUtils.isEmpty(getToken());
    }
}
