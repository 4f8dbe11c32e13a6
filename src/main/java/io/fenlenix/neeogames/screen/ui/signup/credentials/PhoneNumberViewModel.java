package io.fenlenix.neeogames.screen.ui.signup.credentials;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import b.j_2;
import b.n;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.global.state.Result;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Holds the phone and name checks for sign-up. Everything is set up in the constructor, and the
 * country subscription is released in a().
 */
public final class PhoneNumberViewModel extends u {
    @Inject
    public SignUpInteractor interactor;
    private b_2 userDisposable;
    private final p<CountryModel> user;
    private p<j_2<String, Boolean>> checkResult;
    private final p<Result> status;
    private final p<PhoneState> result;
    private final p<AtomicBoolean> finished;
    private b_2 phoneDisposable;
    private b_2 nameDisposable;
    private String name;

    /**
     * The name is kept as returned, so checkName skips a repeat of it. Example: input "ann"
     * returned as "Ann" means a later checkName("ann") queries again.
     */
    private final void onCheckResult(j_2<String, Boolean> pair) {
        this.name = pair.a();
        this.status.b(pair.b().booleanValue() ? Result.Done.INSTANCE : Result.Idle.INSTANCE);
    }

    /**
     * The first and third values of the triple go to checkResult, and the second picks Registered
     * or NotRegistered.
     */
    private final void onPhoneChecked(n<String, Boolean, Boolean> triple) {
        this.checkResult.b(new j_2<>(triple.a(), triple.c()));
        this.result.b(triple.b().booleanValue() ? PhoneState.Registered.INSTANCE : PhoneState.NotRegistered.INSTANCE);
    }

    private final void onUserLoaded(CountryModel countryModel) {
        this.user.b(countryModel);
        // Seeds checkResult with the bare phone code. Example: with code "+1", checkPhone("+1")
        // finds it unchanged and does no lookup.
        this.checkResult.b(new j_2<>(countryModel.getPhoneCode(), true));
    }

    public static final void forwardCheckResult(PhoneNumberViewModel phoneNumberViewModel, j_2<String, Boolean> pair) {
        phoneNumberViewModel.onCheckResult(pair);
    }

    public static final void forwardPhoneChecked(PhoneNumberViewModel phoneNumberViewModel, n<String, Boolean, Boolean> triple) {
        phoneNumberViewModel.onPhoneChecked(triple);
    }

    public static final void forwardUserLoaded(PhoneNumberViewModel phoneNumberViewModel, CountryModel countryModel) {
        phoneNumberViewModel.onUserLoaded(countryModel);
    }

    public static final void forwardError(PhoneNumberViewModel phoneNumberViewModel, Throwable th) {
        phoneNumberViewModel.onError(th);
    }

    /**
     * Phone lookup errors are only logged; result and checkResult keep their previous values.
     */
    private final void onError(Throwable th) {
        UiUtilsKt.logError(th);
    }

    public static final void forwardNameError(PhoneNumberViewModel phoneNumberViewModel, Throwable th) {
        phoneNumberViewModel.onNameError(th);
    }

    /**
     * Name errors are only logged, and name is not updated, so the same input is checked again
     * next time.
     */
    private final void onNameError(Throwable th) {
        UiUtilsKt.logError(th);
    }

    private final void observeUser() {
        SignUpInteractor signUpInteractor = this.interactor;
        // Country errors go to the shared ErrorLogger, which only logs them.
        this.userDisposable = signUpInteractor.getCountry().b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a(new e_2<CountryModel>() {
            @Override
            public final void a(CountryModel countryModel) {
                PhoneNumberViewModel.forwardUserLoaded(PhoneNumberViewModel.this, countryModel);
            }
        }, ErrorLogger.INSTANCE);
    }

    private final void cancelObserveUser() {
        if (this.userDisposable != null) {
            b_2 disposable = this.userDisposable;
            if (!disposable.s_()) {
                b_2 disposable2 = this.userDisposable;
                disposable2.a();
            }
        }
    }

    // Releases the country subscription when the view model is cleared
    @Override
    protected void a() {
        cancelObserveUser();
        super.a();
    }

