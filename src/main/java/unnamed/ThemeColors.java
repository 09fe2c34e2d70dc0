/*
 * Fixed colours and a light sans-serif typeface, all created once when the class loads.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Colors and typeface of the payment dialogs.
 */
public class ThemeColors {
    /**
     * Six-digit hex strings carry no alpha, so every colour here is fully opaque.
     */
    public static final int backgroundColor = Color.parseColor("#F5F5F5");
    public static final int titleTextColor = Color.parseColor("#333333");
    public static final int messageTextColor = Color.parseColor("#515151");
    public static final int detailTextColor = Color.parseColor("#717074");
    public static final int primaryButtonColor = Color.parseColor("#009CDE");
    public static final int secondaryButtonColor = Color.parseColor("#FFFFFF");
    /**
     * Parsed from the same string as primaryButtonColor, so the two ints are equal.
     */
    public static final int linkColor = Color.parseColor("#009CDE");
    public static final Typeface defaultTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
}
