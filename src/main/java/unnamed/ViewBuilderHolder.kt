/*
 * Holds a lateinit inner Builder; reading it before assignment throws, and each of its show, bind
 * and dismiss getters throws NullPointerException.
 */
package unnamed

import android.view.View

class ViewBuilderHolder() {

    lateinit var builder: Builder

    inner class Builder {
        fun getOnShow(): (() -> Unit)? {
            throw NullPointerException()
        }

        fun getOnBind(): ((View) -> Unit)? {
            throw NullPointerException()
        }

        fun getOnDismiss(): ((View) -> Unit)? {
            throw NullPointerException()
        }

    }

}
