/*
 * Models the share-key flow's state. Idle and PhoneEntered come from phone formatting or direct
 * entry, and Verifying marks a shareKey request in flight. Verified or Failure end that request,
 * and only Failure carries data, its Throwable. The nested states call super(), which reaches the
 * private no-arg constructor because nested classes may use the enclosing class's private members.
 */
package io.fenlenix.neeogames.screen.ui.keys.share;

import app.jvm.collections.g_2;
import app.jvm.collections.j;

public abstract class ActivationState {

    private ActivationState() {
    }

    // Constructor used by subclasses; the marker argument is always null.
    public ActivationState(g_2 marker) {
        this();
    }


    public static final class PhoneEntered extends ActivationState {
        /**
         * PhoneEntered, Verifying, Verified and Idle each have only this INSTANCE. Observers can
         * therefore compare them by reference, while Failure is created per error.
         */
        public static final ActivationState.PhoneEntered INSTANCE = new ActivationState.PhoneEntered();

        private PhoneEntered() {
            super();
        }
    }


    public static final class Verifying extends ActivationState {
        public static final Verifying INSTANCE = new Verifying();

        private Verifying() {
            super();
        }
    }

    public static final class Verified extends ActivationState {
        public static final Verified INSTANCE = new Verified();

        private Verified() {
            super();
        }
    }

    public static final class Failure extends ActivationState {
        private final Throwable error;

        public final Throwable getError() {
            return this.error;
        }

        public Failure(Throwable error) {
            super();

            j.b(error, "error");
            this.error = error;
        }
    }

  public static final class Idle extends ActivationState {
    public static final ActivationState.Idle INSTANCE = new ActivationState.Idle();

    private Idle() {
      super();
    }
  }
}
