package unnamed

import android.content.Context

/**
 * 带 Context 的列表适配器
 */
abstract class BaseListAdapter<T>(val context: Context) : BaseBasicAdapter<T>()
