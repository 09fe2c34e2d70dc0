/*
 * Builds one animated point from two separate float animations, one per axis. setProgress drives
 * both, caches their values in tempPoint and then notifies listeners; getValue reads that cache,
 * letting an optional callback per axis replace either coordinate. Each result is written into the
 * shared resultPoint, so a caller that keeps it must copy it.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;
    public final PointF tempPoint = new PointF();
    public final PointF resultPoint = new PointF();
    @Nullable public ValueCallback<Float> xCallback;
    @Nullable public ValueCallback<Float> yCallback;

    public SplitPointAnimation(
            BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
        // Passes an empty keyframe list since values come from the two axis animations; the
        // setProgress call then fills tempPoint so the first getValue already has data.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        setProgress(getProgress());
    }

    @Override public void setProgress(float progress) {
        // Both axes receive the same progress, and the cache is refreshed before any listener
        // runs, so listeners read current values.
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        tempPoint.set(xAnimation.getValue(), yAnimation.getValue());

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override public PointF getValue() {
        // Passes 0 as progress, so axis callbacks receive 0 for both progress arguments.
        return getValue(null, 0);
    }

    /**
     * The keyframe argument is ignored; each axis uses its own animation's current keyframe. An
     * axis with no callback, or no current keyframe, keeps its cached tempPoint coordinate.
     */
    @Override public PointF getValue(Keyframe<PointF> keyframe, float progress) {
        Float x = null;
        Float y = null;

        if (xCallback != null) {
            Keyframe<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                float xLinearKeyframeProgress = xAnimation.getLinearCurrentKeyframeProgress();
                // A keyframe with no end frame is treated as ending at its start frame.
                Float xEndValue = xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame;
                x = xCallback.getValueInternal(xKeyframe.startFrame, xEndValue, xKeyframe.startValue,
                        xKeyframe.endValue, progress, progress, xLinearKeyframeProgress);
            }
        }
        if (yCallback != null) {
            Keyframe<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float yLinearKeyframeProgress = yAnimation.getLinearCurrentKeyframeProgress();
                Float yEndValue = yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame;
                y = yCallback.getValueInternal(yKeyframe.startFrame, yEndValue, yKeyframe.startValue,
                        yKeyframe.endValue, progress, progress, yLinearKeyframeProgress);
            }
        }

        if (x == null) {
            // x is set first with a placeholder y of 0, which the next step always replaces.
            resultPoint.set(tempPoint.x, 0);
        } else {
            resultPoint.set(x, 0);
        }
        if (y == null) {
            resultPoint.set(resultPoint.x, tempPoint.y);
        } else {
            resultPoint.set(resultPoint.x, y);
        }

        return resultPoint;
    }

    /**
     * Detaches the old callback from this animation before attaching the new one; passing null
     * just clears the x slot.
     */
    public void setXValueCallback(@Nullable ValueCallback<Float> xCallback) {
        if (this.xCallback != null) {
            this.xCallback.setAnimation(null);
        }

        this.xCallback = xCallback;
        if (xCallback != null) {
            xCallback.setAnimation(this);
        }
    }

    public void setYValueCallback(@Nullable ValueCallback<Float> yCallback) {
        if (this.yCallback != null) {
            this.yCallback.setAnimation(null);
        }

        this.yCallback = yCallback;
        if (yCallback != null) {
            yCallback.setAnimation(this);
        }
    }
}
