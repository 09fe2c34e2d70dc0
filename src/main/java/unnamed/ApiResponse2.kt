package unnamed

/**
 * 另一类接口（IM 相关）返回的包装，成功规则由子类决定；可与 [BaseResponse] 一样交给请求扩展处理
 */
abstract class ApiResponse2<T> : BaseResponse<T>()
