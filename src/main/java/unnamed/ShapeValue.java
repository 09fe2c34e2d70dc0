/*
 * Polygon value that can be blended toward another polygon and drawn into a reusable Path; the
 * constructor keeps the given array rather than copying it.
 */
package unnamed;

import android.graphics.Path;

/**
 * A polygon: its points as x,y pairs and whether it is closed.
 */
public class ShapeValue {
    public final float[] points;
    public final boolean closed;

    public ShapeValue(float[] points, boolean closed) {
        this.points = points;
        this.closed = closed;
    }

    /** The shape between a and b; points that only one of them has are taken from it as they are. */
    public static ShapeValue interpolate(ShapeValue a, ShapeValue b, float progress) {
        int n = Math.max(a.points.length, b.points.length);
        float[] out = new float[n];
        for (int i = 0; i < n; i++) {
            float from = i < a.points.length ? a.points[i] : b.points[i];
            float to = i < b.points.length ? b.points[i] : a.points[i];
            // Linear blend per coordinate: from 0 to 10 at progress 0.5 gives 5. With 4 values in
            // a and 6 in b, indices 4 and 5 copy b, because from and to are equal there.
            out[i] = from + (to - from) * progress;
        }
        // The result is closed if either input is closed.
        return new ShapeValue(out, a.closed || b.closed);
    }

    public Path toPath(Path path) {
        // The passed Path is cleared and reused, and the same object is returned.
        path.reset();
        // Reads whole x,y pairs, so a trailing odd value is skipped: 5 values draw two points.
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (i == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[i], points[i + 1]);
            }
        }
        if (closed) {
            path.close();
        }
        return path;
    }
}
