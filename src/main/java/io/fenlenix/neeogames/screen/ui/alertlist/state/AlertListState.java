/*
 * Models the display state of an alert list as a closed set: an empty singleton, a loaded list of
 * AlertModel with a count, or an error with a message. The private constructor limits subclasses
 * to these nested classes.
 */
package io.fenlenix.neeogames.screen.ui.alertlist.state;

import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.model.display.AlertModel;

import java.util.List;

public abstract class AlertListState {
   private AlertListState() {
   }

   public static final class EmptyState extends AlertListState {

      public static final EmptyState INSTANCE = new EmptyState();

      private EmptyState() {
      }
   }

   public static final class LoadedState extends AlertListState {

      private final List<AlertModel> alerts;
      private final int count;

      public final List<AlertModel> getAlerts() {
         return this.alerts;
      }

      public final int getCount() {
         return this.count;
      }

      /**
       * A null list throws here. The count is stored as given and is not derived from the list
       * size.
       */
      public LoadedState(List<AlertModel> alerts, int count) {
         Intrinsics.checkParameterIsNotNull(alerts, "alerts");
         this.alerts = alerts;
         this.count = count;
      }
   }

   public static final class ErrorState extends AlertListState {

      private final String message;

      public ErrorState(String message) {
         this.message = message;
      }
   }
}
