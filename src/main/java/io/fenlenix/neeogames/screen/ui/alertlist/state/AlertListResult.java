/*
 * Models the outcome of loading alerts as a closed set of cases: no alerts, a list of NewsModel,
 * or a failure with a message. The private constructor limits subclasses to these nested classes,
 * and EmptyResult is one shared instance.
 */
package io.fenlenix.neeogames.screen.ui.alertlist.state;

import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.model.display.NewsModel;

import java.util.List;

public abstract class AlertListResult {
   private AlertListResult() {
   }

   public static final class EmptyResult extends AlertListResult {

      public static final EmptyResult INSTANCE = new EmptyResult();

      private EmptyResult() {
      }
   }

   public static final class AlertsResult extends AlertListResult {

      private final List<NewsModel> alerts;

      public final List<NewsModel> getAlerts() {
         return this.alerts;
      }

      public AlertsResult(List<NewsModel> alerts) {
         // A null list throws at construction, so getAlerts never returns null.
         Intrinsics.checkParameterIsNotNull(alerts, "alerts");
         this.alerts = alerts;
      }
   }

   public static final class FailureResult extends AlertListResult {

      private final String message;

      public FailureResult(String message) {
         this.message = message;
      }
   }
}
