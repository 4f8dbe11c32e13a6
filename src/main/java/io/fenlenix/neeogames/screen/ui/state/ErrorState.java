/*
 * Closed set of states for the error handling flow; the private constructor allows only the nested
 * classes as subclasses. Apart from ErrorWrapper, each state is a single shared object, reachable
 * as both instance and INSTANCE.
 */
package io.fenlenix.neeogames.screen.ui.state;

import io.fenlenix.neeogames.model.error.CannotStart;

public abstract class ErrorState {
    private ErrorState() {}

    /**
     * The only state here with a field, a CannotStart error exposed through getError.
     */
    public static final class ErrorWrapper extends ErrorState {
        private CannotStart error;

        protected ErrorWrapper() {}

        public final CannotStart getError() {
            return this.error;
        }
    }

    public static final class Dismissed extends ErrorState {
        /**
         * Both fields name the same object, so states compare by identity.
         */
        public static final Dismissed instance = new Dismissed();
        public static final Dismissed INSTANCE = instance;

        private Dismissed() {}
    }

    public static final class Retrying extends ErrorState {
        public static final Retrying instance = new Retrying();
        public static final Retrying INSTANCE = instance;

        private Retrying() {}
    }

    public static final class Reloading extends ErrorState {
        public static final Reloading instance = new Reloading();
        public static final Reloading INSTANCE = instance;

        private Reloading() {}
    }

    public static final class Cancelled extends ErrorState {
        public static final Cancelled instance = new Cancelled();
        public static final Cancelled INSTANCE = instance;

        private Cancelled() {}
    }

    public static final class Resolved extends ErrorState {
        public static final Resolved instance = new Resolved();
        public static final Resolved INSTANCE = instance;

        private Resolved() {}
    }

    public static final class Hiding extends ErrorState {
        public static final Hiding instance = new Hiding();
        public static final Hiding INSTANCE = instance;

        private Hiding() {}
    }
}
