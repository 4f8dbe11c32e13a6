/*
 * Models the stages of a key share as a closed set. Idle, loading and completed are singletons, so
 * they can be compared by identity. ErrorState carries the Throwable that failed and also
 * implements Error, so code can read the failure through that interface.
 */
package io.fenlenix.neeogames.screen.ui.sharekey.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public abstract class ShareKeyState {
   private ShareKeyState() {
   }

   public static final class IdleState extends ShareKeyState {

      public static final IdleState INSTANCE = new IdleState();

      private IdleState() {
      }
   }

   public static final class LoadingState extends ShareKeyState {

      public static final LoadingState INSTANCE = new LoadingState();

      private LoadingState() {
      }
   }

   public static final class CompletedState extends ShareKeyState {

      public static final CompletedState INSTANCE = new CompletedState();

      private CompletedState() {
      }
   }

   public static final class ErrorState extends ShareKeyState implements Error {

      private final Throwable error;

      public final Throwable getError() {
         return this.error;
      }

      /**
       * A null error is rejected with an exception at construction, so getError never returns
       * null.
       */
      public ErrorState(Throwable error) {
         Intrinsics.checkParameterIsNotNull(error, "error");
         this.error = error;
      }
   }

   /**
    * The name the screens test a failed state by; it carries the error.
    */
   public interface Error {
      Throwable getError();
   }
}
