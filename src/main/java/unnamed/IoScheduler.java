package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 做网络、磁盘等阻塞工作的线程池调度器（按需增长、空闲线程可复用）。
 * 三个方法返回同一个调度器，供 subscribeOn 使用。
 */
public final class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return io();
    }

    public static Scheduler getScheduler() {
        return io();
    }
}
