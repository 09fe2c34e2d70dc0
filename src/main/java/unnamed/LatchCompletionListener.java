/*
 * The latch starts at one, so a single countDown releases every thread blocked in await on it.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Lets a thread wait for a task: the latch is counted down when the task completes.
 */
public class LatchCompletionListener implements CompletionListener {
    public final CountDownLatch latch = new CountDownLatch(1);
}
