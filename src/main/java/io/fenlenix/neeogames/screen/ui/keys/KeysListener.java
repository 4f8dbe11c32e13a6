package io.fenlenix.neeogames.screen.ui.keys;

import kotlin.Pair;

import io.fenlenix.neeogames.model.display.ReceivedKeyModel;

/**
 * Callbacks from the keys screen; KeysViewModel has processKeyInput and toggleKey with the same
 * shapes.
 */
public interface KeysListener {
   void onAskKey();

   void onBuyKey();

   void onActivateKey(Pair<String, ReceivedKeyModel> key);

   void onKeySelected(ReceivedKeyModel key);
}
