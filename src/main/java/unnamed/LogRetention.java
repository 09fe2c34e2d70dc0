/*
 * Holds constants only and cannot be instantiated. Both retention periods are seven days.
 */
package unnamed;

/**
 * How many days log files and screenshots are kept before LogFileManager deletes them.
 */
public final class LogRetention {
    public static final int FILE_RETENTION_DAYS = 7;
    public static final int SCREENSHOT_RETENTION_DAYS = 7;

    private LogRetention() {
    }
}
