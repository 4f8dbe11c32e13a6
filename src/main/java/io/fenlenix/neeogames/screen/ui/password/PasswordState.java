/*
 * Sealed-style state for the password screen: Idle and Loading are shared singletons, and Failure
 * carries the Throwable that ended a request. PasswordViewModel publishes these values through its
 * state LiveData.
 */
package io.fenlenix.neeogames.screen.ui.password;

import kotlin.jvm.internal.Intrinsics;

public abstract class PasswordState {

    public static final class Idle extends PasswordState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super();
        }
    }

    public static final class Loading extends PasswordState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super();
        }
    }

    public static final class Failure extends PasswordState {
        private final Throwable error;

        public Failure(Throwable error) {
            super();
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }
    }

    /**
     * Private, so only the nested classes can extend PasswordState.
     */
    private PasswordState() {
    }
}
