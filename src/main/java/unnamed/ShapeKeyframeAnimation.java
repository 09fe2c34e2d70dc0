/*
 * Keyframe holder for ShapeValue whose createAnimation returns a new ShapeValueAnimation over the
 * same keyframes list on each call.
 */
package unnamed;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseAnimatableValue<ShapeValue, ShapeValue> {
    public ShapeKeyframeAnimation(List<Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeValue, ShapeValue> createAnimation() {
        return new ShapeValueAnimation(keyframes);
    }
}
