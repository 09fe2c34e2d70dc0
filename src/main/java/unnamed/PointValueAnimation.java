/*
 * Linear interpolation between the keyframe points, with the result written into one PointF held
 * by the animation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * Moves a point along the straight line between the keyframes' points. The same PointF is returned each time.
 */
public class PointValueAnimation extends BaseValueAnimation<PointF, PointF> {
    /**
     * Reused on every call; a caller that keeps a value must copy it before the next
     * interpolation.
     */
    public final PointF point = new PointF();

    public PointValueAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF interpolate(PointF start, PointF end, float progress) {
        // Example: from (0,0) to (10,20) at progress 0.25 gives (2.5,5).
        point.set(start.x + (end.x - start.x) * progress, start.y + (end.y - start.y) * progress);
        return point;
    }
}
