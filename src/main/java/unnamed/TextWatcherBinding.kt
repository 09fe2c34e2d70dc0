/*
 * Attaches at most one after-change text callback to each EditText, and tracks the current watcher
 * in a weak map so it can be swapped or removed.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.WeakHashMap

/** The watcher each EditText got from [bindAfterTextChanged], so a rebind replaces it instead of adding one more. */
private val afterTextChangedWatchers = WeakHashMap<EditText, TextWatcher>()

/**
 * Binding adapter for an "afterTextChanged" attribute: calls [action] with the new text after
 * every change of [editText]. A null action removes the watcher.
 */
fun bindAfterTextChanged(editText: EditText, action: ((String) -> Unit)?) {
    // Removing the old watcher first keeps a rebind from stacking callbacks, and also clears the
    // watcher when action is null.
    afterTextChangedWatchers.remove(editText)?.let { editText.removeTextChangedListener(it) }
    if (action == null) return
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is reported as "".
            action(s?.toString() ?: "")
        }
    }
    afterTextChangedWatchers[editText] = watcher
    editText.addTextChangedListener(watcher)
}
