/*
 * Builds and caches the path of a Lottie rectangle from its position, size and optional
 * corner-radius animations. The constructor subscribes to each animation. onValueChanged marks the
 * cached path stale and asks the drawable to redraw, and the next getPath call rebuilds it. link
 * keeps no parent or child links.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The content of a {@link RectangleShape}: its path at the animations' current values (a rounded
 * rectangle around the position when there is a corner radius). The path is remade when a value changes.
 */
public class RectangleContent implements GraphNode, BaseKeyframeAnimation.AnimationListener {
    public final LottieDrawable lottieDrawable;
    public final BaseLayer layer;
    public final RectangleShape shape;
    public final BaseKeyframeAnimation<PointF, PointF> positionAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> sizeAnimation;
    public final BaseKeyframeAnimation<?, ?> cornerRadiusAnimation;
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public boolean isPathValid;

    public RectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape shape) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        this.shape = shape;
        positionAnimation = shape.getPosition().getAnimation();
        sizeAnimation = shape.getSize().getAnimation();
        // The corner radius is optional; without it, no animation is created and the radius stays
        // 0.
        cornerRadiusAnimation = shape.getCornerRadius() == null ? null : shape.getCornerRadius().createAnimation();
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        if (cornerRadiusAnimation != null) {
            cornerRadiusAnimation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        isPathValid = false;
        if (lottieDrawable != null) {
            lottieDrawable.invalidateSelf();
        }
    }

    @Override
    public String getName() {
        return shape.getName();
    }

    @Override
    public void link(List<GraphNode> parents, List<GraphNode> children) {
    }

    public Path getPath() {
        // The same Path object is returned every time, so a caller holding it sees its contents
        // change after the next rebuild.
        if (isPathValid) {
            return path;
        }
        path.reset();
        PointF size = sizeAnimation.getValue();
        PointF position = positionAnimation.getValue();
        // Without a size or position the path stays empty, yet it is marked valid until some value
        // changes.
        if (size != null && position != null) {
            float halfWidth = size.x / 2f;
            float halfHeight = size.y / 2f;
            float radius = 0f;
            if (cornerRadiusAnimation != null && cornerRadiusAnimation.getValue() instanceof Number) {
                radius = ((Number) cornerRadiusAnimation.getValue()).floatValue();
            }
            // The radius is clamped to half the shorter side; for example, size 100x40 with radius
            // 30 gives 20, a full pill shape.
            radius = Math.min(radius, Math.min(halfWidth, halfHeight));
            // Position is the rectangle's centre; for example, centre (50, 50) and size 100x40
            // span x 0 to 100 and y 30 to 70.
            rect.set(position.x - halfWidth, position.y - halfHeight, position.x + halfWidth, position.y + halfHeight);
            // A reversed shape is wound counter-clockwise, which changes how fill rules combine it
            // with other paths.
            path.addRoundRect(rect, radius, radius, shape.isReversed() ? Path.Direction.CCW : Path.Direction.CW);
        }
        isPathValid = true;
        return path;
    }
}
