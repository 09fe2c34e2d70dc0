/*
 * Lets an activity's window lay out beside a display cutout; each implementation applies one
 * platform or vendor mechanism when onAttach is called.
 */
package unnamed;

import android.app.Activity;

/**
 * Lets an activity's window use the screen area beside a display cutout (notch), the way the platform or vendor
 * in question allows it.
 */
public interface PlatformHelper {

    void onAttach(Activity activity);
}
