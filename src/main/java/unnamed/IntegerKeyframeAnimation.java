/*
 * Holds integer keyframes and builds a fresh IntegerValueAnimation over the same list on each
 * createAnimation call.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends AnimatableValueBase<Integer, Integer> {

    public IntegerKeyframeAnimation(List<KeyframeValue<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseValueAnimation<Integer, Integer> createAnimation() {
        return new IntegerValueAnimation(keyframes);
    }
}
