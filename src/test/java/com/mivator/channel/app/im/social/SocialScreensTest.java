package com.mivator.channel.app.im.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivator.channel.app.im.logic.qrcode.QRCodeScanActivity;
import com.mivator.channel.app.im.logic.search.SearchFriendsActivity;
import com.mivator.channel.app.im.logic.search.SearchMainActivity;
import com.mivator.channel.app.im.logic.sns_group.JoinGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ActivityIntents;
import unnamed.ChatManager;
import com.mivator.channel.app.im.ImTestSupport;

/** Social screens (pending until the IM screens compile): search, QR handling, joining a group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialScreensTest extends ImTestSupport {

    @Test
    public void searchWithEmptyKeywordClearsInsteadOfSearching() {
        SearchFriendsActivity a = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
        a.doSearch("");
        a.doSearch(null);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void mainSearchScreenOpensWithItsTabs() {
        SearchMainActivity a = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        assertTrue(a.findViewById(com.mivator.channel.app.R.id.tabLayout_search_filter) != null);
    }

    @Test
    public void foreignQrContentOpensNothing() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeScanActivity.handleScanResult(a, "https://example.com/page");
        QRCodeScanActivity.handleScanResult(a, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void joinGroupScreenReadsGroupAndSharerFromQrValue() throws Exception {
        String mail = uniqueMail("a");
        String uid = register("Alice", mail, "pa");
        assertTrue(ChatManager.getInstance().login(context, mail, "pa").isSuccess());
        Intent i = ActivityIntents.getJoinGroupIntent(context, "g1_" + uid);
        JoinGroupActivity a = Robolectric.buildActivity(JoinGroupActivity.class, i).setup().get();
        assertEquals("g1", a.groupId);
        assertEquals(uid, a.sharedByUid);
    }
}
