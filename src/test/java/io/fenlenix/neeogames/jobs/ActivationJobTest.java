package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.dialogs.YourGamePeriodIsAlreadyUnderwayDialog;
import io.fenlenix.neeogames.screen.ui.keys.ViewState;
import io.fenlenix.neeogames.screen.ui.keys2.KeyActivationViewModel;
import io.fenlenix.neeogames.screen.ui.keys2.SubscriptionFragment;

import org.junit.After;
import org.junit.Test;

import standin.StandIns;

/**
 * Activating the full game with an entered key (from the games list it leads to the premium plans; from the
 * "game period underway" dialog it activates the key), and premium.
 */
public class ActivationJobTest extends KeysRun {
    @After
    public void noOwnedPurchase() {
        BillingClient.setOwnedPurchaseForTests(null);
    }

    /** Aiko enters her key on the activation screen and goes on to the plans. */
    private void enterKeyAndGoToPlans() {
        signInAs(AIKO, 1);
        tap(R.id.activateFullModeButton);
        settleUntil("the key field", () -> find(R.id.keyEt) != null);
        type(R.id.keyEt, "NEEO-7Q2M-K4TX");
        tapText(string(R.string.activate_subscription_key));
        settleUntil("the premium plans", () -> fragment(SubscriptionFragment.class) != null);
    }

    @Test
    public void enteredKeyLeadsToThePlansPricedFromTheStore() {
        enterKeyAndGoToPlans();
        // PriceSelector shows the subscription products' prices
        settleUntil("the prices", () -> findText("$2.49") != null);
        assertNotNull(screen(), findText("$6.99"));
        assertNotNull(screen(), findText("$12.99"));
    }

    @Test
    public void unpaidPurchaseStaysOnThePlansAndStartsNoPeriod() {
        enterKeyAndGoToPlans();
        tapText(string(R.string.game_subscription_1_month));
        tap(R.id.buyButton);
        KeyActivationViewModel model = new ViewModelProvider(fragment(SubscriptionFragment.class)).get(KeyActivationViewModel.class);
        settleUntil("the purchase ends", () -> model.getEnteredKeyState().getValue() instanceof ViewState.Failure);
        // the screen shows only Loading and Success; a failed purchase just ends the loading
        assertNotNull(fragment(SubscriptionFragment.class));
        assertNull(findText(string(R.string.subscription_key_activated)));
        assertEquals(0L, StandIns.backend().periodUntil(AIKO));
    }

    /** The Play purchase of a month that a test makes the store hold. */
    private static void ownMonthPurchase() throws Exception {
        BillingClient.setOwnedPurchaseForTests(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"io.fenlenix.neeogames.eth\","
                + "\"productId\":\"month.purchase.premium\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature"));
    }

    @Test
    public void paidPurchaseStartsTheGamePeriod() throws Exception {
        ownMonthPurchase();
        enterKeyAndGoToPlans();
        tapText(string(R.string.game_subscription_1_month));
        tap(R.id.buyButton);
        settleUntil("the period", () -> StandIns.backend().periodUntil(AIKO) > System.currentTimeMillis());
        settleUntil("the activated dialog", () -> findText(string(R.string.subscription_key_activated)) != null);
    }

    @Test
    public void subscriberStartsTheGamePeriodWithAKeyFromTheUnderwayDialog() {
        StandIns.backend().subscribeOnPlay(AIKO);
        signInAs(AIKO, 1);
        settleUntil("the underway dialog", () -> fragment(YourGamePeriodIsAlreadyUnderwayDialog.class) != null);
        tap(R.id.navigateToKeysButton);
        settleUntil("the key field", () -> find(R.id.keyEt) != null);
        // With the key list open, a wrong key shows its error under the field
        settleUntil("the keys received", () -> findText("Obtained in games") != null);
        if (findText("NEEO-W8RN-2ZEC") == null) {
            tapText("Obtained in games");
        }
        settleUntil("the received key", () -> findText("NEEO-W8RN-2ZEC") != null);
        type(R.id.keyEt, "NEEO-0000-0000");
        tapText(string(R.string.activate_subscription_key));
        settleUntil("the key error", () -> find(R.id.keyErrorContainer) != null);
        type(R.id.keyEt, "NEEO-7Q2M-K4TX");
        tapText(string(R.string.activate_subscription_key));
        settleUntil("the period", () -> StandIns.backend().periodUntil(AIKO) > System.currentTimeMillis());
        assertNull(fragment(SubscriptionFragment.class));
        // The activated dialog's OK leads to the games list, out of its trial header
        settleUntil("the activated dialog", () -> findText(string(R.string.subscription_key_activated)) != null);
        tap(R.id.okButton);
        settleUntil("the games list", () -> find(R.id.homeFlowRv) != null && find(R.id.keyEt) == null);
        settleUntil("no trial header", () -> find(R.id.activateFullModeButton) == null);
    }

    @Test
    public void unfinishedPurchaseIsRestoredOnTheActivationScreen() throws Exception {
        ownMonthPurchase();
        signInAs(AIKO, 1);
        // as the app leaves it when it stops between the Play purchase of a chosen key and its verification
        new UserPreferences(context(), new Gson()).setActivationKey("k-1001");
        tap(R.id.activateFullModeButton);
        settleUntil("the period", () -> StandIns.backend().periodUntil(AIKO) > System.currentTimeMillis());
    }

    @Test
    public void chosenKeyPaidStartsTheGamePeriod() throws Exception {
        ownMonthPurchase();
        signInAs(AIKO, 1);
        tap(R.id.activateFullModeButton);
        settleUntil("the keys received", () -> findText("Obtained in games") != null);
        if (findText("NEEO-W8RN-2ZEC") == null) {
            tapText("Obtained in games");
        }
        settleUntil("the received key", () -> findText("NEEO-W8RN-2ZEC") != null);
        tapText("NEEO-W8RN-2ZEC");
        tapText(string(R.string.activate_subscription_key));
        settleUntil("the premium plans", () -> fragment(SubscriptionFragment.class) != null);
        tapText(string(R.string.game_subscription_1_month));
        tap(R.id.buyButton);
        settleUntil("the period", () -> StandIns.backend().periodUntil(AIKO) > System.currentTimeMillis());
    }
}
