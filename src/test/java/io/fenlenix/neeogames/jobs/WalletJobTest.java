/*
 * Checks the wallet tab against the seeded backend data using the JobGestures helpers. It covers
 * the balance text, the chooser that the deposit button starts, and the NG history list, which
 * grows a page at a time as it is scrolled. The second test adds six rewards to the seed and
 * resets the backend before signing in, so that the history has enough rows for a second scroll.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import io.fenlenix.neeogames.eth.R;

import org.junit.Test;

/** The wallet's balance, the deposit page, and the NG history page by page. */
public class WalletJobTest extends JobGestures {
    @Test
    public void showsBalanceDepositAndHistory() {
        signedIn(AIKO, "Neeo-pass-1");
        tab(R.id.actionWallet);
        settleUntil("the balance", () -> find(R.id.ngAmountTv) != null);
        // The seeded NG balance is shown as plain digits.
        assertEquals("1200", this.<TextView>view(R.id.ngAmountTv).getText().toString());

        tap(R.id.depositButton);
        // Deposit starts a chooser, and the intent it wraps in EXTRA_INTENT carries the wallet
        // URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context().getString(R.string.server_wallet_url), page.getDataString());

        RecyclerView list = view(R.id.homeFlowRv);
        // Row 1 opens the history, and from then on the count is the balance row, the title row,
        // and the transactions loaded so far.
        row(R.id.homeFlowRv, 1).performClick();
        settle();
        assertEquals("balance, history title and its first page", 2 + 5, list.getAdapter().getItemCount());
        scrollDown(R.id.homeFlowRv);
        // One scroll loads the rest: 2 + 5 becomes 2 + 6.
        assertEquals("Aiko's six NG transactions", 2 + 6, list.getAdapter().getItemCount());
    }

    @Test
    public void historyLoadsPageAfterPage() throws Exception {
        JsonObject seed = standin.Seed.load();
        for (int i = 0; i < 6; i++) {
            JsonObject reward = new JsonObject();
            reward.addProperty("owner", AIKO);
            reward.addProperty("currency", "NG");
            reward.addProperty("tx_type", "reward");
            reward.addProperty("amount", "10");
            // The days run from -40 to -45, one value per reward.
            reward.addProperty("days", -40 - i);
            seed.getAsJsonArray("transactions").add(reward);
        }
        // The reset must come before signing in so that the screens load the extended data.
        standin.StandIns.backend().reset(seed);
        signedIn(AIKO, "Neeo-pass-1");
        tab(R.id.actionWallet);
        settleUntil("the balance", () -> find(R.id.ngAmountTv) != null);
        RecyclerView list = view(R.id.homeFlowRv);
        row(R.id.homeFlowRv, 1).performClick();
        settle();
        scrollDown(R.id.homeFlowRv);
        // With 6 seeded and 6 added there are 12: open gives 2 + 5, the first scroll gives 2 + 10,
        // and the second gives 2 + 12.
        assertEquals(2 + 10, list.getAdapter().getItemCount());
        scrollDown(R.id.homeFlowRv);
        assertEquals("Aiko's twelve NG transactions", 2 + 12, list.getAdapter().getItemCount());
    }
}
