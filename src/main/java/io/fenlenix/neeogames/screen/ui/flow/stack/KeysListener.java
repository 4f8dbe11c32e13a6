/*
 * Callbacks a keys screen implements to show an achieved key, an outdated key's details, a titled
 * message or an error.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import io.fenlenix.neeogames.model.display.AchievedKeyModel;
import io.fenlenix.neeogames.model.display.OutdatedKeyModel;

public interface KeysListener {
    void showKey(AchievedKeyModel keyModel);
    void showDetails(OutdatedKeyModel keyModel);
    void showMessage(String title, String message);
    void showError(String message);
}
