/*
 * Immutable display record for a sent key: an id, a value, a title and a creation time. The
 * constructor rejects null for the three strings. equals, hashCode and toString each walk the four
 * fields in declaration order, so instances built from equal inputs compare equal and hash alike.
 * Only value, title and createdAt have getters, so the id shows up only through those three
 * methods.
 */
package io.fenlenix.neeogames.model.display;

import kotlin.jvm.internal.Intrinsics;

public final class DisplaySentKeyModel {

    private final String id;

    private final String value;

    private final String title;

    private final long createdAt;

    public String getValue() {
        return this.value;
    }

    public String getTitle() {
        return this.title;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * The null checks run before any assignment, so a null string stops construction with an
     * exception naming the parameter. createdAt is a primitive and accepts any long, including
     * zero or a negative number.
     */
    public DisplaySentKeyModel(String id, String value, String title, long createdAt) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.id = id;
        this.value = value;
        this.title = title;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check settles the self case at once. Otherwise the instanceof test also
        // rejects null, and the fields are compared with null-tolerant equality in the same order
        // that hashCode folds them.
        if(this != other) {
            return other instanceof DisplaySentKeyModel && Intrinsics.areEqual((Object) this.id, (Object) ((DisplaySentKeyModel) other).id) && Intrinsics.areEqual((Object) this.value, (Object) ((DisplaySentKeyModel) other).value) && Intrinsics.areEqual((Object) this.title, (Object) ((DisplaySentKeyModel) other).title) && this.createdAt == ((DisplaySentKeyModel) other).createdAt;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Computes ((h(id)*31 + h(value))*31 + h(title))*31 + h(createdAt), with silent int
        // wraparound. For id "a", value "b", title "c" and createdAt 0, this gives
        // ((97*31+98)*31+99)*31 = 2986974.
        String id = this.id;
        int result = (id != null?id.hashCode():0) * 31;
        String value = this.value;
        result = (result + (value != null?value.hashCode():0)) * 31;
        String title = this.title;
        result = (result + (title != null?title.hashCode():0)) * 31;
        Long createdAt = Long.valueOf(this.createdAt);
        return result + createdAt.hashCode();
    }

    @Override
    public String toString() {
        return "DisplaySentKeyModel(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", createdAt=" + this.createdAt + ")";
    }
}
