/*
 * Five states of the phone step held in LoginViewModel's navigation: Valid and Invalid come from
 * checking the number, Submitting lasts while the request runs, and Done or Failure (with its
 * error) ends it. All but Failure are shared singletons, and subclasses pass a null g_2 to the
 * public constructor.
 */
package io.fenlenix.neeogames.screen.ui.keys.ask;

import app.jvm.collections.g_2;
import app.jvm.collections.j;

public abstract class LoginState {
   private LoginState() {
   }

   // Called by the subclasses with a null marker
   public LoginState(g_2 $constructor_marker) {
      this();
   }

   /**
    * Set only after the cancelShare request completes.
    */
   public static final class Done extends LoginState {
      public static final LoginState.Done INSTANCE = new LoginState.Done();

      private Done() {
         super((g_2)null);
      }
   }

   public static final class Failure extends LoginState implements Error {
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

   /**
    * While this is the current state, onConfirm sends nothing.
    */
   public static final class Invalid extends LoginState {
      public static final LoginState.Invalid INSTANCE = new LoginState.Invalid();

      private Invalid() {
         super((g_2)null);
      }
   }

   /**
    * Set just before cancelShare starts and kept until Done or Failure replaces it, unless a later
    * formatting result overwrites it first.
    */
   public static final class Submitting extends LoginState {
      public static final LoginState.Submitting INSTANCE = new LoginState.Submitting();

      private Submitting() {
         super((g_2)null);
      }
   }

   public static final class Valid extends LoginState {
      public static final LoginState.Valid INSTANCE = new LoginState.Valid();

      private Valid() {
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
