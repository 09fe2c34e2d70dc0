/*
 * Combines JSON objects into a new one, leaving both inputs unchanged.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于JSON数据处理的工具类。
 */
public class JsonUtils
{
    /**
     * Merge two objects into one Json object.
     * 
     * @param first first object
     * @param second second object
     */
    public static JSONObject mergeJson(JSONObject first, JSONObject second)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys are copied from first, then from second, so second wins on clashes: {a:1,b:2}
            // with {b:3} gives {a:1,b:3}. A null input is skipped, and two nulls give an empty
            // object.
            for (JSONObject infoJson : new JSONObject[] {first, second}) {
                if (infoJson != null) {
                    Iterator<String> it = infoJson.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value = infoJson.get(key);
                        jsonObject.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            LogHelper.logError(e);
        }

        return jsonObject;
    }
}
