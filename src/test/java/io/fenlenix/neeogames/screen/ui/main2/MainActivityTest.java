/*
 * Starts MainActivity from the package's launcher intent and lets the main looper run. It then
 * checks that the bottom navigation is visible with five tabs and that a guest token was saved in
 * the "app_data" preferences.
 */
package io.fenlenix.neeogames.screen.ui.main2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.fenlenix.neeogames.eth.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.fenlenix.neeogames.ShadowFirebaseInstanceId;

/** A first launch, as a tap on the icon starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseInstanceId.class)
public class MainActivityTest {
    @BeforeClass
    public static void standIns() {
        standin.StandIns.start();
    }

    @Test
    public void firstLaunchShowsTheHomeShellAndStoresAGuestToken() throws Exception {
        // Gives every media source a 1000 ms duration and no preparation delay, so a MediaPlayer
        // used during launch can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Ten rounds of idling the main looper with 50 ms pauses, about half a second in all, let
        // work posted from other threads reach the main thread before the checks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(5, tabs.getMenu().size());
        String token = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString("token", "");
        // The token must be "guest-android-" followed by exactly 28 characters; a missing token
        // reads as "" and fails, and the token itself is shown as the failure message.
        assertTrue(token, token.matches("guest-android-.{28}"));
    }
}
