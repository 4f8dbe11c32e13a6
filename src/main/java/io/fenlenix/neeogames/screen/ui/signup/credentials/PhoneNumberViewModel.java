/*
 * Holds the state of the sign-up step where the user enters a name and a phone number, and exposes
 * it to the view through LiveData. The constructor injects the SignUpInteractor and then
 * subscribes to its country subject. Each country it emits is published as user, and checkResult
 * is seeded with that country's phone code. checkPhone and checkName each start an interactor
 * lookup on the computation scheduler and deliver the answer on the main thread, first cancelling
 * any earlier lookup of the same kind. Their results fill result and status, which submit later
 * reads to decide whether to post finished.
 */
package io.fenlenix.neeogames.screen.ui.signup.credentials;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;
import kotlin.Triple;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.Result;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public final class PhoneNumberViewModel extends ViewModel {
    @Inject
    public SignUpInteractor interactor;
    /**
     * Subscription to the country subject; it is created once in the constructor and released in
     * onCleared.
     */
    private Disposable userDisposable;
    private final MutableLiveData<CountryModel> user;
    /**
     * Holds the last phone string and a flag; checkPhone uses its first element to skip repeated
     * lookups.
     */
    private MutableLiveData<Pair<String, Boolean>> checkResult;
    private final MutableLiveData<Result> status;
    private final MutableLiveData<PhoneState> result;
    private final MutableLiveData<AtomicBoolean> finished;
    private Disposable phoneDisposable;
    private Disposable nameDisposable;
    /**
     * Last formatted name accepted from the interactor; it starts null, so the first checkName
     * with a non-null string always runs a lookup.
     */
    private String name;

    /**
     * A pair such as (formatted name, true) sets status to Done, which is the only status submit
     * accepts; (formatted name, false) sets it to Idle.
     */
    private final void onCheckResult(Pair<String, Boolean> pair) {
        this.name = pair.getFirst();
        this.status.setValue(pair.getSecond().booleanValue() ? Result.Done.INSTANCE : Result.Idle.INSTANCE);
    }

    /**
     * The first and third parts of the triple become checkResult, while the second part chooses
     * between Registered and NotRegistered for result.
     */
    private final void onPhoneChecked(Triple<String, Boolean, Boolean> triple) {
        this.checkResult.setValue(new Pair<>(triple.getFirst(), triple.getThird()));
        this.result.setValue(triple.getSecond().booleanValue() ? PhoneState.Registered.INSTANCE : PhoneState.NotRegistered.INSTANCE);
    }

    /**
     * For a country whose phone code is C, checkResult becomes (C, true), so a later checkPhone(C)
     * is skipped as unchanged.
     */
    private final void onUserLoaded(CountryModel countryModel) {
        this.user.setValue(countryModel);
        this.checkResult.setValue(new Pair<>(countryModel.getPhoneCode(), true));
    }

    /**
     * Static entry points that let the anonymous Rx consumers below reach the private handlers.
     */
    public static final void forwardCheckResult(PhoneNumberViewModel phoneNumberViewModel, Pair<String, Boolean> pair) {
        phoneNumberViewModel.onCheckResult(pair);
    }

    public static final void forwardPhoneChecked(PhoneNumberViewModel phoneNumberViewModel, Triple<String, Boolean, Boolean> triple) {
        phoneNumberViewModel.onPhoneChecked(triple);
    }

    public static final void forwardUserLoaded(PhoneNumberViewModel phoneNumberViewModel, CountryModel countryModel) {
        phoneNumberViewModel.onUserLoaded(countryModel);
    }

    public static final void forwardError(PhoneNumberViewModel phoneNumberViewModel, Throwable th) {
        phoneNumberViewModel.onError(th);
    }

    /**
     * Phone lookup errors are logged and result becomes a failure; checkResult keeps its previous value.
     */
    private final void onError(Throwable th) {
        UiUtilsKt.logError(th);
        this.result.setValue(new PhoneState.Failure(new MissingData()));
    }

    public static final void forwardNameError(PhoneNumberViewModel phoneNumberViewModel, Throwable th) {
        phoneNumberViewModel.onNameError(th);
    }

    /**
     * Name errors are logged and status goes back to Idle, and name is not updated, so the same
     * input is checked again next time.
     */
    private final void onNameError(Throwable th) {
        UiUtilsKt.logError(th);
        this.status.setValue(Result.Idle.INSTANCE);
    }

    private final void observeUser() {
        SignUpInteractor signUpInteractor = this.interactor;
        // The country arrives on the main thread because LiveData.setValue must be called there;
        // errors from the subject go to the shared ErrorLogger.
        this.userDisposable = signUpInteractor.getCountrySubject().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CountryModel>() {
            @Override
            public final void accept(CountryModel countryModel) {
                PhoneNumberViewModel.forwardUserLoaded(PhoneNumberViewModel.this, countryModel);
            }
        }, ErrorLogger.INSTANCE);
    }

    /**
     * Disposes only a subscription that exists and is still active, so calling it twice does
     * nothing.
     */
    private final void cancelObserveUser() {
        if (this.userDisposable != null) {
            Disposable disposable = this.userDisposable;
            if (!disposable.isDisposed()) {
                Disposable disposable2 = this.userDisposable;
                disposable2.dispose();
            }
        }
    }

    // Releases the country, phone and name subscriptions when the view model is cleared
    @Override
    protected void onCleared() {
        cancelObserveUser();
        if (this.phoneDisposable != null) {
            this.phoneDisposable.dispose();
        }
        if (this.nameDisposable != null) {
            this.nameDisposable.dispose();
        }
        super.onCleared();
    }

    /**
     * Lookup of the number str; the answer lands in result and checkResult through onPhoneChecked,
     * and a failure lands in result through onError.
     */
    public final void checkPhone(String str) {
        Pair<String, Boolean> current = this.checkResult.getValue();
        // Skip the lookup when the number has not changed
        if (!Objects.equals(current != null ? current.getFirst() : null, str)) {
            // Cancelling the earlier lookup keeps a slow, stale answer from overwriting the result
            // for the newer number.
            if (this.phoneDisposable != null) {
                Disposable disposable = this.phoneDisposable;
                if (!disposable.isDisposed()) {
                    Disposable disposable2 = this.phoneDisposable;
                    disposable2.dispose();
                }
            }
            SignUpInteractor signUpInteractor = this.interactor;
            this.phoneDisposable = signUpInteractor.validatePhoneNumber(str).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Triple<String, Boolean, Boolean>>() {
                @Override
                public final void accept(Triple<String, Boolean, Boolean> triple) {
                    PhoneNumberViewModel.forwardPhoneChecked(PhoneNumberViewModel.this, triple);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable th) {
                    PhoneNumberViewModel phoneNumberViewModel = PhoneNumberViewModel.this;
                    PhoneNumberViewModel.forwardError(phoneNumberViewModel, th);
                }
            });

        }
    }

    public final MutableLiveData<CountryModel> getUser() {
        return this.user;
    }

    /**
     * Formats and checks the name str, skipping the lookup when str equals the last accepted name.
     * As with checkPhone, an earlier lookup still in flight is cancelled so that only the newest
     * input updates status.
     */
    public final void checkName(String str) {
        if (!Objects.equals(this.name, str)) {
            if (this.nameDisposable != null) {
                Disposable disposable = this.nameDisposable;
                if (!disposable.isDisposed()) {
                    Disposable disposable2 = this.nameDisposable;
                    disposable2.dispose();
                }
            }
            SignUpInteractor signUpInteractor = this.interactor;
            this.nameDisposable = signUpInteractor.applyFormattedName(str).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<String, Boolean>>() {
                @Override
                public final void accept(Pair<String, Boolean> pair) {
                    PhoneNumberViewModel.forwardCheckResult(PhoneNumberViewModel.this, pair);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable th) {
                    PhoneNumberViewModel phoneNumberViewModel = PhoneNumberViewModel.this;
                    PhoneNumberViewModel.forwardNameError(phoneNumberViewModel, th);
                }
            });

        }
    }

    public final MutableLiveData<Pair<String, Boolean>> getCheckResult() {
        return this.checkResult;
    }

    public final MutableLiveData<Result> getStatus() {
        return this.status;
    }

    public final MutableLiveData<PhoneState> getResult() {
        return this.result;
    }

    public final MutableLiveData<AtomicBoolean> getFinished() {
        return this.finished;
    }

    // Flags every missing field as a failure and finishes only when name and phone are both valid
    public final void submit() {
        boolean z = false;
        boolean z2 = this.status.getValue() instanceof Result.Done;
        if (this.result.getValue() instanceof PhoneState.Registered) {
            z = true;
        }
        // Example: status Done and result NotRegistered gives status Done, result
        // Failure(MissingData) and no finished value.
        this.status.setValue(!z2 ? new Result.Failure(new MissingData()) : Result.Done.INSTANCE);
        // An existing Failure is kept as is, so the error from the lookup stays visible instead of
        // being replaced by MissingData.
        this.result.setValue(z ? PhoneState.Registered.INSTANCE : this.result.getValue() instanceof PhoneState.Failure ? this.result.getValue() : new PhoneState.Failure(new MissingData()));
        if (z2 && z) {
            // Posted only when the name check reached Done and the phone is Registered; each
            // success posts a new AtomicBoolean.
            this.finished.setValue(new AtomicBoolean(true));
        }
    }

    /**
     * The LiveData fields are created before observeUser runs, and injection comes before it too,
     * since observeUser reads interactor.
     */
    public PhoneNumberViewModel() {
        this.user = new MutableLiveData<>();
        this.checkResult = new MutableLiveData<>();
        this.status = new MutableLiveData<>();
        this.result = new MutableLiveData<>();
        this.finished = new MutableLiveData<>();
        NeeoApplication.Companion.getAppComponent().inject(this);
        observeUser();
    }
}
