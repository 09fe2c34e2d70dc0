/*
 * Holds one editable string field per demo URL, each seeded from the cached X5UrlModel when the
 * view model is created. When nothing is cached yet, every field starts as an empty string. The
 * values are read only at construction, so a later change to ConfigCacheUtil.x5DemoUrl does not
 * reach an existing instance.
 */
package com.mivator.channel.app.ui.activity.x5

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.jlibrary.callback.databind.StringObservableField
import com.mivator.channel.jlibrary.databinding.BaseViewModel

class X5DemoWebModel:BaseViewModel() {

    /**
     * The cached model is re-read for each field, and the Elvis fallback turns a missing model or
     * a null URL into "".
     */
    var homeUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.homeUrl ?: "")
    var homeMineUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.homeMineUrl ?: "")
    var homeFunctionUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.homeFunctionUrl ?: "")
    var dashBoardUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.dashBoardUrl ?: "")
    var dataUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.dataUrl ?: "")
    var dataUrl2: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.dataUrl2 ?: "")
    var dataUrl3: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.dataUrl3 ?: "")
    var dataUrl4: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.dataUrl4 ?: "")
    var msgUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.msgUrl ?: "")
    var mineUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.mineUrl ?: "")
    var customUrl: StringObservableField =
        StringObservableField(ConfigCacheUtil.x5DemoUrl?.customUrl ?: "")
}
