/*
 * Drives a LoadSir LoadService between its error, no-network, no-permission, empty and success
 * pages, routes named H5 channel calls on a BridgeWebView, and sets up clicks, the keyboard, lists
 * and refresh layouts. A status page gets its text from a view callback registered with
 * setCallBack, and showCallback then switches to that page, so the setter must run first.
 * bindListData maps a ListDataState onto an adapter and a LoadService. reloadWebView picks a page
 * from the network state and the web view's current url. The functions after the joins note only
 * forward to earlier ones under other names or call shapes.
 */
package com.mivator.channel.app.app.ext

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.loadCallBack.EmptyCallback
import com.mivator.channel.app.widget.loadCallBack.ErrorCallback
import com.mivator.channel.app.widget.loadCallBack.NoNetCallback
import com.mivator.channel.app.widget.loadCallBack.NoPermissionCallback
import com.mivator.channel.jlibrary.base.appContext
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseBasicAdapter
import unnamed.ContextUtil
import unnamed.JsCallback
import unnamed.JsHandler
import unnamed.ListDataState
import unnamed.LoadServiceStore
import unnamed.LogUtil

//绑定错误信息
private fun bindErrorMessageView(message: String, context: Context, view: View) {
    view.findViewById<TextView>(R.id.error_text).text = message
}

//绑定错误信息
fun LoadService<*>.setErrorMessage(message: String) {
    // An empty message registers no callback, so the error page keeps the text it already has.
    if (message.isNotEmpty()) {
        setCallBack(ErrorCallback::class.java) { context, view ->
            bindErrorMessageView(message, context, view)
        }
    }
}

private fun bindErrorTitleView(title: String, context: Context, view: View) {
    view.findViewById<TextView>(R.id.error_title).text = title
}

//绑定错误信息
fun LoadService<*>.setErrorTitle(title: String) {
    if (title.isNotEmpty()) {
        setCallBack(ErrorCallback::class.java) { context, view ->
            bindErrorTitleView(title, context, view)
        }
    }
}

private fun bindNoNetMessageView(message: String, context: Context, view: View) {
    view.findViewById<TextView>(R.id.no_network_text).text = message
}

//绑定出错时候的信息
fun LoadService<*>.showError(message: String = "", title: String = "页面出错了") {
    setErrorTitle(title)
    setErrorMessage(message)

    showCallback(ErrorCallback::class.java)
}

//绑定没有网络时候的信息
fun LoadService<*>.setNoNetMessage(message: String) {
    if (message.isNotEmpty()) {
        setCallBack(NoNetCallback::class.java) { context, view ->
            bindNoNetMessageView(message, context, view)
        }
    }
}

//绑定没有网络时候的信息
fun LoadService<*>.showNoNet(message: String = "") {
    setNoNetMessage(message)
    showCallback(NoNetCallback::class.java)
}

//绑定没有权限时候的信息
fun bindNoPermissionMessageView(message: String, context: Context, view: View) {
    view.findViewById<TextView>(R.id.no_permission_text).text = message
}

fun LoadService<*>.setNoPermissionMessage(message: String) {
    if (message.isNotEmpty()) {
        setCallBack(NoPermissionCallback::class.java) { context, view ->
            bindNoPermissionMessageView(message, context, view)
        }
    }
}

//绑定没有权限时候的信息
fun LoadService<*>.showNoPermission(message: String = "") {
    setNoPermissionMessage(message)
    showCallback(NoPermissionCallback::class.java)
}

//显示空数据 同时 显示 Empty 页面
fun LoadService<*>.showEmpty() {
    showCallback(EmptyCallback::class.java)
}

/**
 * Returns the same JsonParams so that puts can be chained.
 */
fun JsonParams.putJsonParam(key: String, value: Any?): JsonParams {
    put(key, value)
    return this
}

fun BridgeWebView.callH5(
    handlerName: String = H5ChannelHandlerEnum.EVENT_CHANNEL.handlerName,
    params: JsonParams = JsonParams(),
    callback: (data: String?) -> Unit
) {
    LogUtil.log("BridgeWebView.callH5 handlerName $handlerName, params ${params.getJsonObject()}")
    // Adapts the Kotlin lambda to the JsCallback interface that callHandler takes. The reply
    // string from the page reaches the callback unchanged, and it may be null.
    callHandler(handlerName, params.getJsonObject(), object : JsCallback {
        override fun onCallBack(data: String?) {
            callback(data)
        }
    })
}

