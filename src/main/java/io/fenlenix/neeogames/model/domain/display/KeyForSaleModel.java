package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.KeyForSaleModel under the name the mappers build it by.
 */
public final class KeyForSaleModel extends io.fenlenix.neeogames.model.display.KeyForSaleModel {
    public KeyForSaleModel(String id, String value, String title, long createdAt, int obtainedInGamePeriod) {
        super(id, value, title, createdAt, obtainedInGamePeriod);
    }
}
