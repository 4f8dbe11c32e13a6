/*
 * Holds the editable profile name and runs its save. The constructor first has the app component
 * fill the two interactor fields, then reads the stored profile once and publishes its name in
 * nameLive; until that happens setName ignores input. Edits go through setName, which clears
 * errors and recomputes saveEnabledLive. onSaveClicked runs checkNameAvailability on an io thread
 * and reports back on the main thread through statusLive, errorLive and finishedLive. Both
 * subscriptions are kept as disposables and disposed in onCleared.
 */
package io.fenlenix.neeogames.screen.ui.personaldata.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.error.InvalidName;
import io.fenlenix.neeogames.model.interactor.LoginInteractor;
import io.fenlenix.neeogames.model.interactor.UserInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalDataViewModel extends ViewModel {

  /**
   * Filled by the inject call in the constructor; getLoginInteractor throws if it is still null.
   */
  public LoginInteractor loginInteractor;

  public UserInteractor userInteractor;

  /**
   * The user's current edit; it stays null until setName accepts a value and is compared with the
   * stored name in nameLive.
   */
  private String name;
  /**
   * Holds the name loaded from the profile, not the edit; the fragment uses it to prefill the
   * field.
   */
  private final MutableLiveData<String> nameLive;
  private final MutableLiveData<ErrorState> errorLive;
  private final MutableLiveData<ViewState> statusLive;
  private final MutableLiveData<Boolean> finishedLive;
  private final MutableLiveData<Boolean> saveEnabledLive;
  private Disposable profileDisposable;
  private Disposable saveDisposable;

  public PersonalDataViewModel() {
    // Must run before userInteractor is read below, or that read throws.
    NeeoApplication.Companion.getAppComponent().inject(this);
    this.nameLive = new MutableLiveData<>();
    this.errorLive = new MutableLiveData<>();
    this.statusLive = new MutableLiveData<>();
    this.finishedLive = new MutableLiveData<>();
    this.saveEnabledLive = new MutableLiveData<>();
    // Save starts disabled and is enabled only once an edit differs from the stored name.
    this.saveEnabledLive.setValue(Boolean.valueOf(false));
    UserInteractor userInteractor = this.userInteractor;
    if (userInteractor == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userInteractor");
    }
    // firstOrError takes only the first profile. If the stream ends without one, the resulting
    // error is logged like any other and nameLive stays null, so setName keeps ignoring input.
    this.profileDisposable = userInteractor.observeProfile().firstOrError().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer) new Consumer<UserProfileModel>() {
          @Override
          public final void accept(UserProfileModel profile) {
            PersonalDataViewModel.this.getNameLive().setValue(profile.getName());
          }
        }, (Consumer) new Consumer<Throwable>() {
          @Override
          public final void accept(Throwable error) {
            Intrinsics.checkExpressionValueIsNotNull(error, "it");
            UiUtilsKt.logError(error);
          }
        });
  }

  @Override
  protected void onCleared() {
    Disposable disposable;
    // Disposes a save still running and then the profile load, so neither callback writes LiveData
    // after the view model is cleared.
    if (saveDisposable != null) {
      disposable = this.saveDisposable;
      if (disposable == null) {
        Intrinsics.throwNpe();
      }
      if (!disposable.isDisposed()) {
        disposable = this.saveDisposable;
        if (disposable == null) {
          Intrinsics.throwNpe();
        }
        disposable.dispose();
      }
    }
    if (profileDisposable != null) {
      disposable = this.profileDisposable;
      if (disposable == null) {
        Intrinsics.throwNpe();
      }
      if (!disposable.isDisposed()) {
        disposable = this.profileDisposable;
        if (disposable == null) {
          Intrinsics.throwNpe();
        }
        disposable.dispose();
      }
    }
  }

  public final void setName(String name) {
    Intrinsics.checkParameterIsNotNull(name, "newName");
    // Repeated text, such as the watcher firing again with the same value, changes nothing.
    if (Intrinsics.areEqual(this.name, (Object) name)) {
      return;
    }
    // Ignores input until the stored profile name has been loaded.
    if (this.nameLive.getValue() == null) {
      return;
    }
    // Any accepted edit clears the error shown from the previous save.
    this.errorLive.setValue(ErrorState.NoError.INSTANCE);
    this.name = name;
    updateSaveEnabled();
  }

  /**
   * The private constructor limits subclasses to the nested NoError and Failure.
   */
  public abstract static class ErrorState {
    private ErrorState() {
    }

    public static final class NoError extends ErrorState {
      public static final NoError INSTANCE = new NoError();

      private NoError() {
        super();
      }
    }

    public static final class Failure extends ErrorState {

      private final Throwable error;

      public Failure(Throwable error) {
        super();
        Intrinsics.checkParameterIsNotNull(error, "error");
        this.error = error;
      }

      public final Throwable getError() {
        return this.error;
      }
    }
  }

  public final LoginInteractor getLoginInteractor() {
    LoginInteractor loginInteractor = this.loginInteractor;
    if (loginInteractor == null) {
      Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
    }
    return loginInteractor;
  }

  public final UserInteractor getUserInteractor() {
    UserInteractor userInteractor = this.userInteractor;
    if (userInteractor == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userInteractor");
    }
    return userInteractor;
  }

  public final MutableLiveData<String> getNameLive() {
    return this.nameLive;
  }

  public final MutableLiveData<ErrorState> getErrorLive() {
    return this.errorLive;
  }

  public final MutableLiveData<ViewState> getStatusLive() {
    return this.statusLive;
  }

  public final MutableLiveData<Boolean> getFinishedLive() {
    return this.finishedLive;
  }

  public final MutableLiveData<Boolean> getSaveEnabledLive() {
    return this.saveEnabledLive;
  }

  public final void onSaveClicked() {
    Disposable disposable;
    // A previous save still running is disposed, so only the latest click's result is reported.
    if (saveDisposable != null) {
      disposable = this.saveDisposable;
      if (disposable == null) {
        Intrinsics.throwNpe();
      }
      if (!disposable.isDisposed()) {
        disposable = this.saveDisposable;
        if (disposable == null) {
          Intrinsics.throwNpe();
        }
        disposable.dispose();
      }
    }
    // The fragment shows progress for Loading; both result handlers reset the status to Idle.
    this.statusLive.setValue(ViewState.Loading.INSTANCE);
    this.saveDisposable = checkNameAvailability().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe((Action) new Action() {
          @Override
          public final void run() {
            PersonalDataViewModel.this.handleSaveSuccess();
          }
        }, (Consumer) new Consumer<Throwable>() {
          @Override
          public final void accept(Throwable error) {
            Intrinsics.checkExpressionValueIsNotNull(error, "it");
            PersonalDataViewModel.this.handleSaveError(error);
          }
        });
  }

  /**
   * Resets the status before posting the error, so the fragment hides progress and then shows the
   * message.
   */
  private final void handleSaveError(Throwable error) {
    this.statusLive.setValue(ViewState.Idle.INSTANCE);
    this.errorLive.setValue(new ErrorState.Failure(error));
    UiUtilsKt.logError(error);
  }

  private final void handleSaveSuccess() {
    this.statusLive.setValue(ViewState.Idle.INSTANCE);
    // finishedLive stays true afterwards, so any later observer receives it again.
    this.finishedLive.setValue(Boolean.valueOf(true));
  }

  private final void updateSaveEnabled() {
    // Example: with stored "Ann", the edit "Anna" enables save, and changing the edit back to
    // "Ann" disables it.
    this.saveEnabledLive.setValue(Boolean.valueOf(!Intrinsics.areEqual((String) this.nameLive.getValue(), this.name)));
  }

  // Skips the update when the name is unchanged; otherwise validates it before saving.
  private final Completable checkNameAvailability() {
    // The callable runs at subscription, on the io scheduler chosen by onSaveClicked, so it reads
    // the name values current at that moment.
    Completable completable = new SingleFromCallable<Boolean>((Callable<Boolean>) new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return Intrinsics.areEqual((String) PersonalDataViewModel.this.getNameLive().getValue(), PersonalDataViewModel.this.name);
      }
    }).flatMapCompletable((Function) new Function<Boolean, CompletableSource>() {
      @Override
      public final CompletableSource apply(Boolean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Equal names complete at once with no interactor call; otherwise the edited name is
        // validated on the computation scheduler.
        return (CompletableSource) (it.booleanValue() ? Completable.complete()
            : PersonalDataViewModel.this.getLoginInteractor().validateName(
                PersonalDataViewModel.this.name).subscribeOn(
                Schedulers.computation()).flatMapCompletable((Function) new Function<Pair<String, Boolean>, CompletableSource>() {
                  @Override
                  public final CompletableSource apply(Pair<String, Boolean> it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // A false second value in the pair fails with InvalidName, which the fragment
                    // shows as the invalid-name message; true goes on to updateName with the edit.
                    return (CompletableSource) (!it.getSecond().booleanValue() ? Completable.error(
                        (Throwable) new InvalidName())
                        : PersonalDataViewModel.this.getUserInteractor().updateName(
                            PersonalDataViewModel.this.name));
                  }
                }));
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(completable, "SingleFromCallable { ori\u2026          }\n            }");
    return completable;
  }
}
