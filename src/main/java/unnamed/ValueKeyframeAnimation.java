/*
 * Narrows the base animation's keyframe type. The final getValue casts each keyframe to
 * KeyframeValue, which holds because the constructor only accepts KeyframeValue lists, and passes
 * it to the abstract overload.
 */
package unnamed;

import java.util.List;

/**
 * An animation over {@link KeyframeValue}s whose animated type is the keyframes' type.
 */
public abstract class ValueKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    public ValueKeyframeAnimation(List<KeyframeValue<T>> keyframes) {
        super(keyframes);
    }

    @Override
    public final T getValue(Keyframe<T> keyframe, float keyframeProgress) {
        return getValue((KeyframeValue<T>) keyframe, keyframeProgress);
    }

    public abstract T getValue(KeyframeValue<T> keyframe, float keyframeProgress);
}
