/*
 * Extension helpers for MaterialDialog: one hides the soft keyboard, and the other adjusts content
 * padding before the dialog is shown.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.afollestad.materialdialogs.MaterialDialog

internal fun MaterialDialog.hideKeyboard() {
  val imm = i().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  val focus = currentFocus
  // Takes the window token from the focused view, or from h() when nothing has focus.
  val view = if (focus != null) focus.windowToken else h().windowToken
  imm.hideSoftInputFromWindow(view, 0)
}

internal fun MaterialDialog.preShow() {
  // The no-vertical-padding setting counts only when the stored value is exactly true.
  val noVerticalPadding = f()["md.custom_view_no_vertical_padding"] == true
  DialogBackgroundHelper.invokeAll(g(), this)

  val l = h()
  if (l.titleLayout.b() && !noVerticalPadding) {
    l.contentLayout.d(
        top = l.frameMarginVertical,
        bottom = l.frameMarginVertical
    )
  }

  val customView = DialogContentHelper.getCustomView(this)
  // A visible custom view is checked before c() and sets the bottom padding to 0.
  if (DialogPaddingHelper.isVisible(customView)) {
    l.contentLayout.e(bottom = 0)
  } else if (l.contentLayout.c()) {
    l.contentLayout.g(bottom = l.frameMarginVerticalLess)
  }
}
