/*
 * Base adapter for filter lists whose rows are checkable text views; getItemText is called on
 * every getView.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.baiiu.filter.adapter.BaseBaseAdapter
import com.baiiu.filter.view.FilterCheckedTextView

/**
 * A filter list adapter whose rows are checkable text views: subclasses give each item's text and style
 * the view.
 */
abstract class TextItemAdapter<T>(list: List<T>?, context: Context) : BaseBaseAdapter<T>(list, context) {

    abstract fun getItemText(item: T): String

    open fun styleCheckedView(checkedTextView: FilterCheckedTextView) {}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? FilterCheckedTextView
            ?: FilterCheckedTextView(context).also { styleCheckedView(it) }
        view.text = getItemText(getItem(position))
        return view
    }
}