fun BridgeWebView.registerHandler(handlerEnum: H5ChannelHandlerEnum, handler: (data: String?, callback: JsCallback?) -> Unit): BridgeWebView {
    addHandler(
        handlerEnum.handlerName,
        object : JsHandler {
            override fun handle(data: String?, callback: JsCallback?) {
                LogUtil.log("收到${handlerEnum.des}请求 $data")
                handler(data, callback)
            }
        })
    return this
}

fun BridgeWebView.registerHandlerWithResponse(
    handlerEnum: H5ChannelHandlerEnum,
    response: (data: String?) -> String
): BridgeWebView {
    addHandler(
        handlerEnum.handlerName,
        object : JsHandler {
            override fun handle(data: String?, callback: JsCallback?) {
                LogUtil.log("收到${handlerEnum.des}请求 $data")
                val resultData = response(data)
                LogUtil.log("返回${handlerEnum.des}结果 $resultData")
                // When the page sent no callback, the response is still computed and logged, but
                // nothing is returned.
                callback?.apply {
                    onCallBack(resultData)
                }
            }
        })
    return this
}

// 防抖处理过的点击事件，防止用户频繁点击
fun View.setDebounceClick(time: Long = 500L, listener: View.OnClickListener) {
    // Each view listener captures its own job. Each click cancels the pending launch and starts a
    // new delay, so only the last click of a burst fires. For example, with clicks at 0 ms and 300
    // ms and a time of 500, a single onClick runs at 800 ms.
    var job: Job? = null
    setOnClickListener {
        job?.cancel()
        // The launch runs on Main, so the listener can touch views.
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(time)
            listener.onClick(it)
        }
    }
}

