/*
 * Process-wide map from a page's class name to the LoadSir service registered for it.
 */
package unnamed

import android.content.Context
import com.kingja.loadsir.core.LoadService

/**
 * 按页面保存最近注册的 LoadSir 状态页
 */
object LoadServiceStore {

    private val services = HashMap<String, LoadService<*>>()

    /**
     * The key is the class name, so two instances of the same page share one slot, and a later put
     * replaces the earlier service.
     */
    fun getKey(context: Context): String = context.javaClass.name

    fun put(key: String, service: LoadService<*>) {
        services[key] = service
    }
}
