package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import io.fenlenix.neeogames.application.fcm.NeeoFirebaseMessagingService;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.audio.AudioPlayer;
import io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsFragment;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push and sound switches take effect, terms open, change password is reached. */
public class SettingsJobTest extends JobGestures {
    @Test
    public void switchesTermsAndChangePassword() throws Exception {
        signedIn(AIKO, "Neeo-pass-1");
        newFcmToken("fcm-aiko");
        assertEquals(Collections.singletonList("fcm-aiko"), tokens());
        openSettings();

        tap(R.id.pushSwitch);
        settleUntil("the token deleted", () -> tokens().isEmpty());
        tap(R.id.pushSwitch);
        settleUntil("the token registered again", () -> tokens().size() == 1);

        MediaPlayer before = player();
        tap(R.id.soundsSwitch);
        tab(R.id.actionWallet);
        // The same MediaPlayer object after the wallet tab means no new player was made, so no
        // sound; a different one after re-enabling means one was.
        assertSame("no sound played", before, player());
        openSettings();
        tap(R.id.soundsSwitch);
        tab(R.id.actionWallet);
        assertNotSame("the wallet sound played", before, player());
        openSettings();

        tap(R.id.termsButton);
        // The terms button starts an intent that wraps another in EXTRA_INTENT; the inner one must
        // point at the Google Docs viewer with the URL-encoded terms URL.
        Intent page = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(context().getString(R.string.url_terms)),
                page.getDataString());

        tap(R.id.changePasswordButton);
        assertNotNull(fragment(ChangePasswordFragment.class));
    }

    /** The push switch is kept: a token Firebase hands over later is not sent while push is off. */
    @Test
    public void pushOffHoldsForANewToken() {
        signedIn(AIKO, "Neeo-pass-1");
        newFcmToken("fcm-aiko");
        openSettings();
        tap(R.id.pushSwitch);
        settleUntil("the token deleted", () -> tokens().isEmpty());

        newFcmToken("fcm-aiko-renewed");
        // An empty list, and not one holding only the renewed token, shows that onNewToken left
        // the backend untouched.
        assertEquals(Collections.emptyList(), tokens());
    }

    /** Profile tab, then its settings entry unless the tab still shows the settings screen. */
    private void openSettings() {
        tab(R.id.actionProfile);
        // Row 3 of homeFlowRv is taken as the settings entry on the profile tab; it is tapped only
        // when the switch is not already on screen.
        if (find(R.id.pushSwitch) == null) {
            tapRow(R.id.homeFlowRv, 3);
        }
        settleUntil("the settings screen", () -> fragment(SettingsFragment.class) != null && find(R.id.pushSwitch) != null);
    }

    private static List<String> tokens() {
        return standin.StandIns.backend().pushTokensOf(AIKO);
    }

    /** Firebase hands the app a new token, as it does on a device. */
    private static void newFcmToken(String token) {
        // Each call builds and creates a service of its own, so each token goes through onNewToken
        // as a separate delivery.
        Robolectric.setupService(NeeoFirebaseMessagingService.class).onNewToken(token);
        settle();
    }

    private MediaPlayer player() throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("soundPlayer");
        field.setAccessible(true);
        AudioPlayer audio = (AudioPlayer) field.get(activity);
        return audio.mediaPlayer;
    }
}
