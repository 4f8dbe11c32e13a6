package io.fenlenix.neeogames.screen.ui.login.phone;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.Result;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the phone step. It formats the entered number, keeps the formatted text with a flag, and
 * tracks whether a code request may proceed.
 */
public final class PhoneLoginViewModel extends ViewModel {
   private Disposable loginDisposable;
   private p<Pair<String, Boolean>> phoneState;
   private p<Result> requestState;
   private final p<AtomicBoolean> completed;
   public SignUpInteractor loginInteractor;

   /**
    * The first and third values of the Triple go into phoneState. The second selects Done when
    * true and Idle when false.
    */
   private final void handlePhoneResult(Triple<String, Boolean, Boolean> result) {
      this.phoneState.b(new Pair<>((String)result.a(), result.c()));
      this.requestState.b(((Boolean)result.b()).booleanValue() ? (Result)Result.Done.INSTANCE : (Result)Result.Idle.INSTANCE);
   }

   private final void logError(Throwable error) {
      UiUtilsKt.logError(error);
   }

   public final void requestCode(String phoneNum) {
      Intrinsics.b(phoneNum, "phoneNum");
      Pair current = (Pair)this.phoneState.a();
      // Nothing happens when the number equals the one already in phoneState. Before any result,
      // every number proceeds.
      if (!Intrinsics.a(current != null ? (Object)(String)current.a() : (Object)null, (Object)phoneNum)) {
         Disposable disposable = this.loginDisposable;
         if (disposable != null) {
            if (disposable == null) {
               Intrinsics.a();
            }

            if (!disposable.s_()) {
               disposable = this.loginDisposable;
               if (disposable == null) {
                  Intrinsics.a();
               }

               disposable.a();
            }
         }

         SignUpInteractor interactor = this.loginInteractor;
         if (interactor == null) {
            Intrinsics.b("loginInteractor");
         }

         this.loginDisposable = interactor.formatPhoneNumber(phoneNum).b(Schedulers.a()).a(AndroidSchedulers.a()).a((Consumer)(new Consumer() {
            public final void a(Triple<String, Boolean, Boolean> result) {
               PhoneLoginViewModel viewModel = PhoneLoginViewModel.this;
               Intrinsics.a(result, "it");
               PhoneLoginViewModel.onPhoneResult(viewModel, result);
            }

            @Override
            public void a(Object value) {
               this.a((Triple)value);
            }
         }), (Consumer)(new Consumer<Throwable>() {
            @Override
            public final void a(Throwable error) {
               PhoneLoginViewModel viewModel = PhoneLoginViewModel.this;
               Intrinsics.a(error, "it");
               // Format errors are only logged, and phoneState and requestState keep their values.
               PhoneLoginViewModel.onPhoneError(viewModel, error);
            }
         }));
      }

   }

   public final p<Pair<String, Boolean>> getPhoneState() {
      return this.phoneState;
   }

   public final p<Result> getRequestState() {
      return this.requestState;
   }

   public final p<AtomicBoolean> getCompleted() {
      return this.completed;
   }

   public final void retryRequest() {
      // When the state is Done it stays Done and completed gets a new AtomicBoolean. Otherwise,
      // including an unset state, requestState becomes a Failure holding MissingData.
      boolean done = this.requestState.a() instanceof Result.Done;
      this.requestState.b(!done ? (Result)(new Result.Failure((Throwable)(new MissingData()))) : (Result)Result.Done.INSTANCE);
      if (done) {
         this.completed.b(new AtomicBoolean(true));
      }

   }

   public PhoneLoginViewModel() {
      this.phoneState = new p();
      this.requestState = new p();
      this.completed = new p();
      NeeoApplication.Companion.getAppComponent().inject(this);
   }

   public static final void onPhoneResult(PhoneLoginViewModel viewModel, Triple result) {
      viewModel.handlePhoneResult(result);
   }

   public static final void onPhoneError(PhoneLoginViewModel viewModel, Throwable error) {
      viewModel.logError(error);
   }
}