fun hideKeyboard(activity: Activity?) {
    if (activity != null) {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        val view = activity.currentFocus
        if (view != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}

fun ListView.bindAdapter(bindAdapter: ListAdapter): ListView {
    adapter = bindAdapter
    return this
}

fun SmartRefreshLayout.setupRefreshLayout(
    isRefreshEnable: Boolean = false,
    isLoadMoreEnable: Boolean = false,
    onRefreshListener: () -> Unit = {},
    onLoadMoreListener: () -> Unit = {}
) {
    setEnableRefresh(isRefreshEnable)
    setEnableLoadMore(isLoadMoreEnable)
    setOnRefreshListener {
        onRefreshListener.invoke()
    }
    setOnLoadMoreListener {
        onLoadMoreListener.invoke()
    }
}

fun <T> bindListData(data: ListDataState<T>, baseBasicAdapter: BaseBasicAdapter<T>, loadService: LoadService<*>) {
    // A failed load-more shows nothing new and leaves the list and the page as they were. Only a
    // failed first page switches to the error page.
    if (data.isSuccess) {
        // An empty result shows the Empty page on refresh; an empty load-more keeps the rows already shown.
        if (data.isEmpty && data.isRefresh) {
            //没有数据
            loadService.showEmpty()
        } else {
            // The listData check is separate from data.isEmpty. When isEmpty is false but listData
            // has no items, the adapter is cleared instead of being given an empty list.
            if (data.isRefresh) {
                if (data.listData.isEmpty()) {
                    baseBasicAdapter.clear()
                } else {
                    baseBasicAdapter.setData(data.listData)
                }
                loadService.showSuccess()
            } else {
                // A load-more appends after the existing rows instead of replacing them.
                baseBasicAdapter.addData(data.listData)
                loadService.showSuccess()
            }
        }
    } else {
//        不展示列表了
        if (data.isRefresh) {
            //第一页 显示错误界面 数据为空
            loadService.showError(data.errMessage)
        }
    }
}

fun wrapWithLoadSir(
    view: View,
    callback: () -> Unit
): LoadService<Any> {
    // The lambda is the LoadSir reload listener. It runs when the user taps a status page that
    // triggers a reload.
    val service = LoadSir.getDefault().register(
        view,
        {
            callback.invoke()
        }
    )
    // Shows the wrapped view right after registering, so it stays on screen until a status page is
    // chosen.
    service.showSuccess()
    LoadServiceStore.put(
        LoadServiceStore.getKey(appContext),
        service
    )
    return service
}


fun Context.reloadWebView(view: BridgeWebView?, url: String?, loadsir: LoadService<*>) {
    if (ContextUtil.isNetworkAvailable(this)) {
        //有网络才刷新
        LogUtil.log("fragment url ${view?.url} $url")
        // This branch is taken when the view is null or has loaded no url. It falls back to the
        // given url, or to the no-permission page when that url is empty too. With a null view and
        // a non-empty url, loadUrl is skipped by the safe call, but showSuccess still runs.
        if (TextUtils.isEmpty(view?.url) || view?.url == null) {
//            没有加载出任何页面
            if (TextUtils.isEmpty(url)) {
//            直接NoPermission
                ThreadUtils.runOnUiThreadDelayed({
                    loadsir.showNoPermission()
                }, 500)
            } else {
//            刷新初始url
                view?.loadUrl(url)
                loadsir.showSuccess()
            }
        } else {
//            页面url不为空，则刷新存活页面
            view?.reload()
            loadsir.showSuccess()
        }
    } else {
//        没有网络显示NoNet
        ThreadUtils.runOnUiThreadDelayed({
            loadsir.showNoNet()
        }, 500)
    }
}

// Joins for callers that use other names or call shapes for the functions above.

fun JsonParams.addParam(key: String, value: Any?): JsonParams = putJsonParam(key, value)

/**
 * A null response becomes an empty string, because registerHandlerWithResponse needs a non-null
 * String to send back.
 */
fun BridgeWebView.registerWebHandler(handlerEnum: H5ChannelHandlerEnum, response: (data: String?) -> String?): BridgeWebView =
    registerHandlerWithResponse(handlerEnum) { response(it) ?: "" }

fun BridgeWebView.registerWebCallbackHandler(handlerEnum: H5ChannelHandlerEnum, handler: (data: String?, callback: JsCallback?) -> Unit): BridgeWebView =
    registerHandler(handlerEnum, handler)

fun LoadService<*>.showNoNetwork() = showNoNet()

/**
 * Both this function and the showNoNet extension would compile to a static showNoNet(LoadService,
 * String). The JvmName keeps their JVM signatures apart, and it does the same for the two later
 * overloads below.
 */
@JvmName("showNoNetOf")
fun showNoNet(loadService: LoadService<*>, message: String = "") = loadService.showNoNet(message)

//显示空数据页面并替换提示文字
fun LoadService<*>.showEmptyMessage(message: String) {
    // An empty message keeps the empty page's own text. A non-empty message replaces the
    // load_empty_text view before the page is shown.
    if (message.isNotEmpty()) {
        setCallBack(EmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.load_empty_text).text = message
        }
    }
    showEmpty()
}

@JvmName("wrapViewWithLoadSir")
fun View.wrapWithLoadSir(onReloadAction: () -> Unit): LoadService<Any> = wrapWithLoadSir(this, onReloadAction)

@JvmName("reloadWebViewOf")
fun reloadWebView(context: Context, view: BridgeWebView?, url: String?, loadsir: LoadService<*>) =
    context.reloadWebView(view, url, loadsir)

// enableRefresh 开启下拉刷新，autoRefresh 设置后立即刷新一次
fun SmartRefreshLayout.setupRefreshLayout(
    enableRefresh: Boolean = true,
    autoRefresh: Boolean = false,
    onRefresh: () -> Unit
) {
    // Load-more stays disabled through the other overload's default. Calling autoRefresh
    // afterwards starts a refresh that goes to the listener set here, so this order is needed.
    setupRefreshLayout(isRefreshEnable = enableRefresh, onRefreshListener = onRefresh)
    if (autoRefresh) {
        autoRefresh()
    }
}

fun View.setDebouncedClick(time: Long = 500L, listener: View.OnClickListener) = setDebounceClick(time, listener)
