/*
 * Callback contract for a keys screen: implementers supply the four abstract handlers, and the
 * four default methods forward the alias names to them one-to-one, so callers using either naming
 * reach the same code.
 */
package io.fenlenix.neeogames.screen.ui.keys;

import kotlin.Pair;

import io.fenlenix.neeogames.model.display.ReceivedKeyModel;

public interface KeysListener {
   void onSupportClicked();

   void openUnusedKeys();

   void processKeyInput(Pair<String, ReceivedKeyModel> key);

   void toggleKey(ReceivedKeyModel key);

   // The names the subscription keys list calls these by

   default void onAskKey() {
      onSupportClicked();
   }

   default void onBuyKey() {
      openUnusedKeys();
   }

   default void onActivateKey(Pair<String, ReceivedKeyModel> key) {
      processKeyInput(key);
   }

   default void onKeySelected(ReceivedKeyModel key) {
      toggleKey(key);
   }
}
