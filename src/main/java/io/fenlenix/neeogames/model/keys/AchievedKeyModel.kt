/*
 * Holds an achieved key mapped by Gson. Every field is nullable and filled by reflection, so a key
 * missing from the JSON stays null. parseVersion pulls a number out of the private by_game_version
 * string. equals, hashCode and toString all cover the same six fields, so equal objects always
 * have equal hashes.
 */
package io.fenlenix.neeogames.model.keys

import com.google.gson.annotations.SerializedName

class AchievedKeyModel {
    @SerializedName("key_id")
    val keyId: String? = null

    @SerializedName("value")
    val value: String? = null

    @SerializedName("updated_at")
    val updatedAt: Long? = null

    @SerializedName("created_at")
    val createdAt: Long? = null

    @SerializedName("game_id")
    val gameId: String? = null

    @SerializedName("by_game_version")
    private val byGameVersion: String? = null

    /**
     * Takes the text between the first "p" and the first "_": "p12_x" gives substring(1, 3) =
     * "12", which becomes 12. A null version, a missing "_" (end is −1, so substring throws) or
     * non-digit text all return −1.
     */
    fun parseVersion(): Int {
        val start = byGameVersion?.indexOf("p") ?: 0
        val end = byGameVersion?.indexOf("_") ?: 0
        return try {
            byGameVersion?.substring(start+1, end)?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AchievedKeyModel) return false

        if (keyId != other.keyId) return false
        if (value != other.value) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (gameId != other.gameId) return false
        if (byGameVersion != other.byGameVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = keyId?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (gameId?.hashCode() ?: 0)
        result = 31 * result + (byGameVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AchievedKeyModel(id=$keyId, value=$value, updatedAt=$updatedAt, createdAt=$createdAt, gameId=$gameId, byGameVersion=$byGameVersion)"
    }

}
