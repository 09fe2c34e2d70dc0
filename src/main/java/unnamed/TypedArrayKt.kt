/*
 * TypedArray lookups that call a supplied fallback when the attribute resolves to 0 or its font
 * can't be loaded.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes
import androidx.core.content.res.ResourcesCompat

@ColorInt
internal fun TypedArray.getColorOrFallback(@StyleableRes index: Int, fallback: () -> Int): Int {
  // A color of 0, which is fully transparent black, counts as unset, so an explicitly transparent
  // attribute also returns fallback().
  val result = getColor(index, 0)
  return if (result == 0) fallback() else result
}

internal fun TypedArray.getFontOrFallback(context: Context, @StyleableRes index: Int, fallback: () -> Typeface): Typeface {
  val resourceId = getResourceId(index, 0)
  return if (resourceId == 0) fallback() else ResourcesCompat.getFont(context, resourceId) ?: fallback()
}
