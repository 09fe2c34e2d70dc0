/*
 * Volatile flags, so a write on one thread is seen by readers on other threads.
 */
package unnamed;

/**
 * Whether the identifier SDK was initialised, and whether its OUID provider came up.
 */
public class SdkState {
    public static volatile boolean initialized;
    public static volatile boolean ouidInitialized;
}
