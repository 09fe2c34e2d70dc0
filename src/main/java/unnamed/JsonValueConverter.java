/*
 * Converts any object into plain JSON-shaped values: maps, lists, strings, numbers, booleans and
 * null. toJsonValue handles the simple, collection and array types itself and sends any other
 * object through Gson's tree, which fromTree then turns back into maps and lists.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonValueConverter {

    /**
     * A JSON value for obj: null, strings, numbers and booleans stay as they are; maps, collections and arrays
     * are converted element by element; enums give their name; other objects give a map of their fields.
     */
    public static Object toJsonValue(Object obj) {
        // Null, strings, numbers and booleans are returned as the same object.
        if (obj == null || obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
            return obj;
        }
        // A Character becomes a one-character string, and an enum becomes its name() and not its
        // toString().
        if (obj instanceof Character || obj instanceof Enum) {
            return obj instanceof Enum ? ((Enum<?>) obj).name() : obj.toString();
        }
        if (obj instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                // Keys go through String.valueOf, so 1 becomes "1" and null becomes "null"; if two
                // keys share a string form, the later one in iteration order wins. LinkedHashMap
                // keeps the source map's iteration order.
                map.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            }
            return map;
        }
        // Any Iterable, not only a Collection, becomes a list in iteration order.
        if (obj instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Iterable<?>) obj) {
                list.add(toJsonValue(o));
            }
            return list;
        }
        // Arrays are read through reflection, which also covers primitive arrays: int[]{1, 2}
        // becomes the list [1, 2] of boxed Integers.
        if (obj.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(obj); i++) {
                list.add(toJsonValue(Array.get(obj, i)));
            }
            return list;
        }
        // Other objects go through Gson's field serialization, so transient fields are left out
        // and nested objects also come back as maps.
        return fromTree(new Gson().toJsonTree(obj));
    }

    /**
     * A Java null and a JSON null both give null.
     */
    public static Object fromTree(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                map.put(entry.getKey(), fromTree(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(fromTree(item));
            }
            return list;
        }
        com.google.gson.JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            // Returns the Number held by the primitive, so its concrete type depends on how the
            // tree was built.
            return p.getAsNumber();
        }
        // Every other primitive is a string.
        return p.getAsString();
    }
}
