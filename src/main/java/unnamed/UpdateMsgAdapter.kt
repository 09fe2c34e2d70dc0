/*
 * Shows each update-note string through a data-binding row, reusing the binding stored in a
 * recycled row's tag.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.mivator.channel.app.R
import com.mivator.channel.app.databinding.ItemUpdateMsgBinding

/**
 * 升级弹窗里的更新内容，一行一条
 */
class UpdateMsgAdapter(context: Context) : BaseListAdapter<String>(context) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemUpdateMsgBinding = if (convertView == null) {
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_update_msg, parent, false)
        } else {
            convertView.tag as ItemUpdateMsgBinding
        }
        // Storing the binding in the root's tag is what lets the convertView branch find it on
        // reuse.
        binding.root.tag = binding
        binding.setMessage(getItem(position))
        // Applies the message now, so the returned row never shows the previous item's text.
        binding.executePendingBindings()
        return binding.root
    }
}
