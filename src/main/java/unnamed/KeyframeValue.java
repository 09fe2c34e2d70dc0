/*
 * Adds no state or behaviour to Keyframe, and the constructor passes all four arguments straight
 * to the superclass.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * A keyframe whose start and end values are interpolated by a {@link ValueKeyframeAnimation}.
 */
public class KeyframeValue<T> extends Keyframe<T> {

    public KeyframeValue(@Nullable T startValue, @Nullable T endValue, float startFrame, @Nullable Float endFrame) {
        super(startValue, endValue, startFrame, endFrame);
    }
}
