/*
 * Holds one alert for display: id, type, creation time, title, optional body, a read flag and an
 * attached domain data object. Every value except the read flag is fixed at construction; isRead
 * and setRead read and change that flag. equals, hashCode and toString cover all seven fields,
 * including the flag. The attached data is typed as the domain AlertModel.Data, written out in
 * full because this class has the same simple name.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;

public class AlertModel {
    private final String alertId;
    private final AlertType alertType;
    private final long createdAt;
    private final String title;
    private final String body;
    /**
     * The only mutable field. Since it takes part in equals and hashCode, an alert used as a key
     * in a hash-based set or map must be taken out before setRead and put back afterwards, or
     * lookups will miss it.
     */
    private boolean read;
    private final io.fenlenix.neeogames.model.domain.AlertModel.Data data;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AlertModel) {
                AlertModel other = (AlertModel) o;
                if (j.a(this.alertId, other.alertId) && j.a(this.alertType, other.alertType) && this.createdAt == other.createdAt && j.a(this.title, other.title) && j.a(this.body, other.body) && this.read == other.read && j.a(this.data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the seven fields as hash * 31 + fieldHash, with nulls as 0. The read flag adds 1 or 0
     * before the final * 31, so marking an unread alert read raises the result by exactly 31
     * (modulo int wraparound).
     */
    @Override
    public int hashCode() {
        String text = this.alertId;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        AlertType type = this.alertType;
        hash = (hash + (type != null ? type.hashCode() : 0)) * 31;
        long created = this.createdAt;
        hash = (hash + (int) (created ^ created >>> 32)) * 31;
        text = this.title;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.body;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        boolean isRead = this.read;
        if (isRead) {
            isRead = true;
        }

        hash = (hash + (isRead ? 1 : 0)) * 31;
        io.fenlenix.neeogames.model.domain.AlertModel.Data alertData = this.data;
        return hash + (alertData != null ? alertData.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DisplayAlertModel(alertId=" + this.alertId + ", alertType=" + this.alertType + ", createdAt=" + this.createdAt + ", title=" + this.title + ", body=" + this.body + ", isRead=" + this.read + ", data=" + this.data + ")";
    }

    public AlertModel(final String alertId,
                      final AlertType alertType,
                      final long createdAt,
                      final String title,
                      final String body,
                      final boolean isRead,
                      final io.fenlenix.neeogames.model.domain.AlertModel.Data data) {
        // alertId, alertType and title are passed to j.b; body and data are stored without that
        // step.
        j.b(alertId, "alertId");
        j.b(alertType, "alertType");
        j.b(title, "title");
        this.alertId = alertId;
        this.alertType = alertType;
        this.createdAt = createdAt;
        this.title = title;
        this.body = body;
        this.read = isRead;
        this.data = data;
    }

    public final String getAlertId() {
        return this.alertId;
    }

    public final AlertType getAlertType() {
        return this.alertType;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBody() {
        return this.body;
    }

    public final boolean isRead() {
        return this.read;
    }

    public final void setRead(final boolean read) {
        this.read = read;
    }

    public final io.fenlenix.neeogames.model.domain.AlertModel.Data getData() {
        return this.data;
    }


    public static enum AlertType {
        General,
        RequestKey;
    }
}
