/*
 * Holds one static map of names to string values, tied to a single static current key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ValueCache {
    public static String currentKey;
    public static Map values = new HashMap<>();

    public static String get(String key, String name) {
        // A key other than currentKey, or none set yet, returns null and leaves that name mapped
        // to null.
        if (currentKey != null && currentKey.equals(key)) {
            return (String) values.get(name);
        }
        values.put(name, null);
        return null;
    }

    public static void put(String key, String name, String value) {
        currentKey = name;
        values.put(value, key);
    }
}
