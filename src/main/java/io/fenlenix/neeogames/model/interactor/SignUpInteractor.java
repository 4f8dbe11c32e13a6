package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;

import timber.log.Timber;

import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.LoginStorage;
import io.fenlenix.neeogames.model.repository.PushRepository;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.CognitoAttributesBuilder;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Drives sign-up, sign-in confirmation, password reset and logout, and keeps the entered form
 * values between those steps. Empty strings mean "not entered yet".
 */
public final class SignUpInteractor implements LoginInteractor {
    private final KeysRepository keysRepository;
    private final GameRepository gamesRepository;
    private final AlertRepository alertsRepository;
    private final LoginStorage credentialsRepository;
    private final TransactionRepository walletRepository;
    private final UserProfileRepository userRepository;
    private final WalletKeyManager cryptKeyRepository;
    private final CognitoAuthManager cognitoDataRepository;
    private final BillingManager billingRepository;

    private final PushRepository appDataRepository;
    private final InputValidator formatterService;
    private final CognitoAttributesBuilder signUpService;
    /**
     * Behavior subjects replay the latest country and phone to each new subscriber, so a screen
     * opened later still sees the current values.
     */
    private final BehaviorSubject<CountryModel> countrySubject = BehaviorSubject.create();
    private final BehaviorSubject<String> phoneSubject = BehaviorSubject.create();

    private CountryModel selectedCountry;

    private String formattedName = "";
    private String phone = "";
    private String password = "";
    private String code = "";


    /**
     * Keys generated during sign-up are held here until storeKeys writes them. A NeedToConfirm
     * sign-up relies on them surviving until confirmSignUpCode.
     */
    private String privateKey = "";
    private String publicKey = "";


    /**
     * Confirmed lets signUp store keys at once. NeedToConfirm leaves that to confirmSignUpCode.
     */
    public enum SignUpState {Confirmed, NeedToConfirm}

    public SignUpInteractor(WalletKeyManager cryptKeyRepository,
                     GameRepository gamesRepository,
                     KeysRepository keysRepository,
                     LoginStorage credentialsRepository,
                     AlertRepository alertsRepository,
                     CognitoAuthManager cognitoDataRepository,
                     TransactionRepository walletRepository,
                     UserProfileRepository userRepository,
                     BillingManager billingRepository,
                     PushRepository appDataRepository,
                     InputValidator formatterService,
                     CognitoAttributesBuilder signUpService) {
        this.cryptKeyRepository = cryptKeyRepository;
        this.gamesRepository = gamesRepository;
        this.keysRepository = keysRepository;
        this.credentialsRepository = credentialsRepository;
        this.alertsRepository = alertsRepository;
        this.cognitoDataRepository = cognitoDataRepository;
        this.walletRepository = walletRepository;
        this.userRepository = userRepository;
        this.billingRepository = billingRepository;
        this.appDataRepository = appDataRepository;
        this.formatterService = formatterService;
        this.signUpService = signUpService;
    }

    /**
     * The current password is checked first, then the new password against its confirmation, and
     * only then is the remote change requested.
     */
    public final Completable changePassword(String password, String newPassword, String confirmation) {
        return validatePassword(password).andThen(validatePasswordCreation(newPassword, confirmation))
                .andThen(cognitoDataRepository.changePassword(password, newPassword));
    }

    /**
     * Gives country to model in UI.
     *
     * @return behavior Subject that emits {@link CountryModel}
     */
    public final BehaviorSubject<CountryModel> getCountrySubject() {
        return countrySubject;
    }

    public final BehaviorSubject<CountryModel> getCountry() {
        return getCountrySubject();
    }

    /**
     * Formats entered phone number using data of the selected country.
     *
     * @param number phone number entered by user
     *
     * @return Single which returns {@link Triple} containing formatted phone number, a flag indicating
     * whether number was validated successfully and an additional flag
     */
    public final Single<Triple<String, Boolean, Boolean>> validatePhoneNumber(String number) {
        // setCountry must be called first. With no country, or after reset, reading
        // selectedCountry throws inside the callable and the Single fails.
        return Single.fromCallable(() -> formatterService.formatPhoneNumberWithCode(selectedCountry.getPhoneCode(),
                selectedCountry.getMax(), number))
                .doAfterSuccess(v -> {
                    // Only a valid number replaces the stored phone. A failed check keeps the
                    // previous value.
                    if (v.getSecond()) {
                        String formatted = v.getFirst();
                        // The stored phone has all whitespace removed, while subscribers get the
                        // spaced form. For example "+1 234 567" is stored as "+1234567".
                        phone = formatted.replaceAll("\\s+", "");
                        phoneSubject.onNext(formatted);
                    }
                });
    }

