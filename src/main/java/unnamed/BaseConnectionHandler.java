/*
 * Plays one audio file at a time through a MediaPlayer and reports state strings to Observable
 * observers: "started" once playback begins, then "completed", "error" or "stopped". play stops
 * the previous player first, and every path that ends playback goes through release.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

/**
 * 语音文件的播放器：play开始播放（同时只放一段），播放结束、停止或出错时通知观察者。
 */
public class BaseConnectionHandler extends Observable {
    public static final String TAG = BaseConnectionHandler.class.getSimpleName();

    public final Context context;
    public final boolean autoReconn;
    private MediaPlayer player;

    /**
     * @param autoReconn     播放出错时是否自动重新准备播放器
     * @param stateObserver  播放状态变化的观察者（可为null）
     */
    public BaseConnectionHandler(Context context, boolean autoReconn, Observer stateObserver) {
        this.context = context;
        this.autoReconn = autoReconn;
        if (stateObserver != null) addObserver(stateObserver);
    }

    /** 播放指定路径的语音文件（先停止正在播放的） */
    public void play(String path) throws Exception {
        // Sends "stopped" for the old file, but only if one was loaded, before the new file
        // starts.
        stop();
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.setOnCompletionListener(p -> {
            release();
            changed("completed");
        });
        mp.setOnErrorListener((p, what, extra) -> {
            Log.w(TAG, "播放出错：what=" + what + ", extra=" + extra);
            release();
            changed("error");
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        // prepare blocks the calling thread until the file is ready. player is set only after
        // start, so if setDataSource or prepare throws, the exception reaches the caller and no
        // "started" is sent.
        mp.prepare();
        mp.start();
        player = mp;
        changed("started");
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** 停止播放 */
    public void stop() {
        if (player != null) {
            release();
            changed("stopped");
        }
    }

    /** 释放播放器 */
    public void release() {
        MediaPlayer mp = player;
        // The field is cleared before release, so a repeated call sees null and does nothing.
        player = null;
        if (mp != null) {
            try {
                mp.release();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    private void changed(Object state) {
        // Observable delivers only after setChanged, so each call notifies every observer once, on
        // the calling thread.
        setChanged();
        notifyObservers(state);
    }
}
