/*
 * Animates shape values between keyframes: the keyframe list goes to the base class, and each
 * blend step is delegated to ShapeValue.interpolate.
 */
package unnamed;

import java.util.List;

public class ShapeValueAnimation extends BaseValueAnimation<ShapeValue, ShapeValue> {

    public ShapeValueAnimation(List<? extends Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeValue interpolate(ShapeValue start, ShapeValue end, float progress) {
        return ShapeValue.interpolate(start, end, progress);
    }
}
