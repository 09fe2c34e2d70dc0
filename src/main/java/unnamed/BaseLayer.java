/*
 * Base of the layers that LottieDrawable draws. It keeps the layer model and a visibility flag,
 * skips hidden layers before delegating to drawLayer, and asks the drawable to redraw only when
 * visibility really changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

/**
 * A layer of an animation drawn by a LottieDrawable: subclasses draw its content.
 */
public abstract class BaseLayer {
    public final LottieDrawable lottieDrawable;
    public final Layer layerModel;
    /**
     * Reused on every getBounds call instead of allocated each time; its contents hold only for
     * the latest call.
     */
    public final Matrix boundsMatrix = new Matrix();
    public boolean visible = true;

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    /** Draws the layer when it is visible, with the parent's matrix and alpha (0..255). */
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!visible) {
            return;
        }
        drawLayer(canvas, parentMatrix, parentAlpha);
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /** Resets the bounds and takes the parent's matrix as the bounds matrix; subclasses add their area. */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Zeroing first means a layer that adds no area reports an empty rect at the origin.
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            // invalidateSelf makes the drawable redraw, so the layer appears or disappears on the
            // next frame.
            lottieDrawable.invalidateSelf();
        }
    }
}
