/*
 * Gives a background load a Context field and sends AsyncTask's main-thread result to one abstract
 * handler, so a subclass implements only doInBackground and onTaskResult.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 简单的后台加载任务：doInBackground()在后台取数据，结果在主线程交给onTaskResult()。
 */
public abstract class AsyncLoadTask extends AsyncTask<Object, Integer, Object>
{
	public Context context;

	public AsyncLoadTask(Context context)
	{
		this.context = context;
	}

	@Override
	public void onPostExecute(Object result)
	{
		// The result reaches onTaskResult exactly as doInBackground returned it, null included.
		onTaskResult(result);
	}

	/** 主线程中处理结果。 */
	public abstract void onTaskResult(Object result);
}
