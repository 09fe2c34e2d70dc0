package unnamed

/**
 * 分页列表的请求结果
 * @param isEmptyData 第一页就没有数据
 * @param errorMsg 失败信息
 */
class PageState<T>(
    isSuccess: Boolean,
    val errorMsg: String = "",
    isRefresh: Boolean = false,
    isEmpty: Boolean = false,
    val isEmptyData: Boolean = false,
    listData: ArrayList<T> = arrayListOf()
) : ListDataState<T>(isSuccess, errorMsg, isRefresh, isEmpty, listData)
