/*
 * Abstract drawable whose subclasses draw with one shared paint: filled, anti-aliased, starting as
 * opaque gray 0xFFAAAAAA. Color, alpha and color filter all change that paint, and opacity is
 * always reported as translucent.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SolidColorDrawable extends Drawable {

    public Paint paint;

    public SolidColorDrawable()
    {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color)
    {
        // Paint.setColor replaces the alpha too, so a later setColor undoes an earlier setAlpha.
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
