/*
 * Checks that the app's resources load under Robolectric by reading the app name string from the
 * running application.
 */
package com.mivator.channel.app

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals("渠道", ctx.getString(R.string.app_name))
    }
}
