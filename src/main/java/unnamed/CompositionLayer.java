/*
 * Draws a layer by wrapping what layerModel.n() returns in one ShapeGroup named "__container" and
 * building a ContentGroup from it. Bounds, drawing and key-path lookups are all handed to that
 * group. Blur and drop-shadow effects come from the base layer first, and from parentComposition
 * only when the base layer returns null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

public class CompositionLayer extends BaseLayer {

    public final ContentGroup contentsGroup;
    public final ContainerLayer parentComposition;

    public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel, ContainerLayer compositionModel) {
        super(lottieDrawable, layerModel);
        this.parentComposition = compositionModel;
        ShapeGroup contentsGroupModel = new ShapeGroup("__container", layerModel.n(), false);
        contentsGroup = new ContentGroup(lottieDrawable, this, contentsGroupModel);
        // No contents come before or after this single group, so it is linked with two empty lists
        // as soon as it is built.
        contentsGroup.link(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        contentsGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean parentMatrixInvalidated) {
        super.getBounds(outBounds, parentMatrix, parentMatrixInvalidated);
        // The group's bounds are added after the base call, measured with the inherited
        // boundsMatrix rather than parentMatrix.
        contentsGroup.getBounds(outBounds, boundsMatrix, parentMatrixInvalidated);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Only the content group is drawn here, with the matrix and alpha passed in unchanged.
        contentsGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Nullable
    @Override
    public BlurEffect getBlurEffect() {
        BlurEffect superV = super.getBlurEffect();
        if (superV != null) {
            return superV;
        }
        // If the parent composition also has no blur, its null is returned as is.
        return parentComposition.getBlurEffect();
    }

    @Nullable
    @Override
    public DropShadowEffect getDropShadowEffect() {
        DropShadowEffect superV = super.getDropShadowEffect();
        if (superV != null) {
            return superV;
        }
        return parentComposition.getDropShadowEffect();
    }
}
