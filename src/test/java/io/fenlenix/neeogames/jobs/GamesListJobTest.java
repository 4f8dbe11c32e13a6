/*
 * Two tests that drive the app through AppRun's helpers. Each launches the app, signs in with a
 * phone and password, and waits for the home list. It then checks which view type the Games list's
 * adapter reports at its first positions and the state icon of every game row. icons() turns the
 * rows into a list of drawable ids in row order, so one assertEquals compares the whole list
 * position by position.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.dialogs.YourGamePeriodIsAlreadyUnderwayDialog;
import io.fenlenix.neeogames.screen.ui.flow.stack.StackFragment;
import io.fenlenix.neeogames.screen.ui.keys.unusedkeys.UnusedKeysDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Games tab lists the backend's games with their state, under the header of the user's mode. */
public class GamesListJobTest extends AppRun {
    /**
     * Compared with the adapter's getItemViewType results, so these must match the adapter's own
     * numbering of row kinds.
     */
    private static final int TRIAL_ROW = 1;
    private static final int ACTIVATE_FULL_MODE_HEADER = 2;
    private static final int COUNTDOWN_HEADER = 3;

    @Test
    public void playerInAGamePeriodSeesTheCountdownHeaderTheGameStatesAndHisUnusedKeys() {
        launch();
        signIn(KEN, "Neeo-pass-2");
        // settleUntil returns whether the condition held within its limit of 10; asserting it
        // makes a timeout fail here rather than as a null view later.
        assertTrue(settleUntil(10, () -> find(R.id.homeFlowRv) != null));
        assertTrue("unused keys dialog", settleUntil(10, () -> fragment(UnusedKeysDialog.class) != null));
        assertTrue(((TextView) view(R.id.unusedKeysTextView)).getText().length() > 0);
        // The dialog's button must leave a StackFragment behind, which the next line checks.
        tap(R.id.navigateToKeysButton);
        assertNotNull("the dialog leads to the Keys tab", fragment(StackFragment.class));

        tab(R.id.actionGames);
        RecyclerView list = view(R.id.homeFlowRv);
        // More than two items means at least one row beyond the first two positions; waiting for
        // it avoids checking a list that is only partly filled.
        assertTrue(settleUntil(10, () -> list.getAdapter().getItemCount() > 2));
        // For a user in a game period, the countdown header takes position 0.
        assertEquals(COUNTDOWN_HEADER, list.getAdapter().getItemViewType(0));
        // Ken finished Star Runner, plays Crystal Maze, may play the others; Moon Garden is blocked.
        assertEquals(Arrays.asList(R.drawable.ic_play_game, R.drawable.ic_play_game, R.drawable.ic_play_game,
                R.drawable.ic_play_game, R.drawable.ic_locked_game), icons(list));
    }

    @Test
    public void userWithoutAGamePeriodSeesTheDemoHeaderAndNoUnusedKeysDialog() {
        launch();
        signIn(AIKO, "Neeo-pass-1");
        assertTrue(settleUntil(10, () -> find(R.id.homeFlowRv) != null));
        RecyclerView list = view(R.id.homeFlowRv);
        assertTrue(settleUntil(10, () -> list.getAdapter().getItemCount() > 2));
        // Without a game period the order differs: trial row first, then the activate-full-mode
        // header.
        assertEquals(TRIAL_ROW, list.getAdapter().getItemViewType(0));
        assertEquals(ACTIVATE_FULL_MODE_HEADER, list.getAdapter().getItemViewType(1));
        Shell.laidOut(list);
        view(R.id.activateFullModeButton);
        assertEquals(Arrays.asList(R.drawable.ic_play_game, R.drawable.ic_play_game, R.drawable.ic_play_game,
                R.drawable.ic_play_game, R.drawable.ic_locked_game), icons(list));
        // Neither dialog may appear for this user, unlike Ken's sign-in, which raised the unused
        // keys dialog.
        assertNull(fragment(UnusedKeysDialog.class));
        assertNull(fragment(YourGamePeriodIsAlreadyUnderwayDialog.class));
    }

    /**
     * Walks Shell.gameRows in the order it returns and adds one icon per row, so five rows give
     * five ids, e.g. four play icons then the locked one.
     */
    private List<Integer> icons(RecyclerView list) {
        List<Integer> icons = new ArrayList<>();
        for (View row : Shell.gameRows(list)) {
            icons.add(Shell.stateIcon(row));
        }
        return icons;
    }
}
