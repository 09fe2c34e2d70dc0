/*
 * Keeps report events in memory and writes each one to the debug log; one lazily created instance
 * is shared.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects report events. No report server is configured: events are kept in memory and logged.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";
    public static volatile EventReporter instance;

    public final List<ReportEvent> events = new ArrayList<>();

    public static EventReporter getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public synchronized void report(ReportEvent event) {
        // Null events are dropped without logging.
        if (event == null) {
            return;
        }
        events.add(event);
        Log.d(TAG, "report " + event);
    }
}
