/*
 * Backs a ListView with one private mutable list. Each method that changes the list then calls
 * notifyDataSetChanged so the view redraws.
 */
package unnamed

import android.widget.BaseAdapter

/**
 * 持有一个数据列表的 ListView 适配器
 */
abstract class BaseBasicAdapter<T> : BaseAdapter() {

    private val dataList: MutableList<T> = ArrayList()

    /**
     * Returns the live list, not a copy; the view only shows edits made through it after
     * notifyDataSetChanged.
     */
    fun getDataList(): MutableList<T> = dataList

    /** 替换全部数据 */
    open fun setData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /** 追加数据（加载更多） */
    open fun addData(list: List<T>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    open fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): T = dataList[position]

    /**
     * The id is the position, so ids shift whenever setData or clear changes the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
