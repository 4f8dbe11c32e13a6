/*
 * Defines the countdown states for the code screen: a tick carries the seconds left, and one
 * shared instance marks that the countdown has ended.
 */
package io.fenlenix.neeogames.screen.ui.confirmcode;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CountdownState {
   /**
    * The private constructor and its marker overload limit subclasses to the nested ones here.
    */
   private CountdownState() {
   }

   // $FF: synthetic method
   public CountdownState(DefaultConstructorMarker marker) {
      this();
   }

   public static final class CountdownFinished extends CountdownState {
      public static final CountdownState.CountdownFinished INSTANCE = new CountdownState.CountdownFinished();

      private CountdownFinished() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class CountdownTick extends CountdownState {
      private final long seconds;

      public CountdownTick(long seconds) {
         super((DefaultConstructorMarker)null);
         this.seconds = seconds;
      }

      public final long getSeconds() {
         return this.seconds;
      }
   }
}
