/*
 * Turns key/value pairs into Intent extras by picking the putExtra overload that matches each
 * value's runtime type, and uses that to hand a result back from a page. fillIntentExtras does the
 * work. putExtras is the same call under another name. start builds a fresh Intent with it, sets
 * that Intent as an OK result and closes the page.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * 描述: 以键值对填充 Intent 附加数据并跳转/返回结果
 */
object ActivityLauncher {

    /**
     * 按值的类型放入 Intent；null 以空值放入，不支持的类型抛出 IllegalArgumentException
     */
    @JvmStatic
    fun fillIntentExtras(intent: Intent, vararg params: Pair<String, Any?>): Intent {
        params.forEach { (key, value) ->
            when (value) {
                // The cast picks a putExtra overload that accepts null, so the key is stored with
                // a null value rather than skipped or rejected.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is ByteArray -> intent.putExtra(key, value)
                is Array<*> -> when {
                    // isArrayOf checks the array's element class. An Array<String> goes in as a
                    // String array, while an Array<Int> matches none of these tests and is stored
                    // as a Serializable, since JVM object arrays are serializable.
                    value.isArrayOf<String>() -> intent.putExtra(key, value)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(key, value)
                    value.isArrayOf<CharSequence>() -> intent.putExtra(key, value)
                    else -> intent.putExtra(key, value as Serializable)
                }
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }

    @JvmStatic
    fun putExtras(intent: Intent, vararg params: Pair<String, Any?>): Intent = fillIntentExtras(intent, *params)

    /**
     * 把结果交回打开当前页面的页面并关闭当前页面
     */
    @JvmStatic
    fun start(activity: Activity, vararg params: Pair<String, Any?>) {
        // The result is set before finish so the opening page receives these extras in its result
        // callback.
        activity.setResult(Activity.RESULT_OK, fillIntentExtras(Intent(), *params))
        activity.finish()
    }
}
