/*
 * Closed set of states for a game detail screen. The private constructor allows only the nested
 * classes as subclasses. States without data are single shared objects, reachable as both instance
 * and INSTANCE, which name the same object. ImageLoaded, Named and Failed carry values and do not
 * override equals, so two instances with equal fields still compare unequal.
 */
package io.fenlenix.neeogames.screen.ui.state;

import kotlin.Pair;

import io.fenlenix.neeogames.model.error.CannotStart;

public abstract class DetailState {
    private DetailState() {}

    public static final class Hidden extends DetailState {
        /**
         * Both fields hold one object, so identity checks work whichever name a caller uses.
         */
        public static final Hidden instance = new Hidden();
        public static final Hidden INSTANCE = instance;

        private Hidden() {}
    }

    public static final class Shown extends DetailState {
        public static final Shown instance = new Shown();
        public static final Shown INSTANCE = instance;

        private Shown() {}
    }

    public static final class Ready extends DetailState {
        public static final Ready instance = new Ready();
        public static final Ready INSTANCE = instance;

        private Ready() {}
    }

    public static final class Empty extends DetailState {
        public static final Empty instance = new Empty();
        public static final Empty INSTANCE = instance;

        private Empty() {}
    }

    public static final class Loading extends DetailState {
        public static final Loading instance = new Loading();
        public static final Loading INSTANCE = instance;

        private Loading() {}
    }

    public static final class ImageLoaded extends DetailState {
        private final String imageUrl;

        public ImageLoaded(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Carries the game name, a string–boolean pair and an enabled flag, all fixed at construction.
     */
    public static final class Named extends DetailState {
        private final String gameName;
        private final Pair<String, Boolean> callback;
        private final boolean enabled;

        public Named(String gameName, Pair<String, Boolean> callback, boolean enabled) {
            this.gameName = gameName;
            this.callback = callback;
            this.enabled = enabled;
        }

        public final String getGameName() {
            return this.gameName;
        }

        public final Pair<String, Boolean> getCallback() {
            return this.callback;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Kotlin callers read the flag as state.enabled.
         */
        public final boolean getEnabled() {
            return this.enabled;
        }
    }

    /**
     * Holds the CannotStart error that kept the game from starting.
     */
    public static final class Failed extends DetailState {
        private final CannotStart error;

        public Failed(CannotStart error) {
            this.error = error;
        }

        public final CannotStart getError() {
            return this.error;
        }
    }
}
