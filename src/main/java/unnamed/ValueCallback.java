/*
 * getValueInternal is final and always delegates to getValue, so subclasses change the result only
 * by overriding getValue. setValue stores the value and, once setAnimation has bound an animation,
 * calls onValueChanged on each of that animation's listeners in list order.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Overrides the value of an animation: by default with a fixed value; subclasses may compute it from the
 * keyframe values and progress. Setting a value tells the animation's listeners.
 */
public class ValueCallback<T> {
    @Nullable public BaseKeyframeAnimation<?, ?> animation;
    @Nullable public T value;

    public ValueCallback() {
    }

    public ValueCallback(@Nullable T value) {
        this.value = value;
    }

    /** The value to use; the fixed value unless a subclass computes one. */
    @Nullable
    public T getValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
                      float interpolatedKeyframeProgress, float overallProgress) {
        // The base version ignores every frame and progress argument, so the result stays fixed
        // until setValue changes it.
        return value;
    }

    @Nullable
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
                                    float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                    float overallProgress) {
        return getValue(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                interpolatedKeyframeProgress, overallProgress);
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
        // Before setAnimation, or after binding null, setting a value notifies no one.
        if (animation != null) {
            for (int i = 0; i < animation.listeners.size(); i++) {
                animation.listeners.get(i).onValueChanged();
            }
        }
    }

    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
