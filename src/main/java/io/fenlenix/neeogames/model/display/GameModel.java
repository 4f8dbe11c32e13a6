/*
 * Holds one game for display: identifiers, texts, two image URLs, a play URL, an optional level
 * and a GameStatus, all set by the constructor. isAvailable, isCompleted and isDemo derive their
 * answers solely from status. equals, hashCode and toString cover all ten fields.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;

public class GameModel {
    private final String gameId;
    private String gameVersion;
    private final String title;
    private final String shortDescription;
    private final String description;
    private final String imageUrl;
    private final String lowImageUrl;
    private Integer level;
    private final String playUrl;
    private GameStatus status;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GameModel) {
                GameModel other = (GameModel) o;
                if (j.a(this.gameId, other.gameId) && j.a(this.gameVersion, other.gameVersion) && j.a(this.title, other.title) && j.a(this.shortDescription, other.shortDescription) && j.a(this.description, other.description) && j.a(this.imageUrl, other.imageUrl) && j.a(this.lowImageUrl, other.lowImageUrl) && j.a(this.level, other.level) && j.a(this.playUrl, other.playUrl) && j.a(this.status, other.status)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the ten fields in declaration order as hash * 31 + fieldHash, with nulls as 0. level,
     * as an Integer, contributes its own int value, so level 3 adds 3 at its step.
     */
    @Override
    public int hashCode() {
        String text = this.gameId;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        text = this.gameVersion;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.title;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.shortDescription;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.description;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.imageUrl;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.lowImageUrl;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        Integer gameLevel = this.level;
        hash = (hash + (gameLevel != null ? gameLevel.hashCode() : 0)) * 31;
        text = this.playUrl;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        GameStatus gameStatus = this.status;
        return hash + (gameStatus != null ? gameStatus.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DisplayGameModel(gameId=" + this.gameId + ", gameVersion=" + this.gameVersion + ", title=" + this.title + ", shortDescription=" + this.shortDescription + ", description=" + this.description + ", imageUrl=" + this.imageUrl + ", lowImageUrl=" + this.lowImageUrl + ", level=" + this.level + ", playUrl=" + this.playUrl + ", status=" + this.status + ")";
    }

    public GameModel(String gameId,
                     String gameVersion,
                     String title,
                     String shortDescription,
                     String description,
                     String imageUrl,
                     String lowImageUrl,
                     Integer level,
                     String playUrl,
                     GameStatus status) {
        // gameVersion and level are the two arguments not passed to j.b. level is a boxed Integer;
        // if it is null, hashCode counts it as 0.
        j.b(gameId, "gameId");
        j.b(title, "title");
        j.b(shortDescription, "shortDescription");
        j.b(description, "description");
        j.b(imageUrl, "imageUrl");
        j.b(lowImageUrl, "lowImageUrl");
        j.b(playUrl, "playUrl");
        j.b(status, "status");
        this.gameId = gameId;
        this.gameVersion = gameVersion;
        this.title = title;
        this.shortDescription = shortDescription;
        this.description = description;
        this.imageUrl = imageUrl;
        this.lowImageUrl = lowImageUrl;
        this.level = level;
        this.playUrl = playUrl;
        this.status = status;
    }

    public final String getGameId() {
        return this.gameId;
    }

    public final String getGameVersion() {
        return this.gameVersion;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLowImageUrl() {
        return this.lowImageUrl;
    }

    public final Integer getLevel() {
        return this.level;
    }

    public final String getPlayUrl() {
        return this.playUrl;
    }

    /**
     * True for every status except Blocked, so Demo, Available, Progress and Completed games all
     * count as available. A Demo game is therefore both available and isDemo.
     */
    public final boolean isAvailable() {
        return this.status != GameStatus.Blocked;
    }

    /**
     * Only the Completed status qualifies; Progress does not.
     */
    public final boolean isCompleted() {
        return this.status == GameStatus.Completed;
    }

    public final boolean isDemo() {
        return this.status == GameStatus.Demo;
    }


    /**
     * The status checks compare constants with == and != rather than by position. Adding or
     * reordering constants leaves isAvailable, isCompleted and isDemo unchanged, except that any
     * new constant counts as available because it is not Blocked.
     */
    public static enum GameStatus {
        Demo,
        Blocked,
        Available,
        Progress,
        Completed;
    }
}
