/*
 * Kotlin helpers that put pair extras into intents, start activities by type, filter repeated
 * clicks and read a page's ViewModel type argument. Most of them delegate straight to
 * ActivityLauncher and the util classes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import java.lang.reflect.ParameterizedType

/**
 * 以键值对放入附加数据
 */
fun Intent.putExtraPairs(vararg params: Pair<String, Any?>): Intent = ActivityLauncher.fillIntentExtras(this, *params)

/**
 * The same as putExtraPairs, but the intent is passed as an argument instead of being the
 * receiver.
 */
fun putPairExtras(intent: Intent, vararg params: Pair<String, Any?>): Intent = ActivityLauncher.fillIntentExtras(intent, *params)

/**
 * The reified T gives the activity class at the call site, so no Class argument is needed.
 */
inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    ActivityLauncher.fillIntentExtras(Intent(this, T::class.java), *params)

/**
 * intentFor returns an Intent, so this call resolves to the platform's startActivity(Intent).
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(intentFor<T>(*params))
}

fun Context.isNetworkConnected(): Boolean = ContextUtil.isNetworkConnected(this)

/**
 * 防重复点击：interval 毫秒内的再次点击被忽略
 */
fun View.clickNoRepeat(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener {
        // ClickUtil.checkClick decides whether this click lies outside the interval; the default
        // interval is 500 ms.
        if (ClickUtil.checkClick(it, interval)) action(it)
    }
}

/**
 * 显示升级弹窗（已取消的非强制升级当天不再显示）
 */
fun Activity.showUpdateDialog(list: ArrayList<AppUpdateInfoModel>) {
    UpdateDialogUtil.showUpdateDialog(this, list, false)
}

fun log(msg: String) {
    LogUtil.debug(msg)
}

/**
 * 手机号打码
 */
fun mask(phone: String?): String = PhoneUtil.getPhoneMask(phone)

/**
 * 取页面泛型参数里的第一个类型（ViewModel 类型）
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    // The class of obj must directly extend a parameterized type, otherwise the ParameterizedType
    // cast throws ClassCastException. For a page extending Base<MainVm> it yields MainVm's class,
    // returned through an unchecked cast.
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
