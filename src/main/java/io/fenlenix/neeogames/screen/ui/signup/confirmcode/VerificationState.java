/*
 * Countdown states for resending a verification code: Ready after a countdown has finished, and
 * Countdown with the seconds remaining. The private constructor keeps the two nested classes as
 * the only subclasses.
 */
package io.fenlenix.neeogames.screen.ui.signup.confirmcode;

public abstract class VerificationState {

    public static final class Ready extends VerificationState {
        public static final Ready INSTANCE = new Ready();

        private Ready() {
            super();
        }
    }

    public static final class Countdown extends VerificationState {
        private final long seconds;

        public Countdown(long seconds) {
            super();
            this.seconds = seconds;
        }

        public final long getSeconds() {
            return this.seconds;
        }
    }

    private VerificationState() {
    }
}
