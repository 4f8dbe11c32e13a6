/*
 * Holds one key offered for sale: id, value, title, creation time and obtainedInGamePeriod, all
 * fixed at construction. equals, hashCode and toString cover every field, while the getters expose
 * every field except id.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;

public class KeyForSaleModel {
    private final String id;
    private final String value;
    private final String title;
    private final long createdAt;
    private final int obtainedInGamePeriod;

    /**
     * id, value and title are passed to j.b before assignment; the two numeric fields are stored
     * as given.
     */
    public KeyForSaleModel(String id, String value, String title, long createdAt, int obtainedInGamePeriod) {
        j.b(id, "id");
        j.b(value, "value");
        j.b(title, "title");
        this.id = id;
        this.value = value;
        this.title = title;
        this.createdAt = createdAt;
        this.obtainedInGamePeriod = obtainedInGamePeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof KeyForSaleModel) {
                KeyForSaleModel other = (KeyForSaleModel) o;
                if (j.a(this.id, other.id) && j.a(this.value, other.value) && j.a(this.title, other.title) && this.createdAt == other.createdAt && this.obtainedInGamePeriod == other.obtainedInGamePeriod) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds id, value, title and createdAt as hash * 31 + fieldHash, with nulls as 0. It then
     * multiplies by 31 and adds obtainedInGamePeriod directly, so two keys differing only by a
     * period of 2 versus 3 hash exactly 1 apart.
     */
    @Override
    public int hashCode() {
        int idHash = this.id != null ? this.id.hashCode() : 0;
        int hash = idHash * 31;
        String text = this.value;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.title;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        long created = this.createdAt;
        return (hash + (int) (created ^ created >>> 32)) * 31 + this.obtainedInGamePeriod;
    }

    @Override
    public String toString() {
        return "DisplayKeyForSaleModel(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", createdAt=" + this.createdAt + ", obtainedInGamePeriod=" + this.obtainedInGamePeriod + ")";
    }

    public final String getValue() {
        return this.value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final int getObtainedInGamePeriod() {
        return this.obtainedInGamePeriod;
    }
}
