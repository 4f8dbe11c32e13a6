/*
 * Models the key-sale screen's state as a small class hierarchy. Ready, Idle, Success and
 * NotPurchased are singletons held in INSTANCE fields, while Failure is built per error and
 * carries its Throwable. PurchaseViewModel publishes these through its state LiveData, so
 * observers can check the singletons by reference and read a failure's cause through Error.
 */
package io.fenlenix.neeogames.screen.ui.keys.purchase2;

import app.jvm.collections.g_2;
import app.jvm.collections.j;

public abstract class PurchaseState {

  private PurchaseState() {
  }

  // Constructor used by the subclasses; the marker argument is always null.
  public PurchaseState(g_2 marker) {
    this();
  }

  public static final class Ready extends PurchaseState {
    public static final Ready INSTANCE = new Ready();

    private Ready() {
      super(null);
    }
  }

  public static final class Idle extends PurchaseState {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
      super(null);
    }
  }

  public static final class Success extends PurchaseState {
    public static final Success INSTANCE = new Success();

    private Success() {
      super(null);
    }
  }

  /**
   * Inside PurchaseState the simple name Error resolves to the nested interface below, not
   * java.lang.Error, so Failure is not a Java error type.
   */
  public static final class Failure extends PurchaseState implements Error {
    private final Throwable error;

    public final Throwable getError() {
      return this.error;
    }

    public Failure(Throwable error) {
      super(null);

      j.b(error, "error");

      this.error = error;
    }
  }

  public static final class NotPurchased extends PurchaseState {
    public static final NotPurchased INSTANCE = new NotPurchased();

    private NotPurchased() {
      super(null);
    }
  }

  /**
   * The name the screens test a failed state by; it carries the error.
   */
  public interface Error {
    Throwable getError();
  }
}
