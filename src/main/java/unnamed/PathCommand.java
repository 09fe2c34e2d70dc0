/*
 * Immutable holder of the trim fractions that PathUtils.apply reads; values are stored as given
 * and are clamped or wrapped only there.
 */
package unnamed;

/**
 * Trims a path: only the part from start to end (fractions 0..1 of its length, shifted by offset, a
 * fraction that wraps around) is kept.
 */
public class PathCommand {
    public final float start;
    public final float end;
    public final float offset;

    public PathCommand(float start, float end, float offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }
}
