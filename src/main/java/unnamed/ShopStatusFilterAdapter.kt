/*
 * Supplies titles, heights and content views for a filter menu with two tabs. Tab 0 gets a newly
 * built list of the strings 0 to 9, and tab 1 gets a grid of shop statuses. Selecting a grid item
 * passes its position and status to the FilterDoneListener. The most recently built grid is kept
 * so that setSelectedStatus can change its selection later.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.baiiu.filter.typeview.SingleGridView
import com.baiiu.filter.typeview.SingleListView
import com.mivator.channel.app.data.emums.ShopStatusEnum

class ShopStatusFilterAdapter(
    private val context: Context,
    val titles: Array<String>,
    private val onFilterDoneListener: FilterDoneListener<ShopStatusEnum>
) : FilterMenuAdapter {

    /**
     * Assigned only in createGridView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var statusGridView: SingleGridView<ShopStatusEnum>

    override fun getMenuTitle(position: Int): String {
        return titles[position]
    }

    override fun getTitleCount(): Int {
        return titles.size
    }

    override fun getMenuHeight(position: Int): Int {
        return ScreenUtils.dpToPx(context, 140)
    }

    override fun getContentView(position: Int, parentContainer: FrameLayout?): View? {
        // For positions other than 0 and 1, the container's existing child at that index is
        // returned, or null when the container or the child is absent. Positions 0 and 1 always
        // get new views.
        var contentView = parentContainer?.getChildAt(position)

        when (position) {
            0 -> {
                contentView = createListView()
            }
            1 -> {
                contentView = createGridView()
            }
        }
        return contentView
    }

    fun createGridView(): View {
        val statusGridView = SingleGridView<ShopStatusEnum>(context)
        statusGridView.a(StatusGridItemAdapter(context))
        statusGridView.c { position, value -> onGridItemSelected(position, value) }
        statusGridView.d(ShopStatusEnum.getStatusList(), 0)
        this.statusGridView = statusGridView

        return statusGridView
    }

    fun createListView(): View {
        val listView = SingleListView<String>(context)
        listView.a(ListItemAdapter(context))
        listView.c { position, value ->
            onListItemSelected(position, value)
        }
        val items = ArrayList<String>()
        for (i in 0..9) {
            items.add(i.toString() + "")
        }
        listView.d(items, -1)
        return listView
    }

    fun setSelectedStatus(status: ShopStatusEnum) {
        statusGridView.setSelection(status.position)
    }

    /**
     * Tab 0 is the only tab that is not a drop-down.
     */
    override fun isDropDownTab(position: Int): Boolean {
        return position != 0
    }

    fun onGridItemSelected(position: Int, value: ShopStatusEnum) {
        onFilterDoneListener?.onFilterDone(position, value)
    }

    fun onListItemSelected(position: Int, value: String) {
    }
}
