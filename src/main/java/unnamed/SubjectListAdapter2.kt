/*
 * Binds ChannelSubjectModel rows through ItemSubjectBinding and chooses a login label for each
 * row. Recycled rows reuse the binding stored in the view's tag, so that tag must hold an
 * ItemSubjectBinding. The item whose mdCode is 200 is the employee-login entry, and its presence
 * moves the "联营商员工登录" label from row 0 to row 1.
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
import com.mivator.channel.jlibrary.base.appContext

class SubjectListAdapter2(context: Context) : BaseListAdapter<ChannelSubjectModel>(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val itemDataBinding: ItemSubjectBinding?
        if (convertView == null) {
            itemDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_subject,
                parent,
                false
            )
            convertView = itemDataBinding.root
            convertView.setTag(itemDataBinding)
        } else {
            itemDataBinding = convertView.tag as ItemSubjectBinding?
        }

        if (itemDataBinding != null) {
            itemDataBinding.setModel(getDataList().get(position))
        }

        LogUtil.debug("SubjectListAdapter " + position + " " + getDataList().get(position).name)

        // E.g. mdCodes [200, 5, 7]: row 0 gets the employee-login string, row 1 "联营商员工登录" and row
        // 2 an empty label; with no 200 item, row 0 gets "联营商员工登录". hasEmployeeLogin scans the
        // whole list for every row.
        if (isEmployeeLogin(getDataList().get(position))) {
            if (itemDataBinding != null) {
                itemDataBinding.setLoginLabel(appContext.getString(R.string.subject_list_employee_login))
            }
        } else if (position == 0 || (hasEmployeeLogin() && position == 1)) {
            if (itemDataBinding != null) {
                itemDataBinding.setLoginLabel("联营商员工登录")
            }
        } else {
            if (itemDataBinding != null) {
                itemDataBinding.setLoginLabel("")
            }
        }

        return convertView
    }

    /**
     * Linear scan returning the first item with a matching non-null mdCode, or null when none
     * matches.
     */
    fun findByMdCode(mdCode: Long): ChannelSubjectModel? {
        for (subject in getDataList()) {
            if (subject.mdCode !== null && subject.mdCode == mdCode) {
                return subject
            }
        }

        return null
    }

    fun hasEmployeeLogin(): Boolean {
        for (item in getDataList()) {
            if (isEmployeeLogin(item)) {
                return true
            }
        }
        return false
    }

    fun isEmployeeLogin(subject: ChannelSubjectModel): Boolean {
        return subject.mdCode != null && subject.mdCode == 200L
    }
}
