package io.fenlenix.neeogames.screen.ui.state;

import io.fenlenix.neeogames.model.error.CannotStart;

/**
 * Closed set of error states; the private constructor allows only the nested subclasses. All
 * except ErrorWrapper are singletons, compared by reference.
 */
public abstract class ErrorState {
    private ErrorState() {}

    public static final class ErrorWrapper extends ErrorState {
        private CannotStart error;

        protected ErrorWrapper() {}

        public final CannotStart getError() {
            return this.error;
        }
    }

    public static final class Dismissed extends ErrorState {
        public static final Dismissed instance = new Dismissed();

        private Dismissed() {}
    }

    public static final class Retrying extends ErrorState {
        public static final Retrying instance = new Retrying();

        private Retrying() {}
    }

    public static final class Reloading extends ErrorState {
        public static final Reloading instance = new Reloading();

        private Reloading() {}
    }

    public static final class Cancelled extends ErrorState {
        public static final Cancelled instance = new Cancelled();

        private Cancelled() {}
    }

    public static final class Resolved extends ErrorState {
        public static final Resolved instance = new Resolved();

        private Resolved() {}
    }

    public static final class Hiding extends ErrorState {
        public static final Hiding instance = new Hiding();

        private Hiding() {}
    }
}
