/*
 * Reads identifiers through a content provider query, one URI per type. OAID uses a fixed path,
 * while VAID and AAID append the package name. get fills a cache keyed by "type:name" on first
 * use, and refresh overwrites that entry. A failed lookup gives null, and that null is cached too.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads device identifiers (OAID = 0, VAID = 1, AAID = 2) from the system identifier provider and caches
 * them; {@link IdentifierObserver} calls {@link #refresh(int, String)} when the provider reports a change.
 */
public class IdentifierIdClient {
    public static final String AUTHORITY = "content://com.vivo.vms.IdProvider/IdentifierId";
    public static final int TYPE_OAID = 0;
    public static final int TYPE_VAID = 1;
    public static final int TYPE_AAID = 2;

    public final Context context;
    public final Map<String, String> cache = new HashMap<>();

    public IdentifierIdClient(Context context) {
        // Keeps the application context, so the client does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** The identifier of the type for the package name (null for OAID), read anew from the provider. */
    public String query(int type, String name) {
        String path;
        switch (type) {
            case TYPE_VAID: path = "/VAID_" + name; break;
            case TYPE_AAID: path = "/AAID_" + name; break;
            // Any type other than 1 or 2 is read as OAID, and the name is ignored for it.
            default: path = "/OAID"; break;
        }
        String value = null;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(AUTHORITY + path), null, null, null, null)) {
            // Only the first row's "value" column is read. A null cursor, no rows or no such
            // column all give null.
            if (cursor != null && cursor.moveToNext()) {
                int column = cursor.getColumnIndex("value");
                if (column >= 0) {
                    value = cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the resolver, such as a SecurityException, becomes null.
            value = null;
        }
        return value;
    }

    /** The identifier of the type changed: read it again. */
    public void refresh(int type, String name) {
        String value = query(type, name);
        synchronized (cache) {
            cache.put(type + ":" + name, value);
        }
    }

    public String get(int type, String name) {
        synchronized (cache) {
            String key = type + ":" + name;
            // Uses containsKey rather than a null check, so a cached null is returned as is and is
            // not queried again; only refresh reads it anew. The query runs while the cache lock
            // is held.
            if (!cache.containsKey(key)) {
                cache.put(key, query(type, name));
            }
            return cache.get(key);
        }
    }
}
