package unnamed;

import io.reactivex.Scheduler;

/**
 * 调度器入口：b() 是 IO 调度器（同 IoScheduler.io()）。
 */
public final class y82 {

    private y82() {
    }

    public static Scheduler b() {
        return IoScheduler.io();
    }
}
