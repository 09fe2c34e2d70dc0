/*
 * Fetches channel subjects and their shops through the shared request helper, then posts the
 * outcome to LiveData page states or hands it to caller callbacks. Each successful subject or shop
 * fetch is also saved into ChannelSession, and the shop overloads fall back to the session's
 * selected subject when none is passed. The state-posting overloads share pageNo: it resets to 1
 * on refresh and goes up by one after each success. Switching the current subject and uploading
 * shop authorization data go through the same request path and report back only through callbacks.
 */
package com.mivator.channel.app.ui.activity.shop.model

import androidx.lifecycle.MutableLiveData
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.getApiService
import com.mivator.channel.app.data.emums.ShopStatusEnum
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.CityEntry
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.data.model.request.RequestTopRedDotViewModel
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.jlibrary.base.appContext
import com.mivator.channel.jlibrary.ext.request
import com.mivator.channel.jlibrary.network.AppException
import unnamed.ChannelSession
import unnamed.LogUtil
import unnamed.PageState
import unnamed.ToastHelper

class RequestShopViewModel : RequestTopRedDotViewModel() {
    var shopDataAllState = MutableLiveData<PageState<SubjectShopModel>>()
    var shopDataState = MutableLiveData<PageState<SubjectShopModel>>()
    var shopDataInvalidState = MutableLiveData<PageState<SubjectShopModel>>()
    var channelSubjectDataState = MutableLiveData<PageState<ChannelSubjectModel>>()

    /**
     * Only reset and incremented in this class; neither shop request's params include it.
     */
    var pageNo = 1

