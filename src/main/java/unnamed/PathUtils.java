/*
 * Trims a Path in place according to a PathCommand. It clamps start and end, wraps the offset into
 * 0..1, and copies the matching stretch of the path with PathMeasure; a stretch that runs past the
 * end continues from the start.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class PathUtils {

    /** Replaces the path by its trimmed part (see {@link PathCommand}). Whole or empty ranges leave it alone. */
    public static void apply(Path path, PathCommand command) {
        if (command == null) {
            return;
        }
        float start = ClampUtils.clamp(command.start, 0f, 1f);
        float end = ClampUtils.clamp(command.end, 0f, 1f);
        if (start == 0f && end == 1f) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length == 0f) {
            return;
        }
        // Checked after clamping, so for example start 0.7 and end 0.3 empty the path.
        if (start >= end) {
            path.reset();
            return;
        }
        // Java's remainder keeps the sign, so -0.25 becomes 0.75 after the fix below.
        float offset = command.offset % 1f;
        if (offset < 0f) {
            offset += 1f;
        }
        // Example: length 100, start 0.2, end 0.6, offset 0.7 gives from 90 and to 130, so the
        // last branch takes 90..100 and then 0..30.
        float from = (start + offset) * length;
        float to = (end + offset) * length;
        Path trimmed = new Path();
        if (to <= length) {
            measure.getSegment(from, to, trimmed, true);
        } else if (from >= length) {
            // Both ends lie past the end of the path, so they are shifted back by one length.
            measure.getSegment(from - length, to - length, trimmed, true);
        } else {
            measure.getSegment(from, length, trimmed, true);
            measure.getSegment(0f, to - length, trimmed, true);
        }
        path.set(trimmed);
    }
}
