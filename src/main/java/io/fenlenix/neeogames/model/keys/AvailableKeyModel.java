/*
 * JSON-mapped record for a key offered for sale, read from the keys key_id, price_wei and
 * created_at. There is no constructor or setter, so the fields are filled only by reflective
 * deserialization. Any key absent from the JSON leaves its field null. Equality and hashing treat
 * null as a value of its own.
 */
package io.fenlenix.neeogames.model.keys;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AvailableKeyModel {

    @SerializedName("key_id")
    private String keyId;

    /**
     * Holds the price_wei text as a string, so no numeric range limits it and no parsing happens
     * here.
     */
    @SerializedName("price_wei")
    private String price;

    @SerializedName("created_at")
    private Long createdAt;

    public final String getKeyId() {
        return this.keyId;
    }

    public final String getPrice() {
        return this.price;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof AvailableKeyModel && Intrinsics.areEqual((Object) this.keyId, (Object) ((AvailableKeyModel) other).keyId) && Intrinsics.areEqual((Object) this.price, (Object) ((AvailableKeyModel) other).price) && Intrinsics.areEqual(this.createdAt, ((AvailableKeyModel) other).createdAt);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so a model with all three fields null hashes to (0*31 +
        // 0)*31 + 0 = 0.
        String keyId = this.keyId;
        int result = (keyId != null?keyId.hashCode():0) * 31;
        String price = this.price;
        result = (result + (price != null?price.hashCode():0)) * 31;
        Long createdAt = this.createdAt;
        return result + (createdAt != null?createdAt.hashCode():0);
    }

    @Override
    public String toString() {
        // Prints keyId under the label id.
        return "AvailableKeyModel(id=" + this.keyId + ", price=" + this.price + ", createdAt=" + this.createdAt + ")";
    }
}
