/*
 * Builds the app's repositories, managers and login stores, one method per type. Each method takes
 * its collaborators as parameters and passes them straight into a constructor. The class keeps no
 * state, so each call returns a fresh object, and repeated calls share an instance only if the
 * caller caches it. The factory classes below call these methods through a module instance and
 * reject a null result. Every method here ends in `new`, so that check never fires for them.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.storage.AppSettings;
import io.fenlenix.neeogames.application.storage.UserPreferences;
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
import io.fenlenix.neeogames.model.security.CryptKeyService;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.session.TokenStorage;

/**
 * Holds no fields, so one instance can back any number of factories, and its methods can be called
 * in any order.
 */
public final class AppModule2 {

    /**
     * Passes the remote source first, then the app settings, then the user preferences, which is
     * the argument order PushRepository's constructor takes here.
     */
    public final PushRepository provideConfigService(RemoteRepository remoteDataSource,
                                          AppSettings appSettingsPrefs, UserPreferences prefs) {
        return new PushRepository(remoteDataSource,appSettingsPrefs,prefs);
    }

    /**
     * Needs only an Android Context; which Context it receives is decided entirely by whoever
     * supplies it.
     */
    public final BillingManager provideContextService(Context context) {
        return new BillingManager(context);
    }

    /**
     * Hands the TokenStorage received as appInfoGateway, the CognitoUserPool, the error handler
     * and the UserDetailsMapper on to CognitoAuthManager unchanged and in parameter order.
     */
    public final CognitoAuthManager provideAuthService(UserPreferences prefs, TokenStorage appInfoGateway, CognitoUserPool cognitoUserPool, CognitoErrorHandler responseConverter,UserDetailsMapper userService) {
        return new CognitoAuthManager(prefs, appInfoGateway, cognitoUserPool, responseConverter, userService);
    }

    /**
     * The same TokenStorage type also feeds the auth manager above; whether both see one object
     * depends on how the caller supplies it.
     */
    public final LoginStorage provideTokenStore(UserPreferences prefs, TokenStorage tokenHolder) {
        return new LoginStorage(prefs, tokenHolder);
    }

    public final WalletKeyManager provideCryptKeyStore(UserPreferences prefs, CryptKeyService cryptKeyService) {
        return new WalletKeyManager(prefs, cryptKeyService);
    }

    public final UserProfileRepository provideMainRepository(RemoteRepository remoteDataSource) {
        return new UserProfileRepository(remoteDataSource);
    }

    /**
     * Several builders here take the preferences before the remote source: this one and the
     * KeyRepository, GameRepository and KeysRepository builders.
     */
    public final TransactionRepository provideSyncRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        return new TransactionRepository(prefs,remoteDataSource);
    }

    public final GameRequests provideRequestRepository(RemoteRepository remoteDataSource) {
        return new GameRequests(remoteDataSource);
    }

    public final KeyRepository provideCacheRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        return new KeyRepository(prefs,remoteDataSource);
    }

    public final AlertRepository provideRemoteRepository(RemoteRepository remoteDataSource) {
        return new AlertRepository(remoteDataSource);
    }

    public final GameRepository provideSessionRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        return new GameRepository(prefs, remoteDataSource);
    }

    public final KeyPurchaseRepository provideStatsRepository(RemoteRepository remoteDataSource) {
        return new KeyPurchaseRepository(remoteDataSource);
    }

    public final KeysRepository provideProfileRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        return new KeysRepository(prefs,remoteDataSource);
    }

    public final NewsRepository provideLinkRepository(RemoteRepository remoteDataSource) {
        return new NewsRepository(remoteDataSource);
    }

}
