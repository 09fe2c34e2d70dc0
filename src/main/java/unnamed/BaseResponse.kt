/*
 * Lets callers check any response format the same way, while each subclass maps its own fields;
 * getResponseData may return null.
 */
package unnamed

/**
 * 接口返回的统一包装：子类说明成功的规则以及各字段的取法
 */
abstract class BaseResponse<T> {

    /** 请求是否成功（成功时才取 data） */
    abstract fun isSucces(): Boolean

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String

    abstract fun getResponseBusCode(): String

    abstract fun getResponseBusMsg(): String

    abstract fun getResponseData(): T?
}
