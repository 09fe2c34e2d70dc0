/*
 * Lets each kind of animatable value build its own keyframe animation.
 */
package unnamed;

/**
 * A value of a shape or layer that may change over time; it makes the animation that gives its value.
 */
public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();
}
