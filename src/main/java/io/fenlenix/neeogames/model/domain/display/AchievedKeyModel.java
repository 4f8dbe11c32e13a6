package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.AchievedKeyModel under the name the mappers build it by.
 */
public final class AchievedKeyModel extends io.fenlenix.neeogames.model.display.AchievedKeyModel {
    public AchievedKeyModel(String id, String value, String title, long createdAt, boolean availableToSale) {
        super(id, value, title, createdAt, availableToSale);
    }
}
