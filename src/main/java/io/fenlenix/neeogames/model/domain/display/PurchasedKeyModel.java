package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.PurchasedKeyModel under the name the mappers build it by.
 */
public final class PurchasedKeyModel extends io.fenlenix.neeogames.model.display.PurchasedKeyModel {
    public PurchasedKeyModel(String id, String value, String title, long createdAt) {
        super(id, value, title, createdAt);
    }
}
