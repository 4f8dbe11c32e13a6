/*
 * One long test that walks the bottom navigation, first as a guest, then as a signed-in user, and
 * ends on the News tab's badge. As a guest, Keys and Wallet each raise NeedToSignInDialog, which
 * is closed every time, and their fragments never appear. After signIn every tab opens its
 * fragment with no dialog. The badge is then checked against unreadInRoom(), which counts unread
 * rows on a separate thread, and badges() collects the badge views under the tab.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.domain.NewsModel;
import io.fenlenix.neeogames.screen.ui.dialogs.NeedToSignInDialog;
import io.fenlenix.neeogames.screen.ui.flow.FlowFragment;
import io.fenlenix.neeogames.screen.ui.flow.stack.StackFragment;
import io.fenlenix.neeogames.screen.ui.home.container.ContainerFragment;
import io.fenlenix.neeogames.screen.ui.profile.ProfileFragment;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The home shell's tabs for a guest and for a signed-in user, and the News tab's unread badge. */
public class HomeShellJobTest extends AppRun {

    @Test
    public void guestIsAskedToSignInForKeysAndWalletAndASignedInUserReachesEveryTab() {
        launch();
        assertNotNull("a guest starts on the guest Profile page", fragment(ContainerFragment.class));
        view(R.id.signInButton);
        view(R.id.signUpButton);
        view(R.id.settingsContainer);
        view(R.id.helpContainer);
        tab(R.id.actionGames);
        assertNotNull(fragment(FlowFragment.class));
        view(R.id.homeFlowRv);
        tab(R.id.actionNews);
        assertNotNull(fragment(io.fenlenix.neeogames.screen.ui.news.HomeFragment.class));
        // Each pass closes its dialog, so the next gated tab starts with no dialog shown; the
        // assertNull proves the close worked.
        for (int gated : new int[] {R.id.actionKeys, R.id.actionWallet}) {
            tab(gated);
            assertNotNull(fragment(NeedToSignInDialog.class));
            view(R.id.messageTitleTv);
            tap(R.id.closeIv);
            assertNull(fragment(NeedToSignInDialog.class));
        }
        // The gated tabs must not have opened their fragments behind the dialog.
        assertNull(fragment(StackFragment.class));
        assertNull(fragment(TransactionsFragment.class));

        signIn(AIKO, "Neeo-pass-1");
        // Pairs of tab id and expected fragment class. Keys and Wallet come first to show they are
        // no longer gated, and each tab is opened from the one before it.
        Object[][] tabs = {
                {R.id.actionKeys, StackFragment.class},
                {R.id.actionWallet, TransactionsFragment.class},
                {R.id.actionNews, io.fenlenix.neeogames.screen.ui.news.HomeFragment.class},
                {R.id.actionProfile, ProfileFragment.class},
                {R.id.actionGames, FlowFragment.class},
        };
        for (Object[] t : tabs) {
            tab((Integer) t[0]);
            // The class's simple name is the failure message, so a failed step names its tab.
            assertNotNull(((Class<?>) t[1]).getSimpleName(), fragment((Class<? extends androidx.fragment.app.Fragment>) t[1]));
            assertNull(fragment(NeedToSignInDialog.class));
        }

        // The badge shows once, with the count of unread news saved in Room: of the first page (the
        // five newest news) Aiko has read one, where the guest before her had read none.
        View newsTab = view(R.id.actionNews);
        // Both the Room count and the badge text arrive asynchronously, so the wait needs both: 4
        // unread rows and a first badge reading "4".
        assertTrue(settleUntil(10, () -> unreadInRoom() == 4 && badges(newsTab).size() > 0
                && "4".contentEquals(((TextView) badges(newsTab).get(0).findViewById(R.id.badgeText)).getText())));
        List<View> badges = badges(newsTab);
        // Exactly one badge: a second badge view under the tab would fail here even though the
        // text matched.
        assertEquals("one badge on the News tab", 1, badges.size());
        assertEquals(String.valueOf(unreadInRoom()), ((TextView) badges.get(0).findViewById(R.id.badgeText)).getText().toString());
    }

    private static List<View> badges(View newsTab) {
        return Shell.all(newsTab, R.id.notificationBadge, new ArrayList<>());
    }

    /** Unread news rows in the app's Room database (read off the main thread, as Room requires). */
    private static int unreadInRoom() {
        // Adds 1 for each unread row; five stored news with one read give 4.
        FutureTask<Integer> count = new FutureTask<>(() -> {
            int unread = 0;
            for (NewsModel news : NeeoDatabase.Companion.getInstance().getNewsRepository().getAll()) {
                unread += news.isRead() ? 0 : 1;
            }
            return unread;
        });
        // Runs on its own thread because Room refuses queries on the main thread.
        new Thread(count).start();
        try {
            // Waits at most 5 seconds; a timeout, an interruption or an exception from the query
            // becomes an AssertionError carrying the cause.
            return count.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
