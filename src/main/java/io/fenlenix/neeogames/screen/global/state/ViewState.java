/*
 * A closed set of screen states: the private constructor lets only the nested Loading, Error,
 * Empty and Idle classes extend it. Loading, Empty and Idle carry no data and are shared
 * singletons, reachable as instance or INSTANCE, so callers can compare them by reference. Error
 * carries the Throwable that caused it.
 */
package io.fenlenix.neeogames.screen.global.state;

/**
 * Represents a view state.
 */
public abstract class ViewState {
    private ViewState() {
    }


    public static final class Loading extends ViewState {
        public static final Loading instance = new Loading();
        /** The name the callers read. */
        public static final Loading INSTANCE = instance;

        private Loading() {
            super();
        }
    }

    public static final class Error extends ViewState {
        /**
         * Stored exactly as given; the constructor does not check it for null.
         */
        private final Throwable throwable;

        public Error(Throwable throwable) {
            super();
            this.throwable = throwable;
        }

        public final Throwable getThrowable() {
            return this.throwable;
        }
    }

    public static final class Empty extends ViewState {
        public static final Empty instance = new Empty();
        /** The name the callers read. */
        public static final Empty INSTANCE = instance;

        private Empty() {
            super();
        }
    }

    public static final class Idle extends ViewState {
        public static final Idle instance = new Idle();
        /** The name the callers read. */
        public static final Idle INSTANCE = instance;

        private Idle() {
            super();
        }
    }
}
