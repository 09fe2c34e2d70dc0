/*
 * Holds string pairs and converts them to and from the text of a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value content kept by a {@link SecureStorage}; its text form is a JSON object.
 */
public class StorageValue {
    /**
     * Keeps insertion order, so parse stores keys in the order the JSON iterator yields them.
     */
    public final Map<String, String> values = new LinkedHashMap<>();

    /** Parses the JSON text written by {@link #toString()}; null when it is not a JSON object. */
    public static StorageValue parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            StorageValue value = new StorageValue();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, so a number 5 is stored as "5" and
                // stays a string on the next toString.
                value.values.put(key, json.optString(key));
            }
            return value;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