    /**
     * Performs sign up in Cognito data base, initializes keys re-generation, and flush them into Keystore only if
     * sign up was confirmed.
     *
     * @param password     entered into to UI
     * @param confirmation entered into UI
     *
     * @return single with one of possible sign up process states {@link SignUpState}
     */
    public final Single<SignUpState> signUp(String password, String confirmation) {
        // Any existing Cognito session is signed out before registering. On NeedToConfirm the keys
        // stay in memory and are not stored here.
        return validateSignUpPasswordCreation(password, confirmation)
                .andThen(new CompletableFromAction(this::signOutCognito))
                .andThen(registerUser(password))
                .flatMap(it -> (it == SignUpState.Confirmed)
                        ? new CompletableFromAction(this::storeKeys)
                        .andThen(cognitoDataRepository.refreshToken())
                        .andThen(Single.just(it))
                        : Single.just(it));
    }

    /**
     * Gives country to {@link SignUpInteractor}.
     *
     * @param country {@link CountryModel} to be set
     */
    public final void setCountry(CountryModel country) {
        selectedCountry = country;
        countrySubject.onNext(country);
    }

    /**
     * Gives {@link SignUpInteractor} phone observable.
     *
     * @return phone observable
     */
    public final Subject<String> getPhoneObservable() {
        return phoneSubject;
    }

    public final Subject<String> getPhoneNumber() {
        return getPhoneObservable();
    }

    /**
     * Formats entered phone number.
     *
     * @param number phone number to be formatted
     *
     * @return {@link Single} instance containing possible formatted phone number, a flag indicating
     * whether or not number was validated successfully and an additional flag
     */
    public final Single<Triple<String, Boolean, Boolean>> formatPhoneNumber(String number) {
        // Same storage rule as validatePhoneNumber, but without the country's code or length
        // limit.
        return Single.fromCallable(() -> formatterService.formatPhoneNumber(number))
                .doAfterSuccess(v -> {
                    if (v.getSecond()) {
                        String formatted = v.getFirst();
                        phone = formatted.replaceAll("\\s+", "");
                        phoneSubject.onNext(formatted);
                    }
                });
    }

    /**
     * Signs in with entered phone number and password, saves credentials and refreshes token.
     *
     * @return completable telling whether confirmation process was successful.
     */
    public final Completable confirmRegistration() {
        // Both the phone and the password must already be stored by the format methods. Otherwise
        // the chain fails with MissingData before any sign-in.
        return Completable.fromAction(() -> {
            if (TextUtils.isEmpty(phone)) {
                throw new MissingData();
            }
            if (TextUtils.isEmpty(password)) {
                throw new MissingData();
            }
        })
                .andThen(cognitoDataRepository.signIn(phone, password))
                .andThen(new CompletableFromAction(this::persistCredentials))
                .andThen(cognitoDataRepository.refreshToken());
    }

    /**
     * Formats enter name.
     *
     * @param name name to be formatted
     *
     * @return pair, where first value - formatted name
     * and second - boolean that indicates whether data was successfully formatted or not
     */
    public final Single<Pair<String, Boolean>> applyFormattedName(String name) {
        return getFormatNameSingle(name).doAfterSuccess((data) -> {
            if (data.getSecond()) {
                formattedName = data.getFirst();
            }
        });
    }

    /**
     * Calls logout functionality. Clears all data for current user logged-out.
     *
     * @return completable indicating whether all logged data was cleared and process succeeded
     */
    public final Completable logOut() {
        // Token deletion is awaited while the session still names the user. Its failure is only
        // logged and never fails logout.
        return appDataRepository.deleteFcmToken().doOnError(ErrorLogCallback.INSTANCE).onErrorComplete()
                .andThen(getCleanDataCompletable());
    }

    /**
     * Formats user name that comes from UI.
     *
     * @param name name from UI
     *
     * @return an instance of {@link Single}, which returns formatted result.
     */
    public final Single<Pair<String, Boolean>> getFormatNameSingle(String name) {
        return Single.fromCallable(() -> formatterService.formatName(name));
    }

