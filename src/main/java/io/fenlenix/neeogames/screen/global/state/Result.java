package io.fenlenix.neeogames.screen.global.state;

import io.fenlenix.neeogames.model.error.MissingData;

/**
 * Represents a result of some action.
 */
public abstract class Result {
    /**
     * The private constructor limits subclasses to the nested types, so Idle, Done and Failure are
     * the only cases.
     */
    private Result() {
    }

    /**
     * True for Done, and for a Failure other than MissingData: the failure of a request sent after a
     * Done check, which may be sent again. Failure(MissingData) is the screen's refusal to send.
     */
    public static boolean allowsSubmit(Result state) {
        return state instanceof Done || state instanceof Failure && !(((Failure) state).getThrowable() instanceof MissingData);
    }


    public static final class Idle extends Result {
        public static final Idle instance = new Idle();
        /** The name the callers read. */
        public static final Idle INSTANCE = instance;

        private Idle() {
            super();
        }
    }

    public static final class Done extends Result {
        public static final Done instance = new Done();
        /** The name the callers read. */
        public static final Done INSTANCE = instance;

        private Done() {
            super();
        }
    }

    public static final class Failure extends Result {
        /**
         * May be null; nothing here checks it.
         */
        private final Throwable throwable;

        public Failure(Throwable throwable) {
            super();
            this.throwable = throwable;
        }

        public final Throwable getThrowable() {
            return this.throwable;
        }
    }
}
