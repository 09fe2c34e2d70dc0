/*
 * Converts a parsed JSON value into a typed object by turning it back into JSON text and parsing
 * that text with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public class JsonMapper {

    /**
     * Maps a parsed JSON value (object, array, string, number, boolean) onto type; null stays null.
     */
    public static Object fromJson(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // Strings, maps and collections are encoded again as JSON; anything else uses toString, so
        // the number 3 gives "3" and a Boolean gives "true".
        String json = value instanceof String || value instanceof Map || value instanceof Collection
                ? gson.toJson(value) : value.toString();
        // A new Gson is created on every call.
        return gson.fromJson(json, type);
    }
}
