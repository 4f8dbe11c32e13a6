package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.ReceivedKeyModel under the name the mappers build it by.
 */
public final class ReceivedKeyModel extends io.fenlenix.neeogames.model.display.ReceivedKeyModel {
    public ReceivedKeyModel(String id, String value, long createdAt) {
        super(id, value, createdAt);
    }
}
