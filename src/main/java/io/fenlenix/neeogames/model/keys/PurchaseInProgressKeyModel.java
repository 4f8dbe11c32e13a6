/*
 * JSON-mapped record for a key whose purchase is in progress, read from key_id, value, updated_at
 * and created_at; unlike several other key records it has no game_id. There is no constructor or
 * setter, so the fields are filled only by reflective deserialization and stay null when absent
 * from the JSON. equals, hashCode and toString all cover the same four fields.
 */
package io.fenlenix.neeogames.model.keys;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseInProgressKeyModel {

    @SerializedName("key_id")
    private String keyId;

    @SerializedName("value")
    private String value;

    @SerializedName("updated_at")
    private Long updatedAt;

    @SerializedName("created_at")
    private Long createdAt;

    public final String getKeyId() {
        return this.keyId;
    }

    public final String getValue() {
        return this.value;
    }

    public final Long getUpdatedAt() {
        return this.updatedAt;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            // Equality requires the exact class and matching values in all four fields. Two null
            // timestamps count as equal.
            return other instanceof PurchaseInProgressKeyModel && Intrinsics.areEqual((Object) this.keyId, (Object) ((PurchaseInProgressKeyModel) other).keyId) && Intrinsics.areEqual((Object) this.value, (Object) ((PurchaseInProgressKeyModel) other).value) && Intrinsics.areEqual(this.updatedAt, ((PurchaseInProgressKeyModel) other).updatedAt) && Intrinsics.areEqual(this.createdAt, ((PurchaseInProgressKeyModel) other).createdAt);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 in ((h(keyId)*31 + h(value))*31 + h(updatedAt))*31 +
        // h(createdAt). With only createdAt set to 5, the hash is 5.
        String keyId = this.keyId;
        int result = (keyId != null?keyId.hashCode():0) * 31;
        String value = this.value;
        result = (result + (value != null?value.hashCode():0)) * 31;
        Long updatedAt = this.updatedAt;
        result = (result + (updatedAt != null?updatedAt.hashCode():0)) * 31;
        Long createdAt = this.createdAt;
        return result + (createdAt != null?createdAt.hashCode():0);
    }

    @Override
    public String toString() {
        // Prints keyId under the label id.
        return "PurchaseInProgressKeyModel(id=" + this.keyId + ", value=" + this.value + ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ")";
    }
}
