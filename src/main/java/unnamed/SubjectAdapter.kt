/*
 * List adapter for subject items with data-bound rows; selection lives in each item's itemSelected
 * flag, so bound rows redraw themselves.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.mivator.channel.app.R
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.databinding.ItemSubjectBinding

/**
 * 商户主体列表，选中项由 [setSelectPosition] 标记
 */
class SubjectAdapter(context: Context) : BaseListAdapter<ChannelSubjectModel>(context) {

    private var selectPosition = -1

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Every item is updated, so exactly one ends up selected, or none when the position is -1
        // or outside the list.
        getDataList().forEachIndexed { index, item -> item.itemSelected.set(index == position) }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemSubjectBinding = if (convertView == null) {
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_subject, parent, false)
        } else {
            // The binding is stored as the root's tag when the row is created, so a recycled row
            // reuses it instead of inflating again.
            convertView.tag as ItemSubjectBinding
        }
        binding.root.tag = binding
        binding.setModel(getItem(position))
        binding.setHint("")
        // Applies the bindings now, so the returned row already shows this position's data and not
        // a recycled row's.
        binding.executePendingBindings()
        return binding.root
    }
}
