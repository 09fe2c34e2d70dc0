/*
 * Completes BaseKeyframeAnimation.getValue for keyframes that carry start and end values, leaving
 * only interpolate to subclasses.
 */
package unnamed;

import java.util.List;

/**
 * An animation whose value lies between the current keyframe's start and end values; a keyframe without a
 * start value gives null.
 */
public abstract class BaseValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    public BaseValueAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        if (keyframe == null || keyframe.startValue == null) {
            return null;
        }
        // With no end value the keyframe holds still: interpolate gets the start value as both
        // ends at every progress.
        K end = keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
        return interpolate(keyframe.startValue, end, keyframeProgress);
    }

    public abstract A interpolate(K start, K end, float progress);
}
