package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.login.password.EnterPasswordFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsFragment;
import io.fenlenix.neeogames.screen.ui.profile.HomeProfileFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Log out from the settings; the app is a guest again (as at a first launch), the push token is gone from the backend,
 * and the next sign-in asks for the password again.
 */
@Config(shadows = FcmTokenShadow.class)
public class LogOutJobTest extends AccountRun {
    @Test
    public void logsOutFromSettingsAndIsAGuestAgain() {
        launch();
        signInAs(AIKO, "Neeo-pass-1");
        assertTrue(settleUntil(() -> standin.StandIns.backend().pushTokensOf(AIKO).contains(FcmTokenShadow.TOKEN)));
        tab(R.id.actionProfile);
        assertTrue(fragments().toString(), settleUntil(() -> shows(HomeProfileFragment.class)));
        openProfileAction(R.string.profile_action_settings);
        assertTrue(fragments().toString(), settleUntil(() -> shows(SettingsFragment.class)));

        tapOn(SettingsFragment.class, R.id.logoutButton);
        if (find(R.id.privateKeyTv) != null) {
            tap(R.id.okButton);
        }
        assertTrue(fragments().toString(), settleUntil(() -> !shows(SettingsFragment.class) && signedInUser().isEmpty()));
        assertTrue(settleUntil(() -> standin.StandIns.backend().pushTokensOf(AIKO).isEmpty()));
        // Back where a guest starts: the home shell on its sign-in page, as at a first launch
        assertEquals(R.id.actionProfile, selectedTab());
        view(R.id.signInButton);
        assertTrue(appData().getString("token", "").startsWith("guest-android-"));
        tab(R.id.actionGames);
        RecyclerView games = view(R.id.homeFlowRv);
        assertTrue(settleUntil(() -> games.getAdapter().getItemCount() > 2));

        // The sign-in session went with the log out: a wrong password is refused, the right one signs in
        signIn(AIKO, "Not-Aikos-pass-0");
        settleUntil(() -> errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout) != null);
        assertEquals(context().getString(R.string.error_password_wrong),
                errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout));
        assertEquals("", signedInUser());
        typeOn(EnterPasswordFragment.class, R.id.passwordValue, "Neeo-pass-1");
        tapOn(EnterPasswordFragment.class, R.id.loginButton);
        assertTrue(settleUntil(() -> AIKO.equals(signedInUser())));
    }
}
