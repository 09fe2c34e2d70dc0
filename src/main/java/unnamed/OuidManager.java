/*
 * Reads the OUID value through the provider behind LocalServices.Holder; initialize must run
 * first, because the other methods throw RuntimeException until SdkState.initialized is set.
 */
package unnamed;

import android.content.Context;

public class OuidManager {

    /**
     * 是否初始化[initialize(android.content.Context)]过
     */
    public static boolean isInitialized() {
        // Returns whether the provider's init succeeded, not merely whether initialize ran.
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        boolean ouidInitialized = SdkState.ouidInitialized;
        return ouidInitialized;
    }

    /**
     * 获取设备唯一id
     *
     * @param context android上下文
     * @return 设备唯一id
     */
    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        String ouid = ((LocalServices.Holder) null).provider.getValue(context.getApplicationContext(), "OUID");
        return ouid;
    }

    public static void initialize(Context ctx) {
        boolean bInitialized = ((LocalServices.Holder) null).provider.init(ctx.getApplicationContext());

        SdkState.ouidInitialized = bInitialized;
        // Set even when provider init failed, so getOuid then no longer throws.
        SdkState.initialized = true;
    }

}
