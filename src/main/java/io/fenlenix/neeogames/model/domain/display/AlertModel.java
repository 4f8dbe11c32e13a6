package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.AlertModel under the name the mappers build it by.
 */
public final class AlertModel extends io.fenlenix.neeogames.model.display.AlertModel {
    public AlertModel(String alertId, AlertType alertType, long createdAt, String title, String body, boolean isRead, io.fenlenix.neeogames.model.domain.AlertModel.Data data) {
        super(alertId, alertType, createdAt, title, body, isRead, data);
    }
}
