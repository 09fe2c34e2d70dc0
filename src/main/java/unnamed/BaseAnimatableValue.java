/*
 * Adds nothing of its own; the constructor hands its keyframe list straight to
 * AnimatableValueBase.
 */
package unnamed;

import java.util.List;

/**
 * An animatable value whose keyframes hold whole values (such as shapes).
 */
public abstract class BaseAnimatableValue<V, O> extends AnimatableValueBase<V, O> {

    public BaseAnimatableValue(List<? extends Keyframe<V>> keyframes) {
        super(keyframes);
    }
}
