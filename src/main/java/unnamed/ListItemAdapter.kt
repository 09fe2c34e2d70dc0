/*
 * Adapter for plain string rows: each string is shown unchanged, with 15dp padding on every side
 * except the right.
 */
package unnamed

import android.content.Context

import com.baiiu.filter.view.FilterCheckedTextView

class ListItemAdapter(context: Context) : TextItemAdapter<String>(null, context) {
    override fun styleCheckedView(checkedTextView: FilterCheckedTextView) {
        val padding = ScreenUtils.dpToPx(context, 15)
        checkedTextView.setPadding(padding, padding, 0, padding)
    }

    override fun getItemText(string: String): String {
        return string
    }
}
