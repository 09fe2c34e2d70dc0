/*
 * Maps one clamped progress to a frame between the first keyframe's start and the last keyframe's
 * end. It finds the keyframe that holds that frame and asks the subclass for the value at the
 * local progress inside it. setProgress is the only method that notifies listeners, and only when
 * the value changes. getValue recomputes everything from progress on each call and caches nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a progress (0..1 over the frames of its keyframes) into a value of type A. Listeners are told when
 * the progress changes.
 *
 * @param <K> the keyframes' value type
 * @param <A> the animated value type
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Listeners are called in the order they were added; one added twice is called twice.
     */
    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        // Clamped before the comparison, so 1.5 becomes 1. Setting 1.5 twice therefore notifies
        // only once.
        progress = ClampUtils.clamp(progress, 0f, 1f);
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        // The indexed loop re-reads size(), so a listener added during notification is called in
        // the same round.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public float getStartFrame() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).startFrame;
    }

    public float getEndFrame() {
        return keyframes.isEmpty() ? 0f : keyframes.get(keyframes.size() - 1).getEndFrame();
    }

    /** The frame that the current progress stands for. */
    public float getCurrentFrame() {
        // Keyframes spanning 10 to 30 at progress 0.25 give 10 + 0.25 × 20 = 15.
        return getStartFrame() + progress * (getEndFrame() - getStartFrame());
    }

    /** The keyframe that holds the current frame (the last one past its end); null without keyframes. */
    @Nullable
    public Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        float frame = getCurrentFrame();
        // Takes the first keyframe whose end lies past the frame, so a frame exactly at a
        // keyframe's end belongs to the next one. With keyframes 0–10 and 10–20, frame 10 picks
        // the second, and frame 20 matches none and falls through to the last.
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe<K> keyframe = keyframes.get(i);
            if (frame < keyframe.getEndFrame()) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    /** How far (0..1) the current frame is into the current keyframe. */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null) {
            return 0f;
        }
        float length = keyframe.getEndFrame() - keyframe.startFrame;
        // A keyframe whose end is not after its start gives 0 instead of dividing by zero.
        if (length <= 0f) {
            return 0f;
        }
        // For a keyframe from 10 to 20 at frame 15 this gives 0.5. The clamp covers frames outside
        // the keyframe, such as a gap before its start.
        return ClampUtils.clamp((getCurrentFrame() - keyframe.startFrame) / length, 0f, 1f);
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getLinearCurrentKeyframeProgress());
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
