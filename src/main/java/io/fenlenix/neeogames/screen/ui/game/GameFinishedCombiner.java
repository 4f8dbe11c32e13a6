/*
 * Zips a keys snapshot with an integer period into a pair made of the captured key id and a flag.
 * The flag starts true and becomes false as soon as any key for sale has an obtained period equal
 * to the given one. A null key list, an empty list or a null period all leave it true.
 */
package io.fenlenix.neeogames.screen.ui.game;

import kotlin.Pair;

import io.reactivex.functions.BiFunction;
import io.fenlenix.neeogames.model.display.KeyForSaleModel;
import io.fenlenix.neeogames.model.display.KeysModel;

import java.util.List;

final class GameFinishedCombiner implements BiFunction<KeysModel, Integer, Pair<String, Boolean>> {
    /**
     * Id produced by the finish call, returned unchanged as the pair's first element.
     */
    final String keyId;

    GameFinishedCombiner(String keyId) {
        this.keyId = keyId;
    }

    // The flag is true when no key for sale was obtained in the active game period
    @Override
    public final Pair<String, Boolean> apply(KeysModel keys, Integer activeGamePeriod) {
        List<KeyForSaleModel> keysForSale = keys.getKeysForSale();
        boolean noKeyInPeriod = true;
        if (keysForSale != null && !keysForSale.isEmpty()) {
            for (KeyForSaleModel key : keysForSale) {
                int obtainedInGamePeriod = key.getObtainedInGamePeriod();
                // Unboxed comparison: with a period of 3, the first key obtained in period 3 sets
                // the flag false and stops the scan.
                if (activeGamePeriod != null && obtainedInGamePeriod == activeGamePeriod) {
                    noKeyInPeriod = false;
                    break;
                }
            }
        }

        return new Pair<>(keyId, noKeyInPeriod);
    }
}
