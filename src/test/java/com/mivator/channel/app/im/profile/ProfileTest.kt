/*
 * Checks profile editing from the 'more' tab against the server. Each test starts the app and
 * opens its own user's profile through openProfile. It then changes fields through save, which
 * opens a field's dialog, fills it through a Phone receiver lambda and taps the positive button.
 * After that the test waits on the profile screen's text. It then checks what a fresh login
 * returns. ProfilePhotoTest reuses openProfile.
 */
package com.mivator.channel.app.im.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.logic.more.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ChatManager
import unnamed.GiftHttpApi

/** The own profile from the IM 'more' tab: each field edited and saved at the server (a what's-up also where none is stored); a wrong old password refused. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun eachProfileFieldIsEditedAndSavedAtTheServer() {
        val phone = ImSteps.start()
        val mail = ImSteps.newUser("Pia")
        openProfile(phone, mail)
        // Each save is followed by a wait on the profile's text, so the next dialog opens only
        // after the previous save has shown.
        save(phone, R.id.user_info_nick_nameBtn) { find<EditText>(R.id.user_info_update_user_nicknameView).setText("Pia Two") }
        phone.until { find<TextView>(R.id.user_info_name_text).text == "Pia Two" }
        save(phone, R.id.user_info_sexBtn) { find<RadioButton>(R.id.user_info_update_gender_female).isChecked = true }
        phone.until { find<TextView>(R.id.user_info_sex_text).text == phone.app.getString(R.string.user_info_sex_female) }
        save(phone, R.id.user_info_what_s_up_btn) { find<EditText>(R.id.user_info_update_whatsupView).setText("on holiday") }
        phone.until { find<TextView>(R.id.user_info_update_whatsup_text).text == "on holiday" }
        save(phone, R.id.user_info_other_captionBtn) { find<EditText>(R.id.user_info_update_othercaptionView).setText("likes tea") }
        phone.until { find<TextView>(R.id.user_info_update_othercaption_text).text == "likes tea" }
        save(phone, R.id.user_info_update_psw_btn) {
            find<EditText>(R.id.user_info_update_user_psw_old_psw).setText("secret1")
            find<EditText>(R.id.user_info_update_user_psw_new_psw).setText("secret2")
            find<EditText>(R.id.user_info_update_user_psw_repeat_new_psw).setText("secret2")
        }
        // Waits for both the success toast and a working login with the new password, since the
        // checks below log in with secret2.
        phone.until { ShadowToast.getTextOfLatestToast() == phone.app.getString(R.string.user_info_update_success) && GiftHttpApi.login(mail, "secret2").isSuccess }

        val saved = GiftHttpApi.parseRosterElement(GiftHttpApi.login(mail, "secret2").returnValue as String)
        assertEquals("Pia Two", saved.nickname)
        // The female choice comes back from the server as "0".
        assertEquals("0", saved.user_sex)
        assertEquals("on holiday", saved.whatsUp)
        assertEquals("likes tea", saved.userDesc)
    }

    @Test
    fun aWhatsUpIsSavedByAUserWhoHasNoneYet() {
        val phone = ImSteps.start()
        val mail = ImTestSupport.uniqueMail("Una")
        // The user is registered through ImTestSupport, and its what's-up is cleared before the
        // first login.
        val uid = ImTestSupport.register("Una", mail, "secret1")
        // the server's record holds no what's-up at all, not even empty text
        GiftHttpApi.submitWhatsUpUpdate(null, uid)
        openProfile(phone, mail)
        // The app's current user must carry null, which is the case this save has to handle.
        assertNull(ChatManager.getInstance().currentUser.whatsUp)
        save(phone, R.id.user_info_what_s_up_btn) { find<EditText>(R.id.user_info_update_whatsupView).setText("at work") }
        phone.until { find<TextView>(R.id.user_info_update_whatsup_text).text == "at work" }
        assertEquals("at work", GiftHttpApi.parseRosterElement(GiftHttpApi.login(mail, "secret1").returnValue as String).whatsUp)
    }

    @Test
    fun aWrongOldPasswordIsRefused() {
        val phone = ImSteps.start()
        val mail = ImSteps.newUser("Rex")
        openProfile(phone, mail)
        save(phone, R.id.user_info_update_psw_btn) {
            find<EditText>(R.id.user_info_update_user_psw_old_psw).setText("not-mine")
            find<EditText>(R.id.user_info_update_user_psw_new_psw).setText("secret2")
            find<EditText>(R.id.user_info_update_user_psw_repeat_new_psw).setText("secret2")
        }
        val refused = phone.app.getString(R.string.user_info_update_user_psw_old_psw_false)
        // The refusal is found by its string resource text anywhere on screen.
        phone.until { texts().contains(refused) }
        // Both passwords are checked: the old one still logs in and the new one does not.
        assertTrue(GiftHttpApi.login(mail, "secret1").isSuccess)
        assertTrue(!GiftHttpApi.login(mail, "secret2").isSuccess)
    }

    companion object {
        /** Logs [mail] in from the IM start, opens the 'more' tab and the own profile there. */
        fun openProfile(phone: Phone, mail: String): Phone {
            ImSteps.logIn(phone, mail)
            // Setting the selected item switches to the 'more' tab as a tap would.
            phone.find<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_bottom_nav_my
            // Each run(300) gives the tab and then the profile screen time to open before the
            // check.
            phone.run(300).click(R.id.main_more_settings_currentUserBtn).run(300)
            assertTrue(phone.current is UserActivity)
            return phone
        }

        /** Taps [button], fills its dialog and saves. */
        fun save(phone: Phone, button: Int, fill: Phone.() -> Unit) {
            // 100 ms lets the dialog appear before fill looks up its fields.
            phone.click(button).run(100)
            phone.fill()
            // The cast expects each field's dialog to be an AlertDialog, whose positive button
            // saves.
            phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            phone.run(100)
        }
    }
}
