/*
 * Closed set of phone lookup outcomes: shared singletons for a registered and a not-registered
 * number, plus Failure carrying a throwable. The private constructor keeps every subclass nested
 * here.
 */
package io.fenlenix.neeogames.screen.ui.signup.credentials;

public abstract class PhoneState {

    public static final class NotRegistered extends PhoneState {
        public static final NotRegistered INSTANCE = new NotRegistered();

        private NotRegistered() {
        }
    }

    public static final class Registered extends PhoneState {
        public static final Registered INSTANCE = new Registered();

        private Registered() {
        }
    }

    public static final class Failure extends PhoneState {
        private final Throwable error;

        public Failure(Throwable th) {
            this.error = th;
        }
    }

    private PhoneState() {
    }

}
