/*
 * Plays the call ringtone in a loop on one lazily created MediaPlayer. play creates the player
 * when needed and resumes it. stop only pauses it, and release frees it and clears the field, so a
 * later play builds a new one. Every player error is logged and ignored, so a ring failure never
 * breaks the call flow.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.mivator.channel.app.R;

/**
 * 通话的铃声：循环播放，直到stop或release。
 */
public class CallSoundPlayer {
    public static final String TAG = CallSoundPlayer.class.getSimpleName();

    public final Context context;
    private MediaPlayer player;

    public CallSoundPlayer(Context context) {
        this.context = context;
    }

    public void play() {
        try {
            if (player == null) {
                player = MediaPlayer.create(context, R.raw.chat_video_call);
                // MediaPlayer.create returns null when the resource cannot be prepared; the call
                // then stays silent and the next play tries again.
                if (player == null) return;
                player.setLooping(true);
            }
            // The isPlaying check keeps a second play call from restarting a ringtone that is
            // already sounding.
            if (!player.isPlaying()) player.start();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public void stop() {
        try {
            // Uses pause rather than MediaPlayer.stop, because a stopped player would have to be
            // prepared again before play could start it.
            if (player != null && player.isPlaying()) player.pause();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            // Cleared even when release threw, so the next play creates a fresh player.
            player = null;
        }
    }
}
