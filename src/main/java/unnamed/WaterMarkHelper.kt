/*
 * Keeps one shared set of watermark lines for every screen, plus weak references to the views
 * created with it. setData can then update all live watermarks at once without keeping finished
 * screens alive.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import me.aurelion.x.ui.view.watermark.WaterMarkView
import java.lang.ref.WeakReference

/**
 * 描述: 页面水印：所有页面共用同一组水印文字，setData 后已创建的水印一起更新
 */
object WaterMarkHelper {

    private var lines: Array<String> = emptyArray()

    private val views = mutableListOf<WeakReference<WaterMarkView>>()

    /**
     * 创建铺满父布局的水印 View
     */
    @JvmStatic
    fun getView(activity: Activity): WaterMarkView {
        val view = WaterMarkView(activity)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setText(*lines)
        synchronized(views) {
            // Cleared references are pruned on each creation, so the list grows only with views
            // that are still alive.
            views.removeAll { it.get() == null }
            views.add(WeakReference(view))
        }
        return view
    }

    /**
     * 水印文字，空串不显示
     */
    @JvmStatic
    fun setData(name: String, dept: String, phone: String, code: String) {
        // Empty parts are dropped; with dept empty, the views get three lines: name, phone, code.
        lines = arrayOf(name, dept, phone, code).filter { it.isNotEmpty() }.toTypedArray()
        synchronized(views) {
            views.forEach { it.get()?.setText(*lines) }
        }
    }
}
