/*
 * Describes one game as Gson maps it from keys such as "game_id", "title" and "game_url". Most
 * fields are read-only, but key, level and status have setters, so those three can change after
 * parsing. equals and hashCode compare and fold all eleven fields.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class GameModel {
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("version")
    private String version;
    @SerializedName("key")
    private String key;
    @SerializedName("level")
    private String level;
    @SerializedName("status")
    private String status;
    @SerializedName("title")
    private String title;
    @SerializedName("description_s")
    private String descriptionShort;
    @SerializedName("description_full")
    private String descriptionFull;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Holds "icon_url_low", the second image address beside iconUrl; getImageUrl returns this one.
     */
    @SerializedName("icon_url_low")
    private String lowImageUrl;
    @SerializedName("game_url")
    private String gameUrl;

    public final String getGameId() {
        return this.gameId;
    }

    /**
     * key has no getter, yet it still takes part in equals, hashCode and toString.
     */
    public final void setKey(String key) {
        this.key = key;
    }

    public final String getVersion() {
        return this.version;
    }

    /**
     * level, like key and status, feeds hashCode, so setting it on an instance held in a HashSet
     * or used as a HashMap key leaves that instance filed under its old hash.
     */
    public final void setLevel(String level) {
        this.level = level;
    }

    public final String getLevel() {
        return this.level;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescriptionShort() {
        return this.descriptionShort;
    }

    public final String getDescriptionFull() {
        return this.descriptionFull;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getLowImageUrl() {
        return this.lowImageUrl;
    }

    /**
     * Returns lowImageUrl, the "icon_url_low" value, not iconUrl.
     */
    public final String getImageUrl() {
        return getLowImageUrl();
    }

    public final String getGameUrl() {
        return this.gameUrl;
    }

    /**
     * Makes eleven field comparisons through j.a, joined by &&, so the first differing field ends
     * the check.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GameModel) {
                GameModel that = (GameModel)other;
                if (j.a(this.gameId, that.gameId) && j.a(this.version, that.version) && j.a(this.key, that.key) && j.a(this.level, that.level) && j.a(this.status, that.status) && j.a(this.title, that.title) && j.a(this.descriptionShort, that.descriptionShort) && j.a(this.descriptionFull, that.descriptionFull) && j.a(this.iconUrl, that.iconUrl) && j.a(this.lowImageUrl, that.lowImageUrl) && j.a(this.gameUrl, that.gameUrl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the eleven fields in declaration order, using 0 for null and multiplying by 31 between
     * fields. A model whose only non-null field is gameId "a" (hash 97) gives 97 * 31^10, wrapped
     * into int range.
     */
    public int hashCode() {
        String first = this.gameId;
        int result = (first != null ? first.hashCode() : 0) * 31;
        String text = this.version;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.key;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.level;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.status;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.title;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.descriptionShort;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.descriptionFull;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.iconUrl;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.lowImageUrl;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.gameUrl;
        return result + (text != null ? text.hashCode() : 0);
    }

    public String toString() {
        return "GameModel(gameId=" + this.gameId + ", version=" + this.version + ", key=" + this.key + ", level=" + this.level + ", status=" + this.status + ", title=" + this.title + ", descriptionShort=" + this.descriptionShort + ", descriptionFull=" + this.descriptionFull + ", iconUrl=" + this.iconUrl + ", lowImageUrl=" + this.lowImageUrl + ", gameUrl=" + this.gameUrl + ")";
    }
}
