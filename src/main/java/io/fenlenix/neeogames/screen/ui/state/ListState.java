/*
 * Closed set of states for the game list: Idle and Closed are single shared objects, and Selected
 * carries the chosen game's id. Unlike the other state classes, the singletons here expose only
 * instance.
 */
package io.fenlenix.neeogames.screen.ui.state;

public abstract class ListState {
    private ListState() {}

    public static final class Idle extends ListState {
        public static final Idle instance = new Idle();

        private Idle() {}
    }

    public static final class Selected extends ListState {
        private final String gameId;

        public Selected(String gameId) {
            this.gameId = gameId;
        }

        public final String getGameId() {
            return this.gameId;
        }
    }

    public static final class Closed extends ListState {
        public static final Closed instance = new Closed();

        private Closed() {}
    }
}
