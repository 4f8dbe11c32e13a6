package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.detail.GameDescriptionFragment;
import io.fenlenix.neeogames.screen.ui.flow.stack.StackFragment;
import io.fenlenix.neeogames.screen.ui.game.GameFragment;
import io.fenlenix.neeogames.screen.ui.gotkey.GotKeyDialog;
import io.fenlenix.neeogames.screen.ui.keys.SubscriptionKeysFragment;

import org.junit.Test;

/**
 * A game's description from the list, then playing it. The game page is the host's; the
 * test calls the page's bridge (InternalAPI) as the page would.
 */
public class PlayGameJobTest extends AppRun {

    @Test
    public void playerReadsAGamesDescriptionPlaysItToTheEndAndGetsAKey() {
        launch();
        signIn(SAM, "Neeo-pass-3");
        assertTrue(settleUntil(10, () -> find(R.id.homeFlowRv) != null));
        RecyclerView list = view(R.id.homeFlowRv);
        // The count is waited on before gameRows is called, since get(0) on its result throws if
        // no game row has been bound yet.
        assertTrue(settleUntil(10, () -> list.getAdapter().getItemCount() > 2));
        View starRunner = Shell.gameRows(list).get(0);
        String title = ((TextView) starRunner.findViewById(R.id.gameTitleTv)).getText().toString();

        // The description, from the cached list, with the play button of an available game
        starRunner.findViewById(R.id.gameDescriptionContainer).performClick();
        settle();
        assertNotNull(fragment(GameDescriptionFragment.class));
        // laidOut measures the description list at 1080 by 20000 pixels so its rows are bound and
        // findViewById can reach descriptionTv.
        RecyclerView description = Shell.laidOut(view(R.id.gameDescriptionRv));
        assertEquals(title, ((TextView) description.findViewById(R.id.descriptionTv)).getText().toString());
        assertEquals("null 0", standin.StandIns.backend().progressOf(SAM, "star-runner"));

        // The game page is loaded and its bridge calls reach the backend
        tap(R.id.button);
        GameFragment game = fragment(GameFragment.class);
        assertNotNull(game);
        WebView page = game.requireView().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/play/star-runner"));
        assertEquals("PROGRESS 0", standin.StandIns.backend().progressOf(SAM, "star-runner"));
        GameFragment.InternalApi bridge = (GameFragment.InternalApi) shadowOf(page).getJavascriptInterface("InternalAPI");
        // A request for the Loader id must answer with JSON that holds a lang key.
        assertTrue(bridge.getGameData("{\"gameId\":\"Loader\"}").contains("\"lang\""));
        bridge.setGameData("{\"gameId\":\"star-runner\",\"data\":{\"level\":2,\"data\":[{\"opened\":true,\"playing\":0},"
                + "{\"opened\":true,\"playing\":1},{\"opened\":false,\"playing\":0}]}}");
        settle();
        assertEquals("PROGRESS 2", standin.StandIns.backend().progressOf(SAM, "star-runner"));
        // A gameComplete reason ends the game: the got-key dialog appears and the backend state
        // becomes COMPLETED 3.
        bridge.submitGameState("{\"gameId\":\"star-runner\",\"data\":{\"type\":\"other\",\"data\":{\"reason\":\"gameComplete\"}}}");
        assertTrue(settleUntil(10, () -> fragment(GotKeyDialog.class) != null));
        assertEquals("COMPLETED 3", standin.StandIns.backend().progressOf(SAM, "star-runner"));

        // The got-key dialog's give button leads to the new key in the Keys tab
        tap(R.id.giveButton);
        assertNotNull(fragment(StackFragment.class));
    }

    @Test
    public void demoPlayerWhoFinishesAGameIsOfferedTheFullMode() {
        launch();
        signIn(AIKO, "Neeo-pass-1");
        assertTrue(settleUntil(10, () -> find(R.id.homeFlowRv) != null));
        RecyclerView list = view(R.id.homeFlowRv);
        assertTrue(settleUntil(10, () -> list.getAdapter().getItemCount() > 3));
        // Tapping the row's state area opens GameFragment directly, skipping the description page.
        Shell.gameRows(list).get(0).findViewById(R.id.gameStateContainer).performClick();
        settle();
        GameFragment game = fragment(GameFragment.class);
        assertNotNull(game);
        WebView page = game.requireView().findViewById(R.id.webView);
        GameFragment.InternalApi bridge = (GameFragment.InternalApi) shadowOf(page).getJavascriptInterface("InternalAPI");
        bridge.submitGameState("{\"gameId\":\"star-runner\",\"data\":{\"type\":\"other\",\"data\":{\"reason\":\"gameComplete\"}}}");
        assertTrue(settleUntil(10, () -> fragment(GotKeyDialog.class) != null));
        // For this player completion leaves the backend at "null 0", unlike the other test's
        // COMPLETED 3.
        assertEquals("null 0", standin.StandIns.backend().progressOf(AIKO, "star-runner"));
        // The sell button is tapped only if the dialog shows one; either way the OK button must
        // then carry the demo-completed label.
        if (find(R.id.sellButton) != null) {
            tap(R.id.sellButton);
        }
        assertEquals(context().getString(R.string.demo_game_completed_ok_button), ((TextView) view(R.id.okButton)).getText().toString());
        tap(R.id.okButton);
        assertTrue(settleUntil(10, () -> fragment(SubscriptionKeysFragment.class) != null));
    }
}
