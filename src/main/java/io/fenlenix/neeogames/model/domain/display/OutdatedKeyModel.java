package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.OutdatedKeyModel under the name the mappers build it by.
 */
public final class OutdatedKeyModel extends io.fenlenix.neeogames.model.display.OutdatedKeyModel {
    public OutdatedKeyModel(String id, String value, String title, long createdAt, boolean availableToSale) {
        super(id, value, title, createdAt, availableToSale);
    }
}
