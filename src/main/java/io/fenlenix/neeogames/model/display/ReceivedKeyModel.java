/*
 * Holds one key from the fromFriends list as id, value and creation time, all fixed at
 * construction and covered by equals, hashCode and toString. It is Serializable and has only
 * String and long fields.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;
import java.io.Serializable;

public class ReceivedKeyModel implements Serializable {
    private final String id;
    private final String value;
    private final long createdAt;

    /**
     * id and value pass through j.b; createdAt is kept as given.
     */
    public ReceivedKeyModel(String id, String value, long createdAt) {
        j.b(id, "id");
        j.b(value, "value");
        this.id = id;
        this.value = value;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ReceivedKeyModel) {
                ReceivedKeyModel other = (ReceivedKeyModel) o;
                if (j.a(this.id, other.id) && j.a(this.value, other.value) && this.createdAt == other.createdAt) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns (id * 31 + value) * 31 + the folded createdAt, with nulls as 0. A createdAt of
     * 4294967296 contributes 1, the same as a createdAt of 1.
     */
    @Override
    public int hashCode() {
        int idHash = this.id != null ? this.id.hashCode() : 0;
        int hash = idHash * 31;
        String text = this.value;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        long created = this.createdAt;
        return hash + (int) (created ^ created >>> 32);
    }

    @Override
    public String toString() {
        return "DisplayReceivedKeyModel(id=" + this.id + ", value=" + this.value + ", createdAt=" + this.createdAt + ")";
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
