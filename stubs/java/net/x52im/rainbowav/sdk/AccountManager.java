// Stand-in for the RainbowAV call SDK (net.x52im.rainbowav.sdk, not served by any registry): the
// signed-in account id used by the call screens.
package net.x52im.rainbowav.sdk;

public class AccountManager {
    public static long myAccount = 0L;
}
