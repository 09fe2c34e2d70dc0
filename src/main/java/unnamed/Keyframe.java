/*
 * Holds one animation segment: start and end values plus start and end frames. endValue and
 * endFrame are not final, so they can be set after construction. getEndFrame falls back to
 * startFrame when no end frame is set. The single-value constructor builds a segment with the same
 * value at both ends, starting at frame 0.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * A value at a frame: the animation goes from startValue at startFrame to endValue at endFrame. A keyframe
 * without endFrame lasts to the end of the animation.
 */
public class Keyframe<T> {
    @Nullable public final T startValue;
    @Nullable public T endValue;
    public final float startFrame;
    @Nullable public Float endFrame;

    public Keyframe(@Nullable T startValue, @Nullable T endValue, float startFrame, @Nullable Float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** A value that does not change. */
    public Keyframe(T value) {
        // Start and end refer to the same object, the start frame is 0 and the end frame is null,
        // so getEndFrame returns 0.
        this(value, value, 0f, null);
    }

    public float getEndFrame() {
        // A missing end frame yields startFrame. For example, a keyframe starting at 12 with no
        // end frame returns 12.
        return endFrame == null ? startFrame : endFrame;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame
                + ", endFrame=" + endFrame + '}';
    }
}
