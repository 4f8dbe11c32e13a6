/*
 * Turns raw game entities into display GameModel objects. convertAll runs each entity through
 * convert, which parses the level text, translates the status string with parseStatus and copies
 * the remaining fields, requiring gameId, title, both descriptions, iconUrl and gameUrl to be
 * non-null. toGame is a single-entity entry point to the same convert. The mapper holds no state.
 */
package io.fenlenix.neeogames.model.mapper;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GameMapper {
    /**
     * Only the exact upper-case strings match, because each case is confirmed with equals.
     * PROGRESS and BOUGHT both give Available. A null status becomes an empty string and, like any
     * unknown value such as "done", falls through to Demo.
     */
    private final io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus parseStatus(String status) {
        String value = status != null ? status : "";
        switch(value.hashCode()) {
            case -218451411:
                if (value.equals("PROGRESS")) {
                    return io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus.Available;
                }
                break;
            case 2094563:
                if (value.equals("DEMO")) {
                    return io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus.Demo;
                }
                break;
            case 696544716:
                if (value.equals("BLOCKED")) {
                    return io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus.Blocked;
                }
                break;
            case 1383663147:
                if (value.equals("COMPLETED")) {
                    return io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus.Completed;
                }
                break;
            case 1965084907:
                if (value.equals("BOUGHT")) {
                    return io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus.Available;
                }
        }

        return io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus.Demo;
    }

    public final io.fenlenix.neeogames.model.domain.display.GameModel convert(io.fenlenix.neeogames.model.domain.GameModel entity) {
        Integer parsedLevel;
        // Level is optional: a null level stays null and "3" becomes 3. Unparsable text such as
        // "x3" is logged and replaced by 1, so a bad level never fails the whole conversion.
        if (entity.getLevel() != null) {
            try {
                String levelText = entity.getLevel();
                if (levelText == null) {
                    Intrinsics.throwNpe();
                }
                parsedLevel = Integer.parseInt(levelText);
            } catch (Exception e) {
                UiUtilsKt.logError((Throwable) e);
                parsedLevel = 1;
            }
        } else {
            parsedLevel = null;
        }

        Integer level = parsedLevel;
        io.fenlenix.neeogames.model.domain.display.GameModel.GameStatus stauts = this.parseStatus(entity.getStatus());
        String gameId = entity.getGameId();
        // Each mandatory field that is null throws a NullPointerException from the Kotlin
        // intrinsics and aborts the conversion; version is passed through without a check.
        if (gameId == null) {
            Intrinsics.throwNpe();
        }

        String version = entity.getVersion();
        String title = entity.getTitle();
        if (title == null) {
            Intrinsics.throwNpe();
        }

        String descriptionShort = entity.getDescriptionShort();
        if (descriptionShort == null) {
            Intrinsics.throwNpe();
        }

        String descriptionFull = entity.getDescriptionFull();
        if (descriptionFull == null) {
            Intrinsics.throwNpe();
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl == null) {
            Intrinsics.throwNpe();
        }

        // falls back to the icon when no separate image is set
        String imageUrl = entity.getImageUrl();
        if (imageUrl == null) {
            imageUrl = entity.getIconUrl();
            if (imageUrl == null) {
                Intrinsics.throwNpe();
            }
        }

        String gameUrl = entity.getGameUrl();
        if (gameUrl == null) {
            Intrinsics.throwNpe();
        }

        return new io.fenlenix.neeogames.model.domain.display.GameModel(gameId, version, title, descriptionShort, descriptionFull, iconUrl, imageUrl, level, gameUrl, stauts);
    }

    public final List<io.fenlenix.neeogames.model.domain.display.GameModel> convertAll(Collection<io.fenlenix.neeogames.model.domain.GameModel> games) {
        List<io.fenlenix.neeogames.model.domain.display.GameModel> converted;
        // A null collection yields an empty list rather than null. Otherwise every game is
        // converted in iteration order and the results are copied into a new ArrayList sized to
        // the input; an exception from convert for any element propagates, and no partial list is
        // returned.
        if (games != null) {
            Iterable<io.fenlenix.neeogames.model.domain.GameModel> iterable = games;
            Collection<io.fenlenix.neeogames.model.domain.display.GameModel> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (io.fenlenix.neeogames.model.domain.GameModel game : iterable) {
                mapped.add(this.convert(game));
            }
            converted = CollectionsKt.toCollection(mapped, new ArrayList<io.fenlenix.neeogames.model.domain.display.GameModel>(games.size()));
        } else {
            converted = null;
        }

        return converted != null ? converted : CollectionsKt.<io.fenlenix.neeogames.model.domain.display.GameModel>emptyList();
    }

    /**
     * Gives the same result as convert, for callers holding a single entity.
     */
    public final io.fenlenix.neeogames.model.domain.display.GameModel toGame(io.fenlenix.neeogames.model.domain.GameModel entity) {
        return convert(entity);
    }
}
