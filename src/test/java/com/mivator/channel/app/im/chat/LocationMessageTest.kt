/*
 * Checks sending a location from the friend chat. The phone's position and the places the search
 * knows are both faked. The places come from the amap.places system property as
 * name@latitude,longitude entries joined by ';'. GetLocationActivity lists the phone's own place
 * and then the known places within reach, nearest first. SearchLocationActivity finds places by
 * keyword, and a picked place is sent to Bob as a location that opens in ViewLocationActivity. The
 * second test gives no position fix and checks that a place picked in the search heads the list,
 * followed by the places around it.
 */
package com.mivator.channel.app.im.chat

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.eva.widget.SearchInputView
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta
import com.mivator.channel.app.im.logic.chat_root.sendlocation.GetLocationActivity
import com.mivator.channel.app.im.logic.chat_root.sendlocation.SearchLocationActivity
import com.mivator.channel.app.im.logic.chat_root.sendlocation.ViewLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A place picked near the phone's position from the friend chat's "+" panel is sent as a location; tapping it shows it. */
@RunWith(RobolectricTestRunner::class)
class LocationMessageTest {
    @Test
    fun aPlaceNearThePhoneIsPickedSentReachesTheFriendAndOpens() {
        val (_, bob, phone, _) = ChatSteps.friendChat()
        // The phone stands in the People's Square; the places the search knows lie near it and far away.
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2304; longitude = 121.4737; time = System.currentTimeMillis() }
        shadowOf(phone.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
        // Seen from the phone, 人民公园 lies about 0.23 km away, 外滩 about 1.9 km and 西湖 about 170 km.
        // That is why only the first two are offered, in that order.
        System.setProperty("amap.places", "西湖@30.2460,120.1500;外滩@31.2400,121.4900;人民公园@31.2323,121.4727")

        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "位置")
        phone.until { current is GetLocationActivity }
        // Row 0 is the phone's own place, then the places within reach, nearest first; the far lake is not offered.
        val rows = (phone.current as GetLocationActivity).poiListWrapper.getPoiItems()
        phone.until { rows.size == 3 }
        // Row 0 carries the phone's own latitude, to within 1e-6.
        assertEquals(31.2304, rows[0].latLonPoint.latitude, 1e-6)
        assertEquals(listOf("人民公园", "外滩"), rows.drop(1).map { it.title })
        // The search button at the left shows its icon, not Back's "<". A search that finds nothing says so, a later one
        // that finds the place shows it without that word; Back (its icon) returns to the picker.
        val search = phone.find<Button>(R.id.widget_title_left_generalBtn)
        // Checks that the left button shows only an icon, with no text.
        assertTrue(ImSteps.showsIcon(search) && search.text.isEmpty())
        phone.tap(search).until { current is SearchLocationActivity }
        val input = phone.find<SearchInputView>(R.id.search_input_toolbar_search_input_view)
        // 故宫 is not among the known places, so the search must say it found nothing.
        input.setKeyword("故宫")
        phone.until { texts().contains("没有找到您想要的位置") }
        input.setKeyword("外滩")
        // After the second search the result list is shown, and the earlier no-result text must be
        // gone.
        phone.until { find<RecyclerView>(R.id.chatting_location_search_activity_recyclerview).isShown }
        assertFalse(phone.texts().contains("没有找到您想要的位置"))
        // The search screen reuses the same id for its back button, so it is looked up again on
        // the new screen.
        val back = phone.find<Button>(R.id.widget_title_left_generalBtn)
        assertTrue(ImSteps.showsIcon(back))
        phone.tap(back).until { current is GetLocationActivity }
        // Picks the place in the list, then the right title button sends it.
        ChatSteps.tap(phone, "人民公园")
        phone.click(R.id.widget_title_right_generalBtn)

        phone.until { bob.got.size == 1 }
        // Checks the type field a location message arrives with.
        assertEquals(8, bob.got[0].get("typeu").asInt)
        val sent = LocationMeta.fromJSON(bob.got[0].get("content").asString)!!
        assertEquals("人民公园", sent.locationTitle)
        // The sent latitude is the one given for 人民公园 in the property.
        assertEquals(31.2323, sent.latitude, 1e-6)

        // Ann taps the location in the chat: the location screen opens on it.
        ChatSteps.tap(phone, "人民公园")
        phone.until { current is ViewLocationActivity }
        // its navigation icon and the title bar's more button show what they do
        assertNotNull(phone.find<ImageView>(R.id.chatting_view_location_activity_ivNavigationTo).drawable)
        assertTrue(ImSteps.showsIcon(phone.find(R.id.widget_title_right_generalBtn)))
        bob.logout()
    }

    @Test
    fun aPlacePickedInTheSearchBeforeAnyFixShowsThePlacesAroundIt() {
        // No permission is granted and no location is simulated, so locating fails.
        val (_, bob, phone, _) = ChatSteps.friendChat()
        // The phone has no position fix: locating fails.
        System.setProperty("amap.places", "西湖@30.2460,120.1500;外滩@31.2400,121.4900;人民公园@31.2323,121.4727")
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "位置")
        phone.until { current is GetLocationActivity }
        // The list is read before the search and polled after it, as in the first test.
        val rows = (phone.current as GetLocationActivity).poiListWrapper.getPoiItems()
        phone.click(R.id.widget_title_left_generalBtn).until { current is SearchLocationActivity }
        phone.find<SearchInputView>(R.id.search_input_toolbar_search_input_view).setKeyword("外滩")
        // The search is limited to the result list, because the input itself holds 外滩 and would
        // match first otherwise.
        ChatSteps.tap(phone, "外滩", R.id.chatting_location_search_activity_recyclerview)
        phone.until { current is GetLocationActivity }
        // The picked place heads the list, then the places around it, nearest first.
        phone.until { rows.size == 3 }
        // The picked 外滩 comes first. The places around it follow, nearest first: 外滩 itself at
        // distance 0, then 人民公园 about 1.9 km away. 西湖, far off, is not offered.
        assertEquals(listOf("外滩", "外滩", "人民公园"), rows.map { it.title })
        bob.logout()
    }
}