    public final Single<Pair<String, Boolean>> validateName(String name) {
        return getFormatNameSingle(name);
    }

    /**
     * Initiates restore password process for user with the entered phone number.
     *
     * @return completable indicating whether restore request completed successfully
     */
    public final Completable requestPasswordRestore() {
        // Uses the phone stored by the phone-format methods. With none, it fails with MissingData
        // before any remote call.
        return new CompletableFromAction(() -> {
            if (TextUtils.isEmpty(phone)) {
                throw new MissingData();
            }
        })
                .andThen(cognitoDataRepository.requestRestorePassword(phone));
    }

    /**
     * Formats received code to be sure code has correct format.
     *
     * @param code code received by user
     *
     * @return pair with formatted code and a flag indicating whether code was formatted successfully
     */
    public final Single<Pair<String, Boolean>> formatCode(String code) {
        return Single.fromCallable(() -> formatterService.formatCode(code));
    }

    public final Single<Pair<String, Boolean>> checkCode(String code) {
        return formatCode(code);
    }

    public final Single<Pair<String, Boolean>> validateCode(String code) {
        return formatCode(code);
    }

    /**
     * Resend code, which was previously sent to user phone.
     *
     * @return completable indicating whether process was successful
     */
    public final Completable resendCode() {
        return new CompletableFromAction(() -> {
            if (TextUtils.isEmpty(phone)) {
                throw new MissingData();
            }
        })
                .andThen(cognitoDataRepository.resendCode(phone));
    }

    public final Completable requestResendCode() {
        return resendCode();
    }

    /**
     * Formats entered by user password to be sure it complies to the rules.
     *
     * @param password potential password for user registration, in case User passed the password check.
     *
     * @return pair with formatted password and a flag indicating whether password was formatted successfully
     */
    public final Single<Pair<String, Boolean>> formatPassword(String password) {
        return Single.fromCallable(() -> formatterService.validatePasswordPresent(password))
                .doAfterSuccess((data) -> {
                    if (data.getSecond()) {
                        // Only a password that passes the check is kept for later sign-in and
                        // credential saving.
                        this.password = data.getFirst();
                    }
                });
    }

    /**
     * Resets interactor state.
     */
    public final void reset() {
        // The confirmation code is not cleared here.
        formattedName = "";
        phone = "";
        selectedCountry = null;
        password = "";
        privateKey = "";
        publicKey = "";
    }

    /**
     * Directly verifies code.
     *
     * @param code to be verified
     *
     * @return completable indicating whether verification process was successful
     */
    public final Completable verifyCode(String code) {
        return confirmCode(phone, code);
    }

    /**
     * Confirms sign up with the code sent to the phone, then stores keys and refreshes token.
     *
     * @param code correct code confirming provided phone number belongs to the user.
     *
     * @return completable indicating whether confirmation process was successful
     */
    public final Completable confirmSignUpCode(String code) {
        // Keys are stored only after the code is accepted. They come from the fields set by
        // registerUser, so reset must not run in between.
        return confirmCode(phone, code)
                .andThen(new CompletableFromAction(this::storeKeys)
                        .andThen(cognitoDataRepository.refreshToken()));
    }

    /**
     * Stores code, received by user and needed to reset password.
     *
     * @param code received from user
     *
     * @return completable indicating whether code saving was successful
     */
    public final Completable setConfirmationCode(String code) {
        // The code is kept only when a phone is present. An empty code is accepted here, but
        // updatePassword rejects it.
        return new CompletableFromAction(() -> {
            if (TextUtils.isEmpty(phone)) {
                throw new MissingData();
            }
            this.code = code;
        });
    }

    public final Completable saveCode(String code) {
        return setConfirmationCode(code);
    }

    /**
     * Updates current password to the given one.
     *
     * @param password new password to be set
     *
     * @return completable indicating whether password update was successful
     */
    public final Completable updatePassword(String password) {
        // Needs the phone, the code from setConfirmationCode and a non-empty new password before
        // any remote reset is attempted.
        return new CompletableFromAction(() -> {
            if (TextUtils.isEmpty(phone)) {
                throw new MissingData();
            }
            if (TextUtils.isEmpty(code)) {
                throw new MissingData();
            }
            if (TextUtils.isEmpty(password)) {
                throw new MissingData();
            }
        })
                .andThen(cognitoDataRepository.confirmPasswordReset(phone, code, password));
    }

