package unnamed;

import android.os.AsyncTask;

/**
 * 后台任务的基类：doInBackground在工作线程中运行，onPostExecute回到主线程。
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
