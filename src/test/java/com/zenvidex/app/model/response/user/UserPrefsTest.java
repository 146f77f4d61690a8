/*
 * Round-trips a User through the preferences store. A User serialized by User.userToString and
 * written under AppConstants.userInfoKey is read back by MyApplication.getCurrentUser with its
 * phone, pass and user_id. A stored value that is not valid JSON reads back as no user.
 */
package com.zenvidex.app.model.response.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored user that the auto-login reads back at start. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void storedUserComesBackWithItsCredentials() {
        // Before anything is written, getCurrentUser yields null.
        assertNull(MyApplication.getCurrentUser());
        User user = new User();
        user.phone = "13900000000";
        user.pass = "secret";
        user.user_id = "7";
        // The serialized string goes straight into preferences, which is the only thing
        // getCurrentUser reads back here.
        PrefsUtil.putString(AppConstants.userInfoKey, User.userToString(user));

        User read = MyApplication.getCurrentUser();
        assertEquals("13900000000", read.phone);
        assertEquals("secret", read.pass);
        assertEquals("7", read.user_id);
    }

    @Test
    public void malformedStoredUserReadsAsNoUser() {
        // An opening brace with no valid JSON after it must give null, not an exception.
        PrefsUtil.putString(AppConstants.userInfoKey, "{not json");
        assertNull(MyApplication.getCurrentUser());
    }
}
