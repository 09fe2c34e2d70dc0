/*
 * Interpolates integer keyframe values for BaseValueAnimation by linear blending.
 */
package unnamed;

import java.util.List;

public class IntegerValueAnimation extends BaseValueAnimation<Integer, Integer> {

    public IntegerValueAnimation(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer interpolate(Integer start, Integer end, float progress) {
        // The blend is computed in float and rounded: start 0, end 10 and progress 0.25 give 2.5,
        // which Math.round makes 3.
        return Math.round(start + (end - start) * progress);
    }
}
