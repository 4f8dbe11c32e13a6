/*
 * Tests that drive the key sharing screens through KeysRun's helpers and check the result in the
 * StandIns backend. The backend gives the owner of a key and each phone's alert lines, written as
 * kind, other party's phone and a read flag. openKensRequest brings Aiko from the alerts tab to
 * the key choice for Ken's request. The last three tests answer it by sharing a key, by sharing
 * after a refused key, or by refusing.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.keys.ask.AskKeyFragment;
import io.fenlenix.neeogames.screen.ui.keys.share.ShareKeyFragment;

import org.junit.Test;

import standin.StandIns;

/** Give a key by phone, ask a friend for a key, answer a friend's request from its alert. */
public class KeyGiftJobTest extends KeysRun {
    @Test
    public void givenKeyIsTheFriends() {
        openAikosAchievedKey();
        tap(R.id.giveButton);
        settleUntil("the give screen", () -> fragment(ShareKeyFragment.class) != null);
        tap(R.id.requestViaPhoneIv);
        type(R.id.phoneEt, KEN);
        tap(R.id.shareKeyButton);
        // Polls the backend until k-1001's owner becomes Ken's phone.
        settleUntil("Ken holds the key", () -> KEN.equals(StandIns.backend().keyOwner("k-1001")));
        // Ken gets an unread key_received alert naming Aiko as sender.
        assertTrue(StandIns.backend().alertLinesOf(KEN).contains("key_received " + AIKO + " false"));
    }

    @Test
    public void askedFriendGetsAnAlert() {
        signInAs(AIKO, 1);
        tap(R.id.activateFullModeButton);
        // The activation screen is found by its ask-key option's title text.
        settleUntil("the activation screen", () -> findText(string(R.string.option_ask_key_title)) != null);
        tapText(string(R.string.option_ask_key_title));
        settleUntil("the ask screen", () -> fragment(AskKeyFragment.class) != null);
        tap(R.id.requestViaPhoneIv);
        type(R.id.phoneEt, KEN);
        tap(R.id.askKeyButton);
        settleUntil("Ken's alert", () -> StandIns.backend().alertLinesOf(KEN).contains("ask_key " + AIKO + " false"));
    }

    /** Aiko opens Ken's key request (seeded alert a-105) from the alerts tab. */
    private void openKensRequest() {
        signInAs(AIKO, 1);
        tab(R.id.actionNews);
        // Position 1 of the tab layout is the alerts list.
        selectTab(R.id.tabLayout, 1);
        settleUntil("Ken's request", () -> findText("Key request") != null);
        tapText("Key request");
        settleUntil("the keys to share", () -> findText("Obtained in games") != null);
    }

    @Test
    public void requestAnsweredWithAKey() {
        openKensRequest();
        tapText("Obtained in games");
        // The first shown key container, in view tree order, is the key that gets shared.
        all(R.id.keyContainerRoot).get(0).performClick();
        settle();
        tap(R.id.shareButton);
        settleUntil("Ken got a key", () -> StandIns.backend().alertLinesOf(KEN).contains("key_received " + AIKO + " false"));
        // The request becomes read: its line's flag turns to true.
        settleUntil("the request read", () -> StandIns.backend().alertLinesOf(AIKO).contains("ask_key " + KEN + " true"));
        // Aiko's unrelated update_app alert must still read false, so answering marks only the
        // request.
        assertTrue("only the request is read: " + StandIns.backend().alertLinesOf(AIKO),
                StandIns.backend().alertLinesOf(AIKO).contains("update_app null false"));
    }

    @Test
    public void requestAnsweredWithAKeyAfterARefusedOne() {
        openKensRequest();
        // A made-up key the backend refuses; the error view appearing proves the refusal before a
        // real key is shared.
        type(R.id.keyEt, "NEEO-0000-0000");
        tap(R.id.shareButton);
        settleUntil("the refusal", () -> find(R.id.keyErrorTv) != null);
        tapText("Obtained in games");
        all(R.id.keyContainerRoot).get(0).performClick();
        settle();
        tap(R.id.shareButton);
        settleUntil("Ken got a key", () -> StandIns.backend().alertLinesOf(KEN).contains("key_received " + AIKO + " false"));
    }

    @Test
    public void requestRefusedIsRead() {
        openKensRequest();
        all(R.id.refuseButton).get(0).performClick();
        settleUntil("the request read", () -> StandIns.backend().alertLinesOf(AIKO).contains("ask_key " + KEN + " true"));
        // Refusing sends Ken no key.
        assertFalse(StandIns.backend().alertLinesOf(KEN).contains("key_received " + AIKO + " false"));
    }
}
