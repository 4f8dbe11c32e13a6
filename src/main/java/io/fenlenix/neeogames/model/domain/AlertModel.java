/*
 * Holds one alert that Gson fills from JSON, where the @SerializedName annotations map keys such
 * as "uid" and "created" onto the private fields and a nested Data object takes the "data" key.
 * The fields have getters but no setters, so their values come from deserialization. equals and
 * hashCode cover all seven fields, and AlertType lists alert kinds by name.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class AlertModel {
    @SerializedName("uid")
    private String alertId;
    @SerializedName("alert_type")
    private String alertType;
    /**
     * Boxed Long, so it stays null when the JSON has no "created" key.
     */
    @SerializedName("created")
    private Long createdAt;
    @SerializedName("description")
    private String description;
    @SerializedName("watched")
    private Boolean watched;
    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private AlertModel.Data data;

    public final String getAlertId() {
        return this.alertId;
    }

    /**
     * Returns the same value as getAlertId, which is the "uid" key.
     */
    public final String getUid() {
        return getAlertId();
    }

    public final String getAlertType() {
        return this.alertType;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Boolean getWatched() {
        return this.watched;
    }

    public final String getTitle() {
        return this.title;
    }

    public final AlertModel.Data getData() {
        return this.data;
    }

    /**
     * Returns true at once for the same instance and false for anything that is not an AlertModel.
     * Otherwise it compares the fields in declaration order with j.a, joined by &&, so the first
     * differing field ends the check.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AlertModel) {
                AlertModel that = (AlertModel)other;
                if (j.a(this.alertId, that.alertId) && j.a(this.alertType, that.alertType) && j.a(this.createdAt, that.createdAt) && j.a(this.description, that.description) && j.a(this.watched, that.watched) && j.a(this.title, that.title) && j.a(this.data, that.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the seven fields in declaration order, counting null as 0 and multiplying by 31 after
     * each field except the last. For example, if only watched is true (Boolean hash 1231), the
     * result is (1231 * 31) * 31 = 1182991.
     */
    public int hashCode() {
        String first = this.alertId;
        int result = (first != null ? first.hashCode() : 0) * 31;
        String text = this.alertType;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Long created = this.createdAt;
        result = (result + (created != null ? created.hashCode() : 0)) * 31;
        text = this.description;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Boolean seen = this.watched;
        result = (result + (seen != null ? seen.hashCode() : 0)) * 31;
        text = this.title;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        AlertModel.Data alertData = this.data;
        return result + (alertData != null ? alertData.hashCode() : 0);
    }

    public String toString() {
        return "AlertModel(alertId=" + this.alertId + ", alertType=" + this.alertType + ", createdAt=" + this.createdAt + ", description=" + this.description + ", watched=" + this.watched + ", title=" + this.title + ", data=" + this.data + ")";
    }

    /**
     * Wraps the "data" object of an alert, from which only "from_user_phone" is read.
     */
    public static final class Data {
        @SerializedName("from_user_phone")
        private String phone;

        /**
         * Returns the same field as getFromUserPhone.
         */
        public final String getPhone() {
            return this.phone;
        }

        /**
         * The name the news screen reads the requesting friend's phone by.
         */
        public final String getFromUserPhone() {
            return this.phone;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Data) {
                    Data that = (Data)other;
                    if (j.a(this.phone, that.phone)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Equals the phone string's hash, or 0 when phone is null, which matches equals looking
         * only at phone.
         */
        public int hashCode() {
            String value = this.phone;
            return value != null ? value.hashCode() : 0;
        }

        public String toString() {
            return "Data(phone=" + this.phone + ")";
        }
    }

    /**
     * Enum.valueOf matches these lower snake case names exactly, so "ask_key" resolves while
     * "ASK_KEY" throws IllegalArgumentException.
     */
    public enum AlertType {
        ask_key,
        funds_withdrawn,
        game_bought,
        game_period_expired,
        insufficient_funds,
        key_bought,
        save_private_key,
        update_app,
        your_key_activated,
        your_key_bought;
    }
}
