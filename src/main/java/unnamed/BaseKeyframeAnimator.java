/*
 * Specializes keyframe animation to the case where keyframe values and animated output share one
 * type T.
 */
package unnamed;

import java.util.List;

public abstract class BaseKeyframeAnimator<T> extends BaseKeyframeAnimation<T, T> {

    public BaseKeyframeAnimator(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }

}
