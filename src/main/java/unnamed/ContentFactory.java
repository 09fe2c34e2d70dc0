/*
 * Implemented by shape models that build the drawable content a layer renders for them.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

/**
 * A shape model that makes the content drawn for it in a layer.
 */
public interface ContentFactory {
    GraphNode createContent(LottieDrawable drawable, BaseLayer baseLayer);
}
