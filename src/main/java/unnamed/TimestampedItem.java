/*
 * Abstract base giving subclasses one public timestamp field, zero until assigned.
 */
package unnamed;

public abstract class TimestampedItem {

    public long timestamp;
}
