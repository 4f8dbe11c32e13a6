/*
 * Screen callbacks for key sharing: show a text-or-key pair, show one shared key, or close.
 */
package io.fenlenix.neeogames.screen.ui.sharekey.viewmodel;

import io.fenlenix.neeogames.model.display.AchievedKeyModel;

import kotlin.Pair;

public interface ShareKeyView {

   void showKeys(Pair<String, AchievedKeyModel> result);

   void dismiss();

   void showSharedKey(AchievedKeyModel key);
}
