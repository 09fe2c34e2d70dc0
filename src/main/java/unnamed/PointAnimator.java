/*
 * Holds point keyframes and builds a new PointValueAnimation over them on every createAnimation
 * call.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointAnimator extends AnimatableValueBase<PointF, PointF> {

    public PointAnimator(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointValueAnimation(keyframes);
    }
}
