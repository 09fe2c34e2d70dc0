/*
 * Registration returns a non-empty uid other than "0", and a second registration with the same
 * mail yields "0".
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.StringUtils2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImRegisterTest extends ImTestSupport {

    @Test
    public void registerGivesNewUidAndRefusesSameMail() {
        String mail = uniqueMail("reg");
        String uid = register("Reg", mail, "secret1");
        assertFalse(StringUtils2.isEmpty(uid));
        assertTrue(!uid.equals("0"));
        // "0" is what the register helper returns for a refused duplicate mail, so callers must
        // not treat it as a user.
        assertEquals("0", register("Reg again", mail, "other"));
    }
}
