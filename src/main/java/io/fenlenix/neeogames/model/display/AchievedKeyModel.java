/*
 * Holds one achieved key as five values fixed at construction: id, value, title, creation time and
 * whether it may be sold. The values can be read by name through the getters or by position
 * through component1 to component5. equals, hashCode and toString each cover all five, so two
 * instances built from the same arguments behave as the same entry in sets and maps.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;

public class AchievedKeyModel {
    private final String id;
    private final String value;
    private final String title;
    private final long createdAt;
    private final boolean availableToSale;

    /**
     * id, value and title go through j.b before any field is assigned; createdAt and
     * availableToSale are primitives and are stored as given.
     */
    public AchievedKeyModel(String id, String value, String title, long createdAt, boolean availableToSale) {
        j.b(id, "id");
        j.b(value, "value");
        j.b(title, "title");
        this.id = id;
        this.value = value;
        this.title = title;
        this.createdAt = createdAt;
        this.availableToSale = availableToSale;
    }

    /**
     * component1 to component5 return the fields in constructor parameter order: id, value, title,
     * createdAt, availableToSale.
     */
    public final String component1() {
        return this.id;
    }

    public final String component2() {
        return this.value;
    }

    public final String component3() {
        return this.title;
    }

    public final long component4() {
        return this.createdAt;
    }

    public final boolean component5() {
        return this.availableToSale;
    }

    // Read by the game keys list (screen/ui/flow/stack/GameKeysFragment)
    public final boolean isAvailableToSale() {
        return this.availableToSale;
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

    // Read by the share key list (helper "keys")
    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AchievedKeyModel) {
                AchievedKeyModel other = (AchievedKeyModel) o;
                if (j.a(this.id, other.id) && j.a(this.value, other.value) && j.a(this.title, other.title) && this.createdAt == other.createdAt && this.availableToSale == other.availableToSale) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields in declaration order as hash * 31 + fieldHash, with a null reference
     * counting as 0. createdAt is reduced to an int by XORing its high 32 bits onto its low ones,
     * so 1 and 4294967296 (high word 1, low word 0) both contribute 1. availableToSale adds 1 when
     * true and 0 when false.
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
        hash += (int) (created ^ created >>> 32);
        boolean available = this.availableToSale;
        boolean flag = available;
        if (available) {
            flag = true;
        }

        return hash * 31 + (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DisplayAchievedKeyModel(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", createdAt=" + this.createdAt + ", availableToSale=" + this.availableToSale + ")";
    }
}
