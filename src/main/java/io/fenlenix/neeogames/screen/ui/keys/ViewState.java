/*
 * Four states a key operation can report: Idle, Loading and Success are single shared instances
 * that observers can compare by reference, while Failure is built per error and carries its
 * Throwable. Every subclass reaches the private constructor through the public one taking a g_2,
 * always passing null.
 */
package io.fenlenix.neeogames.screen.ui.keys;

import app.jvm.collections.g_2;
import app.jvm.collections.j;

public abstract class ViewState {
   private ViewState() {
   }

   // Called by the subclasses with a null marker
   public ViewState(g_2 $constructor_marker) {
      this();
   }

   /**
    * Made fresh for each error, unlike the other three states, and it exposes that error through
    * the Error interface as well.
    */
   public static final class Failure extends ViewState implements Error {
      private final Throwable error;

      public Failure(Throwable error) {
         super((g_2)null);
         j.b(error, "error");
         this.error = error;
      }

      public final Throwable getError() {
         return this.error;
      }
   }

   public static final class Idle extends ViewState {
      public static final ViewState.Idle INSTANCE = new ViewState.Idle();

      private Idle() {
         super((g_2)null);
      }
   }

   public static final class Loading extends ViewState {
      public static final ViewState.Loading INSTANCE = new ViewState.Loading();

      private Loading() {
         super((g_2)null);
      }
   }

   public static final class Success extends ViewState {
      public static final ViewState.Success INSTANCE = new ViewState.Success();

      private Success() {
         super((g_2)null);
      }
   }

   /**
    * The name the screens test a failed state by; it carries the error.
    */
   public interface Error {
      Throwable getError();
   }
}
