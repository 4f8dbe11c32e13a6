package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.keys.purchase.PurchaseKeyDialog;
import io.fenlenix.neeogames.screen.ui.keys.purchase2.SellKeyFragment;

import java.util.List;

import org.junit.Test;

import standin.StandIns;

/** Buy a key on the market, put a key up for sale. */
public class KeyMarketJobTest extends KeysRun {
    /** Opens the market tab and taps "buy" on the offer whose price shows this amount (the backend's wei, as shown). */
    private void buyOfferPriced(String wei) {
        signInAs(AIKO, 1);
        tab(R.id.actionKeys);
        selectTab(R.id.tabLayout, 1);
        settleUntil("the offer at " + wei, () -> all(R.id.keyPriceTv).stream()
                .anyMatch(price -> ((TextView) price).getText().toString().startsWith(wei + " ")));
        List<View> prices = all(R.id.keyPriceTv);
        for (int i = 0; i < prices.size(); i++) {
            if (((TextView) prices.get(i)).getText().toString().startsWith(wei + " ")) {
                all(R.id.purchaseKeyButton).get(i).performClick();
            }
        }
        settleUntil("the purchase dialog", () -> fragment(PurchaseKeyDialog.class) != null);
        view(R.id.purchaseButton).performClick();
    }

    @Test
    public void boughtKeyIsTheUsersAndTheWalletIsCharged() {
        buyOfferPriced("12000000000000000");
        // Closed while the purchase runs, the dialog leaves Aiko on the Keys tab
        tap(R.id.closeIv);
        settleUntil("the key is Aiko's", () -> AIKO.equals(StandIns.backend().keyOwner("k-3002")));
        assertEquals("0.338", StandIns.backend().ethOf(AIKO));
        assertEquals("1.212", StandIns.backend().ethOf(SAM));
        // where "My keys" shows the bought key among the keys she bought
        selectTab(R.id.tabLayout, 0);
        settleUntil("the bought keys", () -> findText(string(R.string.keys_available)) != null);
        if (findText("NEEO-W8RN-2ZEC") == null) {
            tapText(string(R.string.keys_available));
        }
        settleUntil("the bought key", () -> findText("NEEO-F8EU-2LWN") != null);
    }

    @Test
    public void notEnoughEthShowsItsMessageInTheDialog() {
        buyOfferPriced("400000000000000000");
        settleUntil("the error", () -> findText(string(R.string.dialog_insufficient_eth_message)) != null);
        assertEquals(SAM, StandIns.backend().keyOwner("k-3005"));
        assertEquals("0.35", StandIns.backend().ethOf(AIKO));
    }

    /** Aiko opens her achieved key and chooses to sell it (with none of her keys on sale, so the dialog offers it). */
    private void openSellScreen() {
        StandIns.backend().withdrawFromSale("k-1004");
        openAikosAchievedKey();
        tap(R.id.sellButton);
        settleUntil("the sell screen", () -> fragment(SellKeyFragment.class) != null);
    }

    @Test
    public void keyPutUpForSale() {
        openSellScreen();
        type(R.id.priceEt, "0.05");
        tap(R.id.putUpForSellKeyButton);
        settleUntil("the key is for sale", () -> "0.05".equals(StandIns.backend().keyPrice("k-1001")));
        assertNull(StandIns.backend().keyPrice("k-1002"));
        // The "put up for sale" dialog's OK leaves the sell screen for a new games root
        settleUntil("the sale dialog", () -> find(R.id.okButton) != null);
        tap(R.id.okButton);
        settleUntil("the games root", () -> fragment(SellKeyFragment.class) == null && find(R.id.homeFlowRv) != null);
    }

    @Test
    public void clearedPriceIsRefusedWithoutARequest() {
        openSellScreen();
        type(R.id.priceEt, "0.05");
        type(R.id.priceEt, "");
        tap(R.id.putUpForSellKeyButton);
        settleUntil("the price error", () -> findText(string(R.string.error_incorrect_price)) != null);
        assertNull(StandIns.backend().keyPrice("k-1001"));
    }
}
