/*
 * Holds the keyframes shared by animatable values; each subclass builds its animation from them.
 */
package unnamed;

import java.util.List;

/**
 * An animatable value given by its keyframes; it is static when it has a single unchanging keyframe.
 */
public abstract class AnimatableValueBase<V, O> implements AnimatableValue<V, O> {
    public final List<? extends Keyframe<V>> keyframes;

    public AnimatableValueBase(List<? extends Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Example: an empty list, or one keyframe whose endFrame is null, counts as static; one
     * keyframe with an endFrame, or two keyframes, does not.
     */
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).endFrame == null);
    }

    @Override
    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
