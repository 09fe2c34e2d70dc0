/*
 * Grid item adapter that labels each ShopStatusEnum with its statusName.
 */
package unnamed

import android.content.Context
import android.view.Gravity

import com.baiiu.filter.view.FilterCheckedTextView
import com.mivator.channel.app.R
import com.mivator.channel.app.data.emums.ShopStatusEnum

class StatusGridItemAdapter(context: Context) : TextItemAdapter<ShopStatusEnum>(null, context) {
    override fun styleCheckedView(checkedTextView: FilterCheckedTextView) {
        // Centres each cell and gives it 10dp of vertical padding, no horizontal padding, and the
        // selector_filter_grid background.
        checkedTextView.setPadding(0, ScreenUtils.dpToPx(context, 10),0, ScreenUtils.dpToPx(context, 10))
        checkedTextView.setGravity(Gravity.CENTER)
        checkedTextView.setBackgroundResource(R.drawable.selector_filter_grid)
    }

    override fun getItemText(item: ShopStatusEnum): String {
        return item.statusName
    }
}
