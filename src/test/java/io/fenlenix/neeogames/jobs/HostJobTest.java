/*
 * Checks that launching starts neither an activity nor an intent sender request when no update is
 * offered. It also checks that sounds play at launch and when Wallet opens, and that none play
 * once the settings switch turns them off. Before each test a create listener records the shadow
 * of every MediaPlayer made, and played() counts those that have started.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SwitchCompat;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part: the Play update check and the sounds. */
public class HostJobTest extends AppRun {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void updateCheckStartsNothingWhenNoUpdateIsOffered() {
        launch();
        // Neither a started activity nor an intent sender request means the update check launched
        // no flow.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void startAndWalletSoundsPlay() {
        launch();
        // Launch alone starts exactly one sound.
        assertEquals(1, played());
        signIn(AIKO, "Neeo-pass-1");
        untilShown(R.id.bottomNavigationView);
        // Counted after sign-in, so only Wallet's sound is measured: with before = 1 the tap must
        // bring it to 2.
        int before = played();
        tab(R.id.actionWallet);
        assertEquals(before + 1, played());
    }

    @Test
    public void noSoundsWhenTheyAreOff() {
        launch();
        // Drops the launch sound's player, so only players created after this point count.
        players.clear();
        tab(R.id.actionProfile);
        tap(R.id.settingsContainer);
        SwitchCompat sounds = view(R.id.soundsSwitch);
        // One click toggles the switch; the test relies on sounds starting on, so this turns them
        // off.
        sounds.performClick();
        settle();
        activity.onBackPressed();
        settle();
        signIn(AIKO, "Neeo-pass-1");
        untilShown(R.id.bottomNavigationView);
        tab(R.id.actionWallet);
        assertNotNull(fragment(TransactionsFragment.class));
        // Zero players created is stricter than played(): no sound was even prepared.
        assertEquals(0, players.size());
    }

    /** Players that started their sound (a 1 s one may have finished by now, and the next sound releases it). */
    private int played() {
        int count = 0;
        for (ShadowMediaPlayer player : players) {
            // END also counts, because a finished player released by the next sound still played.
            if (player.getState() == ShadowMediaPlayer.State.STARTED
                    || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED
                    || player.getState() == ShadowMediaPlayer.State.END) {
                count++;
            }
        }
        return count;
    }

    /** Settles until the view shows (a sign-in may take longer than one settle on a busy machine). */
    private void untilShown(int id) {
        // The result is not checked here; the caller's next lookup fails if the view never showed.
        settleUntil(20, () -> find(id) != null);
    }
}