    fun getSubjectList(isRefresh: Boolean) {
        if (isRefresh) {
            pageNo = 1
        }
        request({
            getApiService().getChannelSubjects()
        }, {
            // Sorting is skipped for 0 or 1 items; the same sorted list is then cached and
            // published.
            it?.let { list ->
                if (list.size > 1) {
                    list.sortWith(ChannelSubjectComparator())
                }
            }
            ChannelSession.saveSubjectList(it ?: arrayListOf())

            // A null response still counts as a loaded page, but then the state value set below is
            // null rather than a PageState.
            pageNo++
            channelSubjectDataState.value =
                it?.let { list ->
                    PageState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = list.isEmpty(),
                        isEmptyData = isRefresh && list.isEmpty(),
                        listData = list
                    )
                }
        }, {
            ToastHelper.show(it.errorMsg)
            LogUtil.error("获取主体列表失败 $it")
            // The failure state carries an empty list so observers need not null-check listData.
            channelSubjectDataState.value = PageState(
                isSuccess = false,
                errorMsg = it.errorMsg,
                isRefresh = isRefresh,
                listData = arrayListOf()
            )
        }, true)
    }

    /**
     * Callback form with no LiveData or toast: a failure yields null, while a null success body is
     * cached as empty but passed to the callback as null.
     */
    fun getSubjectList(callback: (result: ArrayList<ChannelSubjectModel>?) -> Unit) {
        request({
            getApiService().getChannelSubjects()
        }, {
            it?.let { list ->
                if (list.size > 1) {
                    list.sortWith(ChannelSubjectComparator())
                }
            }
            ChannelSession.saveSubjectList(it ?: arrayListOf())
            callback(it)
        }, {
            LogUtil.error("获取主体列表失败 $it")
            callback(null)
        }, false)
    }


    fun getSubjectShopList(
        isRefresh: Boolean,
        selectedSubject: ChannelSubjectModel? = null,
        selectedShopStatus: ShopStatusEnum? = ShopStatusEnum.ALL,
        selectedCityEntry: CityEntry? = CityEntry()
    ) {
        if (isRefresh) {
            pageNo = 1
        }
        //独立主体id，根据此id获取商户门店列表
        val params = JsonParams.create()

        // An explicit subject wins over the session one; with neither, or a null empMdCode, the
        // request is sent without empMdCode.
        val subject = selectedSubject ?: ChannelSession.getSelectedSubject()
        subject?.empMdCode?.let { shopId ->
            params.putJsonParam("empMdCode", shopId)
        }

        request({
            getApiService().getSubjectShops(params)
        }, {
            // The cache is overwritten and pageNo advanced before the early return below, so a
            // null result on a non-refresh load still empties the saved shop list.
            ChannelSession.saveShopList(it ?: arrayListOf())
            pageNo++
            val realShopList = arrayListOf<SubjectShopModel>()
            val shopListInvalid = arrayListOf<SubjectShopModel>()
            val shopListOpen = mutableListOf<SubjectShopModel>()
            if (it == null && !isRefresh) {
                return@request
            }
            // Status filter keeps every shop for ALL and otherwise only exact matches; with a null
            // selectedShopStatus, only shops whose shopStatus is also null pass. The city filter
            // keeps everything when cityCode is null or 0, e.g. cityCode 0 keeps shops from every
            // city.
            it?.let { list ->
                realShopList.addAll(list.filter {
                    (it.shopStatus == selectedShopStatus?.statusCode
                            || selectedShopStatus?.statusCode == ShopStatusEnum.ALL.statusCode)
                }.filter {
                    //城市过滤
                    it.cityMdCode == selectedCityEntry?.cityCode || ((selectedCityEntry?.cityCode ?: 0) == 0)
                })
            }
            shopDataAllState.value = PageState(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = realShopList.isEmpty(),
                isEmptyData = isRefresh && realShopList.isEmpty(),
                listData = realShopList
            )
            // Receives the same list as shopDataAllState, but on failure only this state is
            // updated.
            shopDataState.value = PageState(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = realShopList.isEmpty(),
                isEmptyData = isRefresh && realShopList.isEmpty(),
                listData = realShopList
            )

            //已注销或已关闭的门店
            shopListInvalid.addAll(realShopList.filter {
                it.shopStatus == ShopStatusEnum.CANCEL.statusCode || it.shopStatus == ShopStatusEnum.CLOSED.statusCode
            })
            // isEmptyData follows the whole filtered list, not shopListInvalid, so a refresh with
            // open shops but no cancelled or closed ones gives isEmpty true and isEmptyData false.
            shopDataInvalidState.value = PageState(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = shopListInvalid.isEmpty(),
                isEmptyData = isRefresh && realShopList.isEmpty(),
                listData = shopListInvalid
            )
        }, {
            ToastHelper.show(it.errorMsg)
            LogUtil.error("获取商户门店列表失败 $it")
            shopDataState.value = PageState(
                isSuccess = false,
                errorMsg = it.errorMsg,
                isRefresh = isRefresh,
                listData = arrayListOf()
            )
        }, true)
    }

    fun getSubjectShopList(
        userAuth: Boolean = false,
        selectedSubject: ChannelSubjectModel? = null,
        callback: (result: ArrayList<SubjectShopModel>) -> Unit
    ) {
        //独立主体id，根据此id获取商户门店列表
        val params = JsonParams.create()

        val subject = selectedSubject ?: ChannelSession.getSelectedSubject()
        // empMdCode and the fixed paging of page 1, 20 per page are sent only when a subject is
        // found; otherwise the params are empty.
        subject?.let {
            params.putJsonParam("empMdCode", it.empMdCode)
            params.putJsonParam("pageNum", 1)
            params.putJsonParam("pageSize", 20)//每页20条记录
        }

        request({
            getApiService().getSubjectShops(params)
        }, {
            // The caller gets the list before it is cached, and a null body becomes an empty list
            // in both places.
            callback(it ?: arrayListOf())
            ChannelSession.saveShopList(it ?: arrayListOf())
        }, {
            ToastHelper.show(it.errorMsg)
            LogUtil.error("获取商户门店列表失败 $it")
            callback(arrayListOf())
        }, false)
    }


    /**
     * The same show flag controls the failure toast and is passed to request; the callback gets
     * null on success or the AppException on failure.
     */
    fun switchSubjectShop(
        empMdCode: Long,
        show: Boolean = true,
        callback: (result: AppException?) -> Unit
    ) {
        request({
            getApiService().switchSubject(
                JsonParams.create().apply { putJsonParam("empMdCode", empMdCode) }
                    .buildRequestBody()
            )
        }, {
            callback(null)
        }, {
            if (show) {
                // The error text is matched against the subject_unavailble resource and, when
                // equal, swapped for subject_unavailble_tips; any other message is shown as-is.
                ToastHelper.show(if (it.errorMsg == appContext.getString(R.string.subject_unavailble)) {
                    appContext.getString(R.string.subject_unavailble_tips)
                } else {
                    it.errorMsg
                })
            }
            callback(it)
            LogUtil.error("切换失败 $it")
        }, show)
    }

    fun userAuthInfo(
        dataList: List<SubjectShopModel>, selectedShop: SubjectShopModel?, callback: () -> Unit
    ) {
        // With no shops, nothing is uploaded and the callback runs at once.
        if (dataList.isEmpty()) {
            callback()
            return
        }
        val params = JsonParams()
        // Built as "franchiseType-operationMode"; a null selectedShop gives the text "null-null".
        params.putJsonParam(
            "nodeType", "${selectedShop?.franchiseType}-${selectedShop?.operationMode}"
        )
        params.putJsonParam("token", UserHelper.instance.getToken())
        val shopList = arrayListOf<JsonParams>()
        for (shop in dataList) {
            // Reads as (mdCode ?: -2) >= 0, so shops with a null or negative mdCode are left out
            // and 0 is kept; if every shop is dropped, an empty shopList is still uploaded.
            if (shop.mdCode ?: -2 >= 0) {
                val jp = JsonParams()
                jp.putJsonParam("shopName", shop.name ?: "")
                jp.putJsonParam("shopMdCode", shop.uploadMdCode())
                jp.putJsonParam("shopStatus", shop.shopStatus ?: 0)
                shopList.add(jp)
            }
        }
        params.putJsonParam("shopList", shopList)
        request({
            getApiService().uploadShopAuthInfo(params.buildRequestBody()) //上传门店信息
        }, {
            // The callback runs on success and on failure alike, so callers continue either way
            // and only the failure is logged.
            callback()
        }, {
            LogUtil.error("上传门店失败 $it")
            callback()
        }, false)
    }
}
