package unnamed;

import io.reactivex.Scheduler;

/**
 * 主线程调度器，供observeOn使用（结果在主线程回调）。
 */
public final class MainScheduler {
    private static Scheduler scheduler;

    private MainScheduler() {
    }

    public static synchronized Scheduler getScheduler() {
        if (scheduler == null) scheduler = ApiObservable.mainThread();
        return scheduler;
    }
}
