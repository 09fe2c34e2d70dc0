// Stand-in for the RainbowAV call SDK's call screen (net.x52im.rainbowav.sdk.activity, not served
// by any registry). There is no camera or audio transport: the screen holds the call controller,
// an audio controller with microphone/speaker switches, and starts/stops nothing real.
package net.x52im.rainbowav.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.vc.core.P2PController;

public class VideoActivity extends Activity {
    public P2PController p2pController;
    public AudioController myController;
    public OrientationEventListener orientationListener;

    /** Microphone and speaker switches of a call. */
    public static class AudioController {
        public boolean mMicphone = true;
        public boolean mSound = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p2pController = P2PController.getInstance();
    }

    /** Starts the call audio: creates the audio controller (microphone and speaker on). */
    public void audioStart() {
        if (myController == null) {
            myController = new AudioController();
        }
    }

    /** Starts listening to device orientation (to rotate the video). */
    public void startOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                }
            };
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /** Releases the call resources. */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        myController = null;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
