/*
 * Checks what UserPreferences and AppSettings read back after writes, and what an unset or empty
 * value reads as. Each test builds fresh instances on the Robolectric application context.
 */
package io.fenlenix.neeogames.application.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import io.fenlenix.neeogames.model.domain.UserProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What UserPreferences and AppSettings give back after a write, and what "not set" reads as. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesRoundTripTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userEntriesAreKeptPerUser() {
        UserPreferences prefs = new UserPreferences(context, new Gson());
        assertNull(prefs.getToken());
        // An empty token is stored, yet it reads back as null, the same as never set.
        prefs.setToken("");
        assertNull(prefs.getToken());
        prefs.setToken("t1");
        assertEquals("t1", prefs.getAuthToken());

        prefs.saveUser("123");
        prefs.saveValidUntil(99L);
        prefs.setActivationKey("key-id");
        // The private key is saved for phone 456 while 123 is the user, so it is not visible yet.
        prefs.savePrivateKey("456", "other-phone-key");
        assertEquals(Long.valueOf(99L), prefs.getValidUntil());
        assertEquals("key-id", prefs.getActivationKey());
        assertNull(prefs.getPrivateKey());
        prefs.saveValidUntil(null);
        assertNull(prefs.getValidUntil());

        // After switching to 456, that phone's key shows and 123's activation key does not. Both
        // entries are kept per user.
        prefs.saveUser("456");
        assertEquals("other-phone-key", prefs.getPrivateKey());
        assertNull(prefs.getActivationKey());
    }

    @Test
    public void profileNeedsPhoneAndName() {
        UserPreferences prefs = new UserPreferences(context, new Gson());
        prefs.saveUser("123");
        assertNull(prefs.getUserDetails());
        assertNull(prefs.getGames());
        // A profile with a null name reads back as no profile at all.
        prefs.saveUserDetails(new UserProfileModel(null, "123", null));
        assertNull(prefs.getUserDetails());
        prefs.saveUserDetails(new UserProfileModel("Ann", "123", null));
        assertEquals("Ann", prefs.getUserDetails().getName());
    }

    @Test
    public void deviceSettingsDefaultOnAndEmptyTokenIsNone() {
        AppSettings settings = new AppSettings(context);
        assertTrue(settings.isSoundsEnabled());
        assertTrue(settings.isPushNotificationsEnabled());
        assertNull(settings.getFcmToken());
        // An empty FCM token reads as null, like the unset default.
        settings.saveFcmToken("");
        assertNull(settings.getFcmToken());
        settings.saveFcmToken("fcm");
        settings.setSoundsEnabled(false);
        // A new instance reads the saved values, so they live in the preferences store rather than
        // in the object.
        AppSettings reopened = new AppSettings(context);
        assertEquals("fcm", reopened.getFcmToken());
        assertFalse(reopened.isSoundsEnabled());
    }
}
