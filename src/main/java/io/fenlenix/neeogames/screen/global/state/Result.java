package io.fenlenix.neeogames.screen.global.state;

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
