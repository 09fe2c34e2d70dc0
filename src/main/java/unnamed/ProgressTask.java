/*
 * Fans the single onResult callback out to four empty hooks, so each subclass can override
 * whichever name it uses.
 */
package unnamed;

import android.content.Context;

/**
 * 带进度提示的异步任务（见ProgressAsyncTask）。子类以各自的叫法重写下列结果回调之一：
 * onPostExecuteImpl、onResult、onTaskResult、onTaskCompleted、onResultReceived、showGroupResult。
 */
public abstract class ProgressTask<Params, Progress, Result> extends ProgressAsyncTask<Params, Progress, Result> {

    public ProgressTask(Context context, String progressMessage) {
        super(context, progressMessage);
    }

    @Override
    public void onResult(Object result) {
        // All four hooks run in this fixed order with the same result, so a subclass that
        // overrides several has each of them called.
        onTaskResult(result);
        onTaskCompleted(result);
        onResultReceived(result);
        showGroupResult(result);
    }

    public void onTaskResult(Object result) {
    }

    public void onTaskCompleted(Object result) {
    }

    public void onResultReceived(Object result) {
    }

    public void showGroupResult(Object result) {
    }
}
