/*
 * Builds the model-layer interactors and view models from repositories, checkers and preferences
 * that are already built. Each method calls one constructor with its arguments in the order it
 * received them and returns the new object. The class has no fields, so the methods may be called
 * in any order and each call yields a fresh instance. Several input types recur across methods, so
 * when a caller passes the same repository object to several methods, the results share that
 * repository; this module keeps no reference to any of them.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;

import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.GameViewModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import io.fenlenix.neeogames.model.repository.KeyPurchaseRepository;
import io.fenlenix.neeogames.model.repository.KeyRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.LoginStorage;
import io.fenlenix.neeogames.model.repository.NewsRepository;
import io.fenlenix.neeogames.model.repository.PushRepository;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.AlertFilter;
import io.fenlenix.neeogames.model.security.CognitoAttributesBuilder;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.fenlenix.neeogames.model.security.KeyCounter;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.security.WalletKeyStore;

public final class ModelModule {

    /**
     * The AlertRepository type taken here is also required by provideSignUpInteractor, so one
     * repository object can end up inside both results.
     */
    public final AlertsInteractor provideAlertsInteractor(
            UserPreferences prefs,
            AlertRepository walletRepository,
            AlertFilter alertsService
    ) {
        return new AlertsInteractor(prefs, walletRepository, alertsService);
    }

    public final PushInteractor providePushInteractor(PushRepository appDataRepository) {
        return new PushInteractor(appDataRepository);
    }

    /**
     * CognitoAuthManager is also taken by provideSignUpInteractor and provideWalletViewModel, and
     * UserProfileRepository by provideKeysInteractor, provideSignUpInteractor and
     * provideUserViewModel.
     */
    public final UploadInteractor provideUploadInteractor(
            CognitoAuthManager cognitoDataRepository,
            UserProfileRepository userRepository,
            UserDetailsMapper userService
    ) {
        return new UploadInteractor(cognitoDataRepository, userRepository, userService);
    }

    public final GamesInteractor provideGamesInteractor(GameRepository gamesRepository) {
        return new GamesInteractor(gamesRepository);
    }

    /**
     * Seven inputs, including both KeysRepository and KeyPurchaseRepository, which are separate
     * types. Keep this argument order in step with the KeysInteractor constructor whenever either
     * one changes.
     */
    public final KeysInteractor provideKeysInteractor(
            UserPreferences prefs,
            KeyCounter keysService,
            InputValidator formatterService,
            GameRepository gamesRepository,
            KeysRepository keysRepository,
            KeyPurchaseRepository transactionRepository,
            UserProfileRepository userRepository
    ) {
        return new KeysInteractor(
                prefs,
                keysService,
                formatterService,
                gamesRepository,
                keysRepository,
                transactionRepository,
                userRepository
        );
    }

    /**
     * Built from the preferences alone, the same UserPreferences type that five other methods here
     * also take.
     */
    public final GuestCredentials provideGuestCredentials(UserPreferences prefs) {
        return new GuestCredentials(prefs);
    }

    /**
     * Twelve inputs, the most of any method here, passed in declaration order. It shares
     * WalletKeyManager with provideWalletViewModel, BillingManager with
     * provideSubscriptionManager, InputValidator with provideKeysInteractor and PushRepository
     * with providePushInteractor.
     */
    public final SignUpInteractor provideSignUpInteractor(
            WalletKeyManager cryptKeyRepository,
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
            CognitoAttributesBuilder signUpService
    ) {
        return new SignUpInteractor(
                cryptKeyRepository,
                gamesRepository,
                keysRepository,
                credentialsRepository,
                alertsRepository,
                cognitoDataRepository,
                walletRepository,
                userRepository,
                billingRepository,
                appDataRepository,
                formatterService,
                signUpService
        );
    }

    /**
     * NewsViewModel here and UserViewModel below are each built from the preferences plus a single
     * repository.
     */
    public final NewsViewModel provideNewsViewModel(
            UserPreferences prefs,
            NewsRepository newsRepository
    ) {
        return new NewsViewModel(prefs, newsRepository);
    }

    /**
     * The only method given an Android Context. It also takes KeysRepository, the same type that
     * provideKeysInteractor and provideSignUpInteractor receive.
     */
    public final GameViewModel provideGameViewModel(
            Context context,
            GameResponseParser playService,
            GameRepository gamesRepository,
            GameRequests playRepository,
            KeysRepository keysRepository
    ) {
        return new GameViewModel(context, playService, gamesRepository, playRepository, keysRepository);
    }

    /**
     * KeyRepository here is a different type from the KeysRepository that three other methods
     * take; GamePeriodChecker is taken only here.
     */
    public final SubscriptionManager provideSubscriptionManager(
            UserPreferences prefs,
            KeyRepository subscriptionRepository,
            BillingManager billingRepository,
            GamePeriodChecker subscriptionService
    ) {
        return new SubscriptionManager(prefs, subscriptionRepository, billingRepository, subscriptionService);
    }

    public final UserViewModel provideUserViewModel(UserPreferences prefs, UserProfileRepository userRepository) {
        return new UserViewModel(prefs, userRepository);
    }

    /**
     * WalletKeyStore is taken only here, while TransactionRepository is shared with
     * provideSignUpInteractor.
     */
    public final WalletViewModel provideWalletViewModel(
            TransactionRepository walletRepository,
            WalletKeyManager cryptKeyRepository,
            CognitoAuthManager cognitoDataRepository,
            WalletKeyStore backupService
    ) {
        return new WalletViewModel(walletRepository, cryptKeyRepository, cognitoDataRepository, backupService);
    }
}