    /**
     * Checks password and its confirmation and stores the password if they are valid.
     *
     * @param password     to be checked
     * @param confirmation re-entered by user password
     *
     * @return completable indicating whether password was valid and stored
     */
    private Completable validateSignUpPasswordCreation(String password, String confirmation) {
        // The password field changes only after the match check passes, so a mismatch keeps the
        // earlier value.
        return validatePasswordCreation(password, confirmation)
                .andThen(new CompletableFromAction(() -> this.password = password));
    }

    public final Completable validatePasswordCreation(String password, String confirmation) {
        // The validator's return value is discarded. A mismatch can fail this Completable only by
        // throwing.
        return new CompletableFromAction(() -> formatterService.validatePasswordMatch(password, confirmation));
    }

    private Single<SignUpState> registerUser(String password) {
        // The profile check uses the password argument, while the sign-up call below reads
        // this.password. In signUp both hold the same value.
        return new CompletableFromAction(() -> formatterService.validateProfile(phone,
                password,
                formattedName,
                selectedCountry))
                .andThen(cryptKeyRepository.generateKeyPair())
                .flatMap(keysPair -> {
                    CognitoUserAttributes attributes = signUpService.buildUserAttributes(formattedName,
                            phone,
                            selectedCountry.getAlpha2(),
                            keysPair.getFirst());
                    // The keys are copied into fields only after Cognito sign-up succeeds. A
                    // failed sign-up leaves the earlier keys in place.
                    return cognitoDataRepository.signUp(phone, this.password, attributes)
                            .doAfterSuccess((it) -> {
                                publicKey = keysPair.getFirst();
                                privateKey = keysPair.getSecond();
                                Timber.d("Generated keys");
                                // The private key is saved under the phone right away, so it is
                                // kept even before the sign-up is confirmed.
                                savePrivateKeyTemp(phone, privateKey);
                            });
                });
    }

    private void savePrivateKeyTemp(String phone, String privateKey) {
        cryptKeyRepository.saveAccount(phone, privateKey);
        Timber.d("Temp save private key");
    }

    private void signOutCognito() {
        cognitoDataRepository.signOut();
    }

    private void deleteFcmToken() {
        appDataRepository.deleteFcmToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(FcmTokenDeleteCallback.INSTANCE, ErrorLogCallback.INSTANCE);
    }

    private Completable getCleanDataCompletable() {
        return new CompletableFromAction(() -> {
            signOutCognito();
            clearAllRepositories();
            // Signed out, the app goes on as a guest, with a new guest token as at a first launch
            credentialsRepository.createGuest();
        });
    }

    private Completable validatePassword(String password) {
        return new CompletableFromAction(() -> formatterService.validatePasswordLength(password));
    }

    private Completable confirmCode(String phone, String code) {
        return new CompletableFromAction(() -> {
            // The check reads the stored phone field, not the parameter. Callers in this class
            // pass that same field.
            if (TextUtils.isEmpty(this.phone)) {
                throw new MissingData();
            }
        })
                .andThen(cognitoDataRepository.confirmCode(phone, code));
    }

    private void storeKeys() {
        // Credentials go first. An empty key is skipped with a log instead of overwriting the
        // stored one, for example when reset ran after registerUser.
        persistCredentials();
        if (!TextUtils.isEmpty(privateKey)) {
            cryptKeyRepository.setPrivateKey(privateKey);
        } else {
            Timber.e("Empty privateKey");
        }
        if (!TextUtils.isEmpty(publicKey)) {
            cryptKeyRepository.setPublicKey(publicKey);
        } else {
            Timber.e("Empty publicKey");
        }
    }

    private void persistCredentials() {
        // The clear must come before the save: clearAllRepositories also clears credentials, so
        // running it afterwards would erase the phone and password just saved.
        clearAllRepositories();

        credentialsRepository.saveCredentials(phone, password);
        appDataRepository.enablePush();
    }

    private void clearAllRepositories() {
        // Wipes cached per-user data so nothing from the previous account stays behind.
        credentialsRepository.clearCredentials();
        gamesRepository.clear();
        keysRepository.clear();

        alertsRepository.clearCache();
        walletRepository.resetTransactions();
        userRepository.resetProfileSubject();

        cognitoDataRepository.resetUserSubject();
        billingRepository.resetPurchaseSubject();

        Timber.d("Cleared data");
    }
}
