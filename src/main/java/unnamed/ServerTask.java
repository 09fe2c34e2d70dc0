/*
 * AsyncTask whose background step resolves the cache entry's class name when needed and uploads
 * through Navigator. The key id is saved in a field so onPostExecute can pass it back. As with any
 * AsyncTask, each instance executes once.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.eva.framework.dto.DataFromServer;

/**
 * 把本地上传缓存中的一条数据传到服务端。execute(key_id, content[, cls_name])：
 * 不给cls_name时从{@link CacheStore}中按key_id查出；结果连同key_id交给onResult()
 * （成功后由调用者把该条从缓存中删除）。
 */
public abstract class ServerTask extends AsyncTask<String, Integer, DataFromServer>
{
	public Context context;
	private String keyId = null;

	public ServerTask(Context context)
	{
		// Falls back to the given context when it has no application context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public DataFromServer doInBackground(String... params)
	{
		keyId = params[0];
		String content = params[1];
		// At least two params are required; a third, when present, skips the store lookup.
		String clsName = params.length > 2 ? params[2] : null;
		if (clsName == null)
		{
			CacheStore store = new CacheStore(context);
			store.open();
			try
			{
				clsName = store.getClsName(keyId);
			}
			finally
			{
				// Closed in finally, so a failed lookup does not leave the store open.
				store.close();
			}
		}
		return Navigator.getInstance(context).uploadCache(clsName, content);
	}

	@Override
	public void onPostExecute(DataFromServer result)
	{
		// Runs on the main thread with the key saved in doInBackground.
		onResult(result, keyId);
	}

	/**
	 * 主线程中处理上传结果。
	 *
	 * @param cnnIDInCache 该条数据在本地缓存中的key_id
	 */
	public abstract void onResult(DataFromServer result, String cnnIDInCache);
}