    public final void checkPhone(String str) {
        j_2<String, Boolean> current = this.checkResult.a();
        // Skip the lookup when the number has not changed
        if (!Objects.equals(current != null ? current.a() : null, str)) {
            // Only one phone lookup is kept in phoneDisposable. The earlier one is ended before it
            // is replaced, so its late answer cannot overwrite a newer one.
            if (this.phoneDisposable != null) {
                b_2 disposable = this.phoneDisposable;
                if (!disposable.s_()) {
                    b_2 disposable2 = this.phoneDisposable;
                    disposable2.a();
                }
            }
            SignUpInteractor signUpInteractor = this.interactor;
            this.phoneDisposable = signUpInteractor.validatePhoneNumber(str).b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a(new e_2<n<String, Boolean, Boolean>>() {
                @Override
                public final void a(n<String, Boolean, Boolean> triple) {
                    PhoneNumberViewModel.forwardPhoneChecked(PhoneNumberViewModel.this, triple);
                }
            }, new e_2<Throwable>() {
                @Override
                public final void a(Throwable th) {
                    PhoneNumberViewModel phoneNumberViewModel = PhoneNumberViewModel.this;
                    PhoneNumberViewModel.forwardError(phoneNumberViewModel, th);
                }
            });

        }
    }

    public final p<CountryModel> getUser() {
        return this.user;
    }

    public final void checkName(String str) {
        // Compared with the last name returned, not the last input.
        if (!Objects.equals(this.name, str)) {
            // As in checkPhone, only one name check is kept at a time.
            if (this.nameDisposable != null) {
                b_2 disposable = this.nameDisposable;
                if (!disposable.s_()) {
                    b_2 disposable2 = this.nameDisposable;
                    disposable2.a();
                }
            }
            SignUpInteractor signUpInteractor = this.interactor;
            this.nameDisposable = signUpInteractor.applyFormattedName(str).b(io.a.i.a_2.a()).a(io.a.a.b.a_2.a()).a(new e_2<j_2<String, Boolean>>() {
                @Override
                public final void a(j_2<String, Boolean> pair) {
                    PhoneNumberViewModel.forwardCheckResult(PhoneNumberViewModel.this, pair);
                }
            }, new e_2<Throwable>() {
                @Override
                public final void a(Throwable th) {
                    PhoneNumberViewModel phoneNumberViewModel = PhoneNumberViewModel.this;
                    PhoneNumberViewModel.forwardNameError(phoneNumberViewModel, th);
                }
            });

        }
    }

    public final p<j_2<String, Boolean>> getCheckResult() {
        return this.checkResult;
    }

    public final p<Result> getStatus() {
        return this.status;
    }

    public final p<PhoneState> getResult() {
        return this.result;
    }

    public final p<AtomicBoolean> getFinished() {
        return this.finished;
    }

    // Flags every missing field as a failure and finishes only when name and phone are both valid
    public final void submit() {
        boolean z = false;
        boolean z2 = this.status.a() instanceof Result.Done;
        // A phone that exists but is NotRegistered still counts as missing here.
        if (this.result.a() instanceof PhoneState.Registered) {
            z = true;
        }
        this.status.b(!z2 ? new Result.Failure(new MissingData()) : Result.Done.INSTANCE);
        // Registered stays as it is. An existing Failure is kept, so its own error is not
        // replaced. Anything else becomes Failure(MissingData). Example: status Idle and result
        // NotRegistered give two failures and no finished.
        this.result.b(z ? PhoneState.Registered.INSTANCE : this.result.a() instanceof PhoneState.Failure ? this.result.a() : new PhoneState.Failure(new MissingData()));
        if (z2 && z) {
            // A new AtomicBoolean is made on each success, so each one is a separate object.
            this.finished.b(new AtomicBoolean(true));
        }
    }

    public PhoneNumberViewModel() {
        // The holders are created before observeUser so its callback never meets a null field.
        this.user = new p<>();
        this.checkResult = new p<>();
        this.status = new p<>();
        this.result = new p<>();
        this.finished = new p<>();
        // The interactor must be injected before observeUser, which uses it at once.
        NeeoApplication.Companion.getAppComponent().inject(this);
        observeUser();
    }
}
