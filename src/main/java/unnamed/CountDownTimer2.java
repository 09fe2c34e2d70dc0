/*
 * Uses android CountDownTimer as a one-shot timeout and forwards its finish to onTimeout.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * 超时计时器：创建即开始计时，到时回调onTimeout()；cancel()可提前取消。
 */
public abstract class CountDownTimer2 extends CountDownTimer {

    public CountDownTimer2(long timeoutMillis) {
        // The tick interval equals the whole timeout because only the finish matters, and onTick
        // is left empty.
        super(timeoutMillis, timeoutMillis);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        onTimeout();
    }

    /** 到时回调（主线程） */
    public abstract void onTimeout();
}
