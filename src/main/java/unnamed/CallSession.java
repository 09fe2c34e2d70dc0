/*
 * Runs one open call screen. It keeps a 1-second tick that writes the elapsed time into timeText
 * while the call is started. It listens for event 18 from its own peer, which ends the session.
 * hangUp optionally sends a hangup through CallManager, then calls release and finishes the
 * activity. release stops the tick, unregisters the listener and frees the ringer, so a session
 * cannot be restarted after it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

/**
 * 一次语音通话：开始后每秒在timeText中更新已通话时长；挂断时（可选）通知对方并结束界面；
 * 对方挂断（事件18）时结束界面。
 */
public class CallSession {

    public final Activity activity;
    public final CallSoundPlayer ringer;
    public final TextView timeText;
    public final boolean incoming;
    public final String friendUid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read by tick; once release sets it false, a tick that was already queued returns without
     * rescheduling.
     */
    private boolean started = false;
    /**
     * Wall-clock time of start, so the shown duration counts from the moment the call was
     * connected, not from when the screen opened.
     */
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            // Integer division floors to whole seconds; for example, 65,400 ms elapsed gives 65
            // seconds passed to formatDuration.
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (timeText != null) timeText.setText(DeviceUtils.formatDuration(seconds));
            handler.postDelayed(this, 1000);
        }
    };

    /** 对方挂断（事件18）：结束通话，不再通知对方 */
    private final IReceiveEventListener peerExit;

    public CallSession(Activity activity, CallSoundPlayer ringer, TextView timeText, boolean incoming, String friendUid) {
        this.activity = activity;
        this.ringer = ringer;
        this.timeText = timeText;
        this.incoming = incoming;
        this.friendUid = friendUid;
        peerExit = (eventType, fromAccount, content) -> {
            // fromAccount is compared as its decimal string, so account 123 matches friendUid
            // "123"; event 18 for other peers is ignored.
            if (eventType == 18 && String.valueOf(fromAccount).equals(friendUid)) hangUp(false);
        };
        EventRegistry.getInstance().register(peerExit);
        // 不是等对方应答的一方（接听后打开的通话界面）：通话已接通，即刻开始
        if (!incoming) start(true, friendUid, -1);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 通话开始（对方已接受或本方已接听）。
     *
     * @param withAudio 是否打开通话声音
     * @param peerUid   对方uid
     * @param callId    通话标识（-1表示无）
     */
    public void start(boolean withAudio, String peerUid, long callId) {
        // Calling start again has no effect, so an early start on an outgoing screen and a later
        // start after acceptance do not reset startTime.
        if (started) return;
        started = true;
        startTime = System.currentTimeMillis();
        // Pauses the ringer instead of releasing it, so the ringer stays usable until release.
        if (ringer != null) ringer.stop();
        handler.post(tick);
    }

    /**
     * 挂断。
     *
     * @param notifyPeer 是否通知对方（对方先挂断时为false）
     */
    public void hangUp(boolean notifyPeer) {
        if (notifyPeer && friendUid != null) {
            final String uid = friendUid;
            // The send blocks on the IM connection, so it runs on the background executor; the uid
            // is copied into a final local for the lambda.
            AsyncExecutor.execute(() -> ChatManager.getInstance().getChatController().getCallManager()
                    .send(uid, CallManager.ACTION_HANGUP, 1));
        }
        // Runs before finish so the tick, the event 18 listener and the ringer are gone before the
        // activity closes.
        release(false);
        activity.finish();
    }

    /**
     * 释放通话资源（停止计时与铃声）。
     *
     * @param keepRinger true时不释放铃声
     */
    public void release(boolean keepRinger) {
        started = false;
        handler.removeCallbacks(tick);
        // Unregistering makes sure a later event 18 cannot call hangUp again on this finished
        // session.
        EventRegistry.getInstance().unregister(peerExit);
        if (ringer != null && !keepRinger) ringer.release();
    }
}
