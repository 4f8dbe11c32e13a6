/*
 * JSON-mapped record for a sent key, read from key_id, value, updated_at, created_at and game_id.
 * With no constructor or setter, the fields are set only by reflective deserialization, and any
 * key the JSON omits leaves its field null. The timestamps are boxed Longs so that absence is kept
 * distinct from 0. equals, hashCode and toString cover all five fields in declaration order.
 */
package io.fenlenix.neeogames.model.keys;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SentKeyModel {

    @SerializedName("key_id")
    private String keyId;

    @SerializedName("value")
    private String value;

    @SerializedName("updated_at")
    private Long updatedAt;

    @SerializedName("created_at")
    private Long createdAt;

    /**
     * Stored as a string identifier; null when the JSON has no game_id.
     */
    @SerializedName("game_id")
    private String gameId;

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

    public final String getGameId() {
        return this.gameId;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            // Fields are compared in declaration order with null-tolerant equality. Timestamps use
            // Long.equals, so equal numbers held in different instances still match.
            return other instanceof SentKeyModel && Intrinsics.areEqual((Object) this.keyId, (Object) ((SentKeyModel) other).keyId) && Intrinsics.areEqual((Object) this.value, (Object) ((SentKeyModel) other).value) && Intrinsics.areEqual(this.updatedAt, ((SentKeyModel) other).updatedAt) && Intrinsics.areEqual(this.createdAt, ((SentKeyModel) other).createdAt) && Intrinsics.areEqual((Object) this.gameId, (Object) ((SentKeyModel) other).gameId);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Null fields add 0 and each step multiplies by 31. With only createdAt set to 1, the
        // result is (0 + 1)*31 + 0 = 31.
        String keyId = this.keyId;
        int result = (keyId != null?keyId.hashCode():0) * 31;
        String value = this.value;
        result = (result + (value != null?value.hashCode():0)) * 31;
        Long updatedAt = this.updatedAt;
        result = (result + (updatedAt != null?updatedAt.hashCode():0)) * 31;
        Long createdAt = this.createdAt;
        result = (result + (createdAt != null?createdAt.hashCode():0)) * 31;
        String gameId = this.gameId;
        return result + (gameId != null?gameId.hashCode():0);
    }

    @Override
    public String toString() {
        // Prints keyId under the label id.
        return "SentKeyModel(id=" + this.keyId + ", value=" + this.value + ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ", gameId=" + this.gameId + ")";
    }
}
