package unnamed

/**
 * 列表数据的请求结果
 * @param isSuccess 是否请求成功
 * @param errMessage 失败信息
 * @param isRefresh 是否刷新（第一页）
 * @param isEmpty 本次数据是否为空
 * @param listData 本次数据
 */
open class ListDataState<T>(
    val isSuccess: Boolean,
    val errMessage: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val listData: ArrayList<T> = arrayListOf()
)
