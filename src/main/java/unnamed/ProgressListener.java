/*
 * One callback carries all three values at once: the percentage, the byte rate and the completion
 * flag.
 */
package unnamed;

/**
 * Told how an upload goes: percent done, speed in bytes per second, and whether it is complete.
 */
public interface ProgressListener {
    void onProgress(int progress, long speed, boolean done);
}
