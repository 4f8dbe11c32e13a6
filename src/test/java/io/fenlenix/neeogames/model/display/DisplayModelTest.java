/*
 * Builds display models directly and checks the flags the screens read from them. GameModel's
 * availability, demo and completed flags follow its GameStatus: Blocked is unavailable, Demo and
 * Completed each set their own flag, and Progress is available with neither. NewsModel.toEntity
 * copies the read flag and creation time into the domain NewsModel and turns missing texts into
 * empty strings.
 */
package io.fenlenix.neeogames.model.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The states the games list and the news badge read off the display models. */
public class DisplayModelTest {
    private static GameModel game(GameModel.GameStatus status) {
        // Every field but the status is fixed, so only the status can change the flags.
        return new GameModel("g1", "1", "Title", "short", "long", "img", "low", 1, "http://play", status);
    }

    @Test
    public void gameStateFollowsStatus() {
        assertFalse(game(GameModel.GameStatus.Blocked).isAvailable());
        GameModel demo = game(GameModel.GameStatus.Demo);
        assertTrue(demo.isAvailable() && demo.isDemo() && !demo.isCompleted());
        GameModel completed = game(GameModel.GameStatus.Completed);
        assertTrue(completed.isAvailable() && completed.isCompleted() && !completed.isDemo());
        GameModel progress = game(GameModel.GameStatus.Progress);
        assertTrue(progress.isAvailable() && !progress.isDemo() && !progress.isCompleted());
    }

    @Test
    public void newsEntityKeepsReadFlagAndFillsMissingText() {
        // Full text and media are null here to exercise the empty-string fill.
        NewsModel news = new NewsModel("n1", 5L, "news", "Head", "short", null, null, false);
        news.setRead(true);
        // Fully qualified because the domain class shares the simple name NewsModel with the
        // display class.
        io.fenlenix.neeogames.model.domain.NewsModel entity = news.toEntity();
        assertTrue(entity.isRead());
        assertEquals("", entity.getFullText());
        assertEquals("", entity.getMedia());
        assertEquals(Long.valueOf(5L), entity.getCreatedAt());
    }
}
