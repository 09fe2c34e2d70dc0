/*
 * Thin abstract layer over ProgressAsyncTask. Both constructors pass their arguments on unchanged:
 * one takes the dialog text, the other only an on/off flag.
 */
package unnamed;

import android.content.Context;

/**
 * 加载数据的异步任务：可带提示文字显示进度框，也可不显示（见ProgressAsyncTask）。
 */
public abstract class LoadingAsyncTask<Params, Progress, Result> extends ProgressAsyncTask<Params, Progress, Result> {

    public LoadingAsyncTask(Context context, String progressMessage) {
        super(context, progressMessage);
    }

    public LoadingAsyncTask(Context context, boolean showProgressDialog) {
        super(context, showProgressDialog);
    }
}
