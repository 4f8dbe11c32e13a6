/*
 * JSON-mapped record for a purchased key with six fields: key_id, value, creator_id, updated_at,
 * created_at and game_id. The fields are set only by reflective deserialization, since there is no
 * constructor or setter, and any key the JSON omits stays null. creatorId has no getter, yet it
 * takes part in equals, hashCode and toString. Two records that differ only in creator are
 * therefore unequal and usually hash differently.
 */
package io.fenlenix.neeogames.model.keys;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PurchasedKeyModel {

    @SerializedName("key_id")
    private String keyId;

    @SerializedName("value")
    private String value;

    /**
     * Read only by equals, hashCode and toString within this class.
     */
    @SerializedName("creator_id")
    private String creatorId;

    @SerializedName("updated_at")
    private Long updatedAt;

    @SerializedName("created_at")
    private Long createdAt;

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
            // The identity check returns true for the same instance. Otherwise the six fields are
            // compared in declaration order, stopping at the first mismatch.
            return other instanceof PurchasedKeyModel && Intrinsics.areEqual((Object) this.keyId, (Object) ((PurchasedKeyModel) other).keyId) && Intrinsics.areEqual((Object) this.value, (Object) ((PurchasedKeyModel) other).value) && Intrinsics.areEqual((Object) this.creatorId, (Object) ((PurchasedKeyModel) other).creatorId) && Intrinsics.areEqual(this.updatedAt, ((PurchasedKeyModel) other).updatedAt) && Intrinsics.areEqual(this.createdAt, ((PurchasedKeyModel) other).createdAt) && Intrinsics.areEqual((Object) this.gameId, (Object) ((PurchasedKeyModel) other).gameId);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Six fields are folded with a factor of 31, with null counted as 0, and int overflow
        // wraps. For example, keyId "a" alone gives 97*31^5 = 2777027647, which wraps to
        // -1517939649.
        String keyId = this.keyId;
        int result = (keyId != null?keyId.hashCode():0) * 31;
        String value = this.value;
        result = (result + (value != null?value.hashCode():0)) * 31;
        String creatorId = this.creatorId;
        result = (result + (creatorId != null?creatorId.hashCode():0)) * 31;
        Long updatedAt = this.updatedAt;
        result = (result + (updatedAt != null?updatedAt.hashCode():0)) * 31;
        Long createdAt = this.createdAt;
        result = (result + (createdAt != null?createdAt.hashCode():0)) * 31;
        String gameId = this.gameId;
        return result + (gameId != null?gameId.hashCode():0);
    }

    @Override
    public String toString() {
        // The only place where creatorId's value is visible outside the class.
        return "PurchasedKeyModel(id=" + this.keyId + ", value=" + this.value + ", creatorId=" + this.creatorId + ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ", gameId=" + this.gameId + ")";
    }
}
