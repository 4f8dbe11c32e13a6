package io.fenlenix.neeogames.screen.ui.sharekey.viewmodel;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless request for startShare. It takes the alert id and the interactor and returns their
 * markAlertRead call as started, so a single INSTANCE is shared.
 */
final class ShareRequestFunction extends Lambda<Completable> implements Function2<String, AlertsInteractor, Completable> {
   public static final ShareRequestFunction INSTANCE = new ShareRequestFunction();

   ShareRequestFunction() {
      // Arity 2 matches the two arguments of Function2.
      super(2);
   }

   @Override
   public final Completable invoke(String request, AlertsInteractor requester) {
      Intrinsics.checkParameterIsNotNull(request, "request");
      Intrinsics.checkParameterIsNotNull(requester, "requester");
      // The notice runs apart from the caller, whose handle the closing screen disposes at once;
      // the caller gets it as done.
      requester.markAlertRead(request).subscribeOn(Schedulers.io()).subscribe(Functions.EMPTY_ACTION, UiUtilsKt::logError);
      return Completable.complete();
   }
}
