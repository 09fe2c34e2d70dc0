package com.mivator.channel.app.im.start

import com.mivator.channel.app.im.ImSteps
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The IM part's own start: its launcher, the first-run guide, the mail login, the main screen with its tabs. */
@RunWith(RobolectricTestRunner::class)
class ImStartTest {
    @Test
    fun firstRunShowsTheGuideThenTheLoginScreenAndAMailLoginOpensTheMainScreen() {
        val mail = ImSteps.newUser("Ann")
        val phone = ImSteps.start()
        assertTrue(phone.current is com.mivator.channel.app.im.logic.main.LoginActivity)
        ImSteps.logIn(phone, mail)
        assertTrue(phone.texts().contains("退出登录"))
    }
}
