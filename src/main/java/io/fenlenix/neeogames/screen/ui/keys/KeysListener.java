package io.fenlenix.neeogames.screen.ui.keys;

import b.j_2;

import io.fenlenix.neeogames.model.display.ReceivedKeyModel;

/**
 * Callbacks from the keys screen; KeysViewModel has processKeyInput and toggleKey with the same
 * shapes.
 */
public interface KeysListener {
   void onSupportClicked();

   void openUnusedKeys();

   void processKeyInput(j_2<String, ReceivedKeyModel> key);

   void toggleKey(ReceivedKeyModel key);
}
