/*
 * Gives the display KeysModel a second class name in the domain.display package. The constructor
 * takes the eight key lists and passes them straight to the parent, so an instance of this class
 * is a model.display.KeysModel to every caller.
 */
package io.fenlenix.neeogames.model.domain.display;

import io.fenlenix.neeogames.model.display.DisplaySentKeyModel;
import io.fenlenix.neeogames.model.display.DisplaySoldKeyModel;
import io.fenlenix.neeogames.model.display.ProcessingKeyModel;

import java.util.List;

/**
 * model.display.KeysModel under the name the mappers build it by.
 */
public final class KeysModel extends io.fenlenix.neeogames.model.display.KeysModel {
    public KeysModel(List<io.fenlenix.neeogames.model.display.AchievedKeyModel> achieved,
                     List<DisplaySentKeyModel> sent,
                     List<io.fenlenix.neeogames.model.display.ReceivedKeyModel> fromFriends,
                     List<io.fenlenix.neeogames.model.display.OutdatedKeyModel> outdated,
                     List<io.fenlenix.neeogames.model.display.KeyForSaleModel> keysForSale,
                     List<io.fenlenix.neeogames.model.display.PurchasedKeyModel> purchased,
                     List<DisplaySoldKeyModel> sold,
                     List<ProcessingKeyModel> processingKeys) {
        // Nothing is checked or copied here: null or empty lists reach the parent exactly as they
        // were given.
        super(achieved, sent, fromFriends, outdated, keysForSale, purchased, sold, processingKeys);
    }
}
