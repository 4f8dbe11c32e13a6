/*
 * Decides the game mode shown on the keys screen from the manager's mode and the latest keys
 * snapshot, serving as the withLatestFrom combiner in KeysViewModel. The incoming mode passes
 * through only when both key lists are null or empty.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import io.fenlenix.neeogames.model.domain.SubscriptionStateModel;
import io.fenlenix.neeogames.model.display.KeysModel;
import io.fenlenix.neeogames.model.display.PurchasedKeyModel;
import io.fenlenix.neeogames.model.display.ReceivedKeyModel;
import io.reactivex.functions.BiFunction;

import java.util.List;

// Any received or purchased key replaces the game mode with state 1
final class CombineGameMode<T1, T2, R> implements BiFunction<SubscriptionStateModel,KeysModel, SubscriptionStateModel> {
    /**
     * One shared instance is enough because the combiner holds no state.
     */
    public static final CombineGameMode INSTANCE = new CombineGameMode();

    @Override
    public final SubscriptionStateModel apply(SubscriptionStateModel gameMode, KeysModel keys) {
        List<ReceivedKeyModel> receivedKeys = keys.getReceivedKeys();
        // Null counts as empty. With one received key the purchased list is never read; with
        // received null and purchased empty, gameMode is returned unchanged.
        if (receivedKeys == null || receivedKeys.isEmpty()) {
            List<PurchasedKeyModel> purchasedKeys = keys.getPurchasedKeys();
            if (purchasedKeys == null || purchasedKeys.isEmpty()) {
                return gameMode;
            }
        }
        return new SubscriptionStateModel(1);
    }
}
