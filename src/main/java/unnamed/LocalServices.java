/*
 * Supplies per-installation ids from a private SharedPreferences file through the single
 * IdProvider held in Holder. getValue reads a stored id by name. Only for "OUID" does it create
 * and save a random UUID when the value is missing, so every later call returns that same UUID.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifier services that live on the device itself.
 */
public class LocalServices {

    /**
     * Gives ids by name. "OUID" is an id made once per installation and kept in SharedPreferences.
     */
    public static class IdProvider {
        public static final String PREFS = "local_identifiers";

        public boolean init(Context context) {
            // Only checks that a context was given; nothing is loaded or created here.
            return context != null;
        }

        public String getValue(Context context, String name) {
            if (context == null || name == null) {
                return null;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String value = sp.getString(name, null);
            // Any name other than "OUID" returns null when no value is stored.
            if (value == null && "OUID".equals(name)) {
                value = UUID.randomUUID().toString();
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the value, so an immediate second call returns the same UUID.
                sp.edit().putString(name, value).apply();
            }
            return value;
        }
    }

    /** Holds the one provider. */
    public static class Holder {
        public static final IdProvider provider = new IdProvider();
    }
}
