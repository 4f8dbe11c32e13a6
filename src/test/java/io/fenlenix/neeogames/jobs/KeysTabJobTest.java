/*
 * One test that opens the Keys tab and expands each section of Aiko's keys, then asserts that
 * every listed key shows. It switches to the market tab and waits for buy buttons. Back on tab 0,
 * it opens an achieved key's dialog and checks that copying puts that key on the clipboard.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.home.keys.key.GameKeyDialog;

import org.junit.Test;

/** The Keys tab shows the user's keys by kind and the market's keys; an achieved key opens its dialog. */
public class KeysTabJobTest extends KeysRun {
    @Test
    public void keysByKindThenMarketThenAnAchievedKeyOpensItsDialog() {
        signInAs(AIKO, 1);
        tab(R.id.actionKeys);
        settleUntil("Aiko's keys", () -> findText("Obtained in games") != null);
        tapText("Obtained in games");
        // Each tap expands a section; findText only sees visible text, so every section must be
        // open before the keys are checked.
        for (String section : new String[]{"On sale", "Sent to friends", "Available", "Sold", "Outdated"}) {
            tapText(section);
        }
        for (String key : new String[]{"NEEO-5KJF-B6UY", "NEEO-Y9SA-3FJH", "NEEO-W8RN-2ZEC", "NEEO-3HVD-9PLA",
                "NEEO-H7PE-4NQW", "NEEO-R2LB-6VKD", "NEEO-C1XG-8TMS"}) {
            // The screen dump in the message shows what was visible when a key is missing.
            assertNotNull(key + "\n" + screen(), findText(key));
        }

        selectTab(R.id.tabLayout, 1);
        // At least five buy buttons show the market's offers have loaded.
        settleUntil("the market's keys", () -> all(R.id.purchaseKeyButton).size() >= 5);

        selectTab(R.id.tabLayout, 0);
        tapText("NEEO-7Q2M-K4TX");
        settleUntil("the key's dialog", () -> fragment(GameKeyDialog.class) != null);
        tap(R.id.copyTv);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copying must place the key's text as the first item of the primary clip.
        assertEquals("NEEO-7Q2M-K4TX", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
