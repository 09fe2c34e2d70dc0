/*
 * Drives a MaterialDialog with the library's base layout, a light or dark theme, button focus, a
 * rounded background and a capped window size. getDialogLayout casts the root that inflateRootView
 * returns, so that layout must be a DialogLayout. The object keeps no state, so one instance can
 * serve every dialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.main.DialogLayout
import kotlin.math.min

object BaseDialogBehavior : DialogBehavior {

  @SuppressLint("InflateParams")
  override fun inflateRootView(
    creatingContext: Context,
    dialogWindow: Window,
    layoutInflater: LayoutInflater,
    dialog: MaterialDialog
  ): ViewGroup {
    // A null parent with attachToRoot false returns the new root itself, unattached.
    return layoutInflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup

  }

  override fun getThemeRes(
    isDark: Boolean
  ): Int {
    return if (isDark) {
      R.style.MD_Dark
    } else {
      R.style.MD_Light
    }
  }

  override fun getDialogLayout(root: ViewGroup): DialogLayout {
    // Throws ClassCastException if the root is not a DialogLayout.
    return root as DialogLayout
  }

  override fun requestButtonFocus(dialog: MaterialDialog) {
    val negativeButton = dialog.getActionButton(WhichButton.NEGATIVE)
    // The negative button takes focus when visible, else the positive one; post runs the request
    // later on the view's thread.
    if (negativeButton.isVisible) {
      negativeButton.post { negativeButton.requestFocus() }
    } else {
      val positiveButton = dialog.getActionButton(WhichButton.POSITIVE)
      if (positiveButton.isVisible) {
        positiveButton.post { positiveButton.requestFocus() }
      }
    }
  }

  override fun onDismiss(): Boolean {
    return false
  }

  override fun onPreShow(dialog: MaterialDialog) {
  }

  override fun applyBackground(
    view: DialogLayout,
    @ColorInt color: Int,
    cornerRadius: Float
  ) {
    // Only the top corners of the layout itself are rounded.
    val radius = cornerRadius
    view.setCornerRadii(
        floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    )
    // This drawable uses one radius for all four corners, apart from the radii array above.
    val drawable = GradientDrawable()
    drawable.cornerRadius = radius
    drawable.setColor(color)
    view.background = drawable
  }

  override fun applyWindowSize(
    context: Context,
    window: Window,
    view: DialogLayout,
    maxWidth: Int?
  ) {
    // Zero skips all sizing; null instead falls back to the library's max width dimension.
    if (maxWidth == 0) {
      return
    }

    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    val windowManager = window.windowManager
    windowManager?.run {
      val resources = context.resources
      val (windowWidth, windowHeight) = ScreenUtil.getScreenSize(this)

      // Example: a 2000 px tall window with a 24 px vertical margin caps the layout at 2000 - 48 =
      // 1952 px.
      val maxHeight = windowHeight - resources.getDimensionPixelSize(R.dimen.md_dialog_vertical_margin) * 2
      view.maxHeight = maxHeight

      val dialogMaxWidth = maxWidth ?: resources.getDimensionPixelSize(R.dimen.md_dialog_max_width)
      val screenWidth = windowWidth - resources.getDimensionPixelSize(R.dimen.md_dialog_horizontal_margin) * 2

      val params = WindowManager.LayoutParams()
      params.copyFrom(window.attributes)
      // Example: a 560 px max on a 1080 px screen with 32 px side margins gives min(560, 1016) =
      // 560.
      params.width = min(dialogMaxWidth, screenWidth)
      window.attributes = params
    }
  }
}
