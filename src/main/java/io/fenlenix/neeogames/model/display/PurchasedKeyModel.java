/*
 * Holds one purchased key as id, value, title and creation time, all fixed at construction.
 * equals, hashCode and toString cover all four fields, while the getters expose id, value and
 * createdAt.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;

public class PurchasedKeyModel {
    private final String id;
    private final String value;
    private final String title;
    private final long createdAt;

    /**
     * id, value and title pass through j.b before any field is set.
     */
    public PurchasedKeyModel(String id, String value, String title, long createdAt) {
        j.b(id, "id");
        j.b(value, "value");
        j.b(title, "title");
        this.id = id;
        this.value = value;
        this.title = title;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PurchasedKeyModel) {
                PurchasedKeyModel other = (PurchasedKeyModel) o;
                if (j.a(this.id, other.id) && j.a(this.value, other.value) && j.a(this.title, other.title) && this.createdAt == other.createdAt) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns ((id * 31 + value) * 31 + title) * 31 + the folded createdAt, with nulls as 0. Two
     * keys differing only by title therefore differ in hash by 31 times the difference of their
     * title hashes, modulo 2^32.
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
        return hash + (int) (created ^ created >>> 32);
    }

    @Override
    public String toString() {
        return "DisplayPurchasedKeyModel(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", createdAt=" + this.createdAt + ")";
    }

    public final String getId() {
        return this.id;
    }

    public final String getValue() {
        return this.value;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }
}
