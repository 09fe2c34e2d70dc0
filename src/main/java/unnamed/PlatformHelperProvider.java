/*
 * Creates one eager instance whose constructor picks a platform helper once from the running API
 * level; onAttach forwards to that helper or does nothing when none was chosen.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

/**
 * Handles which {@link PlatformHelper} is needed based on the Android version.
 */
public class PlatformHelperProvider {

    public static final PlatformHelperProvider INSTANCE = new PlatformHelperProvider();

    public final PlatformHelper platform;

    private PlatformHelperProvider() {
        platform = createPlatform();
    }

    public static PlatformHelperProvider getInstance() {
        return INSTANCE;
    }

    public final PlatformHelper createPlatform() {
        final int apiLevel = Build.VERSION.SDK_INT;
        // Checks run in a fixed order and the first true one wins; Api26A is returned for two
        // different checks. For example, SDK 27 with only supportsApi26C true gives Api26C, while
        // SDK 25, or 26 to 27 with no check true, gives null.
        if (apiLevel >= 28) {
            return new PlatformHelperApi28();
        } else if (apiLevel >= 26) {
            if (DeviceCapabilities.supportsApi26A()) {
                return new PlatformHelperApi26A();
            } else if (DeviceCapabilities.supportsApi26B()) {
                return new PlatformHelperApi26B();
            } else if (DeviceCapabilities.supportsLegacyApi26A()) {
                return new PlatformHelperApi26A();
            } else if (DeviceCapabilities.supportsApi26C()) {
                return new PlatformHelperApi26C();
            }
        }
        return null;
    }

    public void onAttach(Activity activity) {
        if (null != platform) {
            platform.onAttach(activity);
        }
    }
}
