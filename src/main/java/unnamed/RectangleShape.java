/*
 * Holds an immutable description of an animated rectangle: name, position and size keyframes,
 * corner radius and a reversed flag. As a ContentFactory, it builds a RectangleContent that reads
 * those values from this object.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentFactory {

    public final String name;
    public final KeyframeContainer<PointF, PointF> position;
    public final KeyframeContainer<PointF, PointF> size;
    public final AnimatableValue cornerRadius;
    public final boolean reversed;

    public RectangleShape(String name, KeyframeContainer<PointF, PointF> position, KeyframeContainer<PointF, PointF> size,
            AnimatableValue cornerRadius, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.reversed = reversed;
    }

    public String getName() {
        return name;
    }

    public KeyframeContainer<PointF, PointF> getPosition() {
        return position;
    }

    public KeyframeContainer<PointF, PointF> getSize() {
        return size;
    }

    public AnimatableValue getCornerRadius() {
        return cornerRadius;
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public GraphNode createContent(LottieDrawable drawable, BaseLayer baseLayer) {
        return new RectangleContent(drawable, baseLayer, this);
    }

    @Override
    public String toString() {
        // Only position and size appear; name, corner radius and reversed are left out.
        return "RectangleShape{" + "position=" + position +
                ", size=" + size +
                '}';
    }
}
