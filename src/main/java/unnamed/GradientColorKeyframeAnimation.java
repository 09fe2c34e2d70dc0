/*
 * A keyframe animation for gradient colors that writes every interpolated value into one
 * preallocated GradientColors.
 */
package unnamed;

import java.util.List;

public class GradientColorKeyframeAnimation extends ValueKeyframeAnimation<GradientColors> {

    // Reused for every value instead of creating a new one each time.
    public final GradientColors gradientColor;

    public GradientColorKeyframeAnimation(List<KeyframeValue<GradientColors>> keyframes) {
        super(keyframes);
        int numColors = 0;
        // The keyframe list must not be empty. The first start value sets the color count, or 0
        // when it is null.
        GradientColors startValue = keyframes.get(0).startValue;
        if (startValue != null) {
            numColors = startValue.getSize();
        }
        gradientColor = new GradientColors(new float[numColors], new int[numColors]);
    }

    @Override
    public GradientColors getValue(KeyframeValue<GradientColors> keyframe, float keyframeProgress) {
        // Callers get the same instance on each call, so a result they keep changes on the next
        // call.
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return gradientColor;
    }
}
