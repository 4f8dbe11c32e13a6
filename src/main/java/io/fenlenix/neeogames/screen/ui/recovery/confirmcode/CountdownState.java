/*
 * Closed set of countdown events. The private constructor allows only the nested Tick, which
 * carries a seconds value, and the singleton Finished, posted when the countdown completes.
 */
package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

public abstract class CountdownState {

    public static final class Tick extends CountdownState {
        /**
         * As the view model posts it, this is seconds left: 60 at subscription, then 59 down to 0.
         */
        private final long elapsedSeconds;

        public final long getElapsedSeconds() {
            return this.elapsedSeconds;
        }

        public Tick(long elapsedSeconds) {
            super();
            this.elapsedSeconds = elapsedSeconds;
        }
    }

    public static final class Finished extends CountdownState {
        public static final Finished INSTANCE = new Finished();

        private Finished() {
            super();
        }
    }

    private CountdownState() {
    }
}
