/*
 * A final subclass whose one member is a constructor that forwards its ten arguments, unchanged
 * and in the same order, to the display GameModel constructor.
 */
package io.fenlenix.neeogames.model.domain.display;

/**
 * model.display.GameModel under the name the mappers build it by.
 */
public final class GameModel extends io.fenlenix.neeogames.model.display.GameModel {
    public GameModel(String gameId, String gameVersion, String title, String shortDescription, String description, String imageUrl, String lowImageUrl, Integer level, String playUrl, GameStatus status) {
        super(gameId, gameVersion, title, shortDescription, description, imageUrl, lowImageUrl, level, playUrl, status);
    }
}
