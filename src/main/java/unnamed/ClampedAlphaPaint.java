/*
 * A Paint subclass whose setAlpha keeps alpha within a byte and which ignores text locale changes.
 * Extra constructors set a Porter-Duff transfer mode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class ClampedAlphaPaint extends Paint {
    public ClampedAlphaPaint() { }

    public ClampedAlphaPaint(int flags){ super(flags); }
    public ClampedAlphaPaint(PorterDuff.Mode mode){
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedAlphaPaint(int alpha, PorterDuff.Mode mode){
        // The first argument goes to Paint's flags constructor, not to setAlpha.
        super(alpha);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Clamps alpha to 0..255; below Android R it is written into the color directly.
     */
    @Override
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            final int color = getColor();
            // Keeps the RGB bits and puts alpha in the top byte. For example, alpha 0x40 with
            // color 0xFF123456 gives 0x40123456.
            setColor((ClampUtils.clamp(alpha, 0, 255) << 24) | (color & 0x00ffffff));
        } else {
            super.setAlpha(ClampUtils.clamp(alpha, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales){
        // Text locales are ignored.
    }
}
