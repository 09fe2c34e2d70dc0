/*
 * Keeps a single app serial number in memory and in the app preferences file through SpUtil. The
 * getter returns the cached value first, then the stored one, and otherwise generates a new value
 * and stores it.
 */
package unnamed

import android.annotation.SuppressLint
import com.mivator.channel.jlibrary.base.app.BaseApplication
import com.mivator.channel.jlibrary.utils.data.SpUtil
import java.util.Random
import java.util.UUID

object AppSerialStoreImpl {

    @SuppressLint("StaticFieldLeak")
    private val spUtil: SpUtil = SpUtil(BaseApplication.appContext)

    var serialNumber: String? = null
        set(value) {
            field = value
            spUtil.putData("SP_KEY_APP_SERIAL_NUM", value.toString(), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        }
        get() {
            if (!field.isNullOrEmpty()) {
                return field
            }
            (spUtil.getData("SP_KEY_APP_SERIAL_NUM", "", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP) as String).let {
                if (it.isNotEmpty()) {
                    field = it
                    return it
                }
            }
            // Assigning the property runs the setter, so the new UUID, built from the current time
            // and a random long, is saved to preferences before it is returned.
            serialNumber = UUID(System.currentTimeMillis(), Random().nextLong()).toString()
            return serialNumber
        }

}
