/*
 * Sends two profile-file queries in the background, type 0 then type 1, and turns each JSON-array
 * reply into its element count. A failed reply becomes 0. The counts are delivered in that order
 * unless the activity is already finishing.
 */
package unnamed;

import android.app.Activity;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * 在后台查询某用户的个人相册照片数与个人语音数，完成后在主线程回调。
 */
public abstract class CountLoader extends AsyncTaskBase<Object, Integer, int[]> {

    public final Activity activity;
    public final String uid;

    public CountLoader(Activity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    protected int[] doInBackground(Object... params) {
        // Index 0 holds the type-0 count and index 1 the type-1 count. onPostExecute relies on
        // that order.
        return new int[]{count(GiftHttpApi.queryProfileFiles(uid, 0)), count(GiftHttpApi.queryProfileFiles(uid, 1))};
    }

    private static int count(DataFromServer dfs) {
        // Any failure yields 0: a null reply, an unsuccessful reply, a non-String value, or text
        // that is not a JSON array. For example, "[{},{}]" gives 2, while "{}" throws and gives 0.
        if (dfs == null || !dfs.isSuccess() || !(dfs.getReturnValue() instanceof String)) return 0;
        try {
            JsonArray a = JsonParser.parseString((String) dfs.getReturnValue()).getAsJsonArray();
            return a.size();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(int[] counts) {
        // Results are dropped once the activity is finishing, so neither callback runs for a
        // closing screen.
        if (activity.isFinishing()) return;
        onPhotosCountLoaded(counts[0]);
        onVoicesCountLoaded(counts[1]);
    }

    public abstract void onPhotosCountLoaded(int count);

    public abstract void onVoicesCountLoaded(int count);
}
