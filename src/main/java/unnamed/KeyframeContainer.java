/*
 * Holds keyframes, says whether the value is static, and builds an animation from them.
 */
package unnamed;

import java.util.List;

public interface KeyframeContainer<K, A> {
    boolean isStatic();

    List<Keyframe<K>> getKeyframes();

    BaseKeyframeAnimation<K, A> getAnimation();
}
