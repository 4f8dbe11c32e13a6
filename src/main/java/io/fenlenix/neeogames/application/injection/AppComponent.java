/*
 * Builds the app-wide object graph and fills injection targets from it. Builder collects up to ten
 * module objects, and build() supplies defaults for every one but the context module. The
 * constructor then hands them to initialize(), which wires each dependency as a provider wrapped
 * by DoubleCheck, so each object is created lazily on its first get() and reused after that. The
 * inject overloads delegate to private helpers that call get() on the providers they need and pass
 * the results to the target's members-injector. Because the cached providers live in this
 * component's fields, every target injected through one AppComponent shares the same instances,
 * such as one RemoteRepository and one Retrofit.
 */
package io.fenlenix.neeogames.application.injection;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Regions;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;
import io.fenlenix.neeogames.application.errors.ResponseErrorMapper;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.application.data.repository.service.ApiService;
import io.fenlenix.neeogames.application.request.ActivateKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.AlertRequestBuilder;
import io.fenlenix.neeogames.application.request.GameProgressRequestBuilder;
import io.fenlenix.neeogames.application.request.NewsRequestBuilder;
import io.fenlenix.neeogames.application.request.PhoneKeyRequestBuilder;
import io.fenlenix.neeogames.application.request.PushTokenRequestBuilder;
import io.fenlenix.neeogames.application.request.UploadRequestBuilder;
import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.application.storage.AppSettings;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.application.fcm.NeeoFirebaseMessagingService;
import io.fenlenix.neeogames.application.fcm.NeeoFirebaseMessagingService_MembersInjector;
import io.fenlenix.neeogames.application.di.AccountProviderFactory;
import io.fenlenix.neeogames.application.di.ApiProviderFactory;
import io.fenlenix.neeogames.application.injection.module.ApiRepositoryFactory;
import io.fenlenix.neeogames.application.injection.module.AppContextFactory;
import io.fenlenix.neeogames.application.di.AppContextModule;
import io.fenlenix.neeogames.application.di.AppModule;
import io.fenlenix.neeogames.application.di.AppModule2;
import io.fenlenix.neeogames.application.di.AppModule3;
import io.fenlenix.neeogames.application.injection.module.AppSettingsFactory;
import io.fenlenix.neeogames.application.di.ApplicationModule;
import io.fenlenix.neeogames.application.di.AuthModule;
import io.fenlenix.neeogames.application.di.AuthServiceFactory;
import io.fenlenix.neeogames.application.di.BackendApiFactory;
import io.fenlenix.neeogames.application.di.CacheProviderFactory;
import io.fenlenix.neeogames.application.di.CacheRepositoryFactory;
import io.fenlenix.neeogames.application.injection.module.CognitoErrorHandlerFactory;
import io.fenlenix.neeogames.application.injection.module.CognitoUserPoolFactory;
import io.fenlenix.neeogames.application.di.ConfigServiceFactory;
import io.fenlenix.neeogames.application.di.ContextServiceFactory;
import io.fenlenix.neeogames.application.di.ContextStoreProviderFactory;
import io.fenlenix.neeogames.application.di.CryptKeyStoreFactory;
import io.fenlenix.neeogames.application.di.GsonConverterFactoryFactory;
import io.fenlenix.neeogames.application.di.GsonFactory;
import io.fenlenix.neeogames.application.di.LinkRepositoryFactory;
import io.fenlenix.neeogames.application.di.LoggingInterceptorFactory;
import io.fenlenix.neeogames.application.di.MainRepositoryFactory;
import io.fenlenix.neeogames.application.di.ModelModule;
import io.fenlenix.neeogames.application.di.NetworkModule;
import io.fenlenix.neeogames.application.di.OkHttpClientFactory;
import io.fenlenix.neeogames.application.di.ProfileRepositoryFactory;
import io.fenlenix.neeogames.application.di.ProvidesContextFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelBFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelCFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelDFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelEFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelEeFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelFFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelGFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelHFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelJFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelLFactory;
import io.fenlenix.neeogames.application.di.ProvidesModelMFactory;
import io.fenlenix.neeogames.application.di.RegionsFactory;
import io.fenlenix.neeogames.application.di.RemoteRepositoryFactory;
import io.fenlenix.neeogames.application.di.RepositoryProviderFactory;
import io.fenlenix.neeogames.application.di.RequestRepositoryFactory;
import io.fenlenix.neeogames.application.di.ResponseConverterFactory2;
import io.fenlenix.neeogames.application.di.RetrofitFactory;
import io.fenlenix.neeogames.application.di.ServiceAFactory;
import io.fenlenix.neeogames.application.di.ServiceBFactory;
import io.fenlenix.neeogames.application.di.ServiceCFactory;
import io.fenlenix.neeogames.application.di.ServiceDFactory;
import io.fenlenix.neeogames.application.di.ServiceEFactory;
import io.fenlenix.neeogames.application.di.ServiceFFactory;
import io.fenlenix.neeogames.application.di.ServiceGFactory;
import io.fenlenix.neeogames.application.di.ServiceModule;
import io.fenlenix.neeogames.application.di.SessionProviderFactory;
import io.fenlenix.neeogames.application.di.SessionRepositoryFactory;
import io.fenlenix.neeogames.application.di.SettingsProviderFactory;
import io.fenlenix.neeogames.application.di.StatsRepositoryFactory;
import io.fenlenix.neeogames.application.di.StoreProviderFactory;
import io.fenlenix.neeogames.application.di.SyncRepositoryFactory;
import io.fenlenix.neeogames.application.di.TokenHolderModule;
import io.fenlenix.neeogames.application.injection.module.TokenRefresherFactory;
import io.fenlenix.neeogames.application.injection.module.TokenStorageFactory;
import io.fenlenix.neeogames.application.di.TokenStoreFactory;
import io.fenlenix.neeogames.application.injection.module.UserDetailsMapperFactory;
import io.fenlenix.neeogames.application.injection.module.UserPreferencesFactory;
import io.fenlenix.neeogames.model.auth.TokenRefresher;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.GameViewModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.model.interactor.UserViewModel;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.PushRepository;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.KeyRepository;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import io.fenlenix.neeogames.model.repository.NewsRepository;
import io.fenlenix.neeogames.model.repository.LoginStorage;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import io.fenlenix.neeogames.model.repository.KeyPurchaseRepository;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.AlertFilter;
import io.fenlenix.neeogames.model.security.CognitoAttributesBuilder;
import io.fenlenix.neeogames.model.security.KeyCounter;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;
import io.fenlenix.neeogames.model.security.InputValidator;
import io.fenlenix.neeogames.model.security.CryptKeyService;
import io.fenlenix.neeogames.model.security.WalletKeyStore;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;
import io.fenlenix.neeogames.model.session.TokenStorage;
import io.fenlenix.neeogames.screen.ui.main2.MainViewModel;
import io.fenlenix.neeogames.screen.ui.main2.MainViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.signup.credentials.PhoneNumberViewModel;
import io.fenlenix.neeogames.screen.ui.auth.recovery.credentials.PhoneNumberViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.login.password.PasswordLoginViewModel;
import io.fenlenix.neeogames.screen.ui.auth.recovery.newpassword.NewPasswordViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.signup.confirmcode.VerificationViewModel;
import io.fenlenix.neeogames.screen.ui.auth.signin.VerificationViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.recovery.confirmcode.CodeVerificationViewModel;
import io.fenlenix.neeogames.screen.ui.auth.signin.confirmcode.CodeVerificationViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.password.PasswordViewModel;
import io.fenlenix.neeogames.screen.ui.auth.signin.password.PasswordViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.login2.LoginPagerViewModel;
import io.fenlenix.neeogames.screen.ui.auth.start.StartViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.game.PlayViewModel;
import io.fenlenix.neeogames.screen.ui.login.LoginActivity_MembersInjector;
import io.fenlenix.neeogames.screen.ui.main.MainNavigationViewModel;
import io.fenlenix.neeogames.screen.ui.main.HostViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.home.container.ContainerViewModel;
import io.fenlenix.neeogames.screen.ui.main.container.ContainerViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.flow.HomeViewModel;
import io.fenlenix.neeogames.screen.ui.main.home.HomeActivity_MembersInjector;
import io.fenlenix.neeogames.screen.ui.detail.DetailInjector;
import io.fenlenix.neeogames.screen.ui.main.home.detail.DetailInjector_MembersInjector;
import io.fenlenix.neeogames.screen.ui.detail.DetailViewModel;
import io.fenlenix.neeogames.screen.ui.main.home.keys.KeysActivity_MembersInjector;
import io.fenlenix.neeogames.screen.ui.keys.ask.LoginViewModel;
import io.fenlenix.neeogames.screen.ui.main.home.keys.ask.LoginViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.news.AlertsNewsViewModel;
import io.fenlenix.neeogames.screen.ui.main.news.AlertsNewsViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyViewModel;
import io.fenlenix.neeogames.screen.ui.main.news.sharekey.ShareKeyViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.keys2.KeyActivationViewModel;
import io.fenlenix.neeogames.screen.ui.main.premium.PremiumSubscriptionViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.profile.ProfileViewModel;
import io.fenlenix.neeogames.screen.ui.main.profile.ProfileViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordViewModel;
import io.fenlenix.neeogames.screen.ui.main.profile.changepassword.ChangePasswordViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataViewModel;
import io.fenlenix.neeogames.screen.ui.main.profile.personaldata.PersonalDataViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsViewModel;
import io.fenlenix.neeogames.screen.ui.main.profile.settings.SettingsFragment_MembersInjector;
import io.fenlenix.neeogames.screen.ui.flow.stack.KeysViewModel;
import io.fenlenix.neeogames.screen.ui.main.store.KeysViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.keys.purchase2.PurchaseViewModel;
import io.fenlenix.neeogames.screen.ui.main.store.purchase.PurchaseViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.keys.share.ActivationViewModel;
import io.fenlenix.neeogames.screen.ui.main.store.share.ActivationViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsViewModel;
import io.fenlenix.neeogames.screen.ui.main.transactions.TransactionsViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.signup.SignupViewModel;
import io.fenlenix.neeogames.screen.ui.signup.SignupViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.confirmcode.LoginCodeViewModel;
import io.fenlenix.neeogames.screen.ui.signup.code.SignupCodeViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.signup.country.CountryViewModel;
import io.fenlenix.neeogames.screen.ui.signup.country.CountryViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.signup.password.CreatePasswordViewModel_MembersInjector;
import io.fenlenix.neeogames.screen.ui.login.phone.PhoneLoginViewModel;
import io.fenlenix.neeogames.screen.ui.signup.phone.SignupPhoneViewModel_MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;

public final class AppComponent implements AppInjector {
  /**
   * Each provider field is assigned once, in initialize(), and never reassigned, and every one is
   * DoubleCheck-wrapped, so get() yields one cached instance per component. The declaration order
   * here is not the creation order; only the order inside initialize() matters.
   */
  private Provider<PushRepository> configServiceProvider;

  /**
   * Holds the PushInteractor, which is read by seven inject helpers (the Firebase service,
   * HomeViewModel, MainNavigationViewModel, SettingsViewModel, MainViewModel, PlayViewModel and
   * CountryViewModel), so they all share one instance.
   */
  private Provider<PushInteractor> configInteractorProvider;

  private Provider<CryptKeyService> settingsProvider;

  private Provider<WalletKeyManager> walletKeyManagerProvider;

  private Provider<GameRepository> gameRepositoryProvider;

  private Provider<KeysRepository> keysRepositoryProvider;

  private Provider<LoginStorage> loginStorageProvider;

  /**
   * Typed as AlertRepository; passed both to SignUpInteractor and to AlertsInteractor, which
   * therefore share one repository.
   */
  private Provider<AlertRepository> remoteRepositoryProvider;

  private Provider<TransactionRepository> transactionRepositoryProvider;

  private Provider<UserProfileRepository> userProfileRepositoryProvider;

  private Provider<BillingManager> contextServiceProvider;

  private Provider<InputValidator> sessionProvider;

  private Provider<CognitoAttributesBuilder> apiProvider;

  /**
   * Holds the SignUpInteractor, the most widely injected value here: seventeen helpers read it.
   */
  private Provider<SignUpInteractor> loginInteractorProvider;

  private Provider<GamesInteractor> gamesInteractorProvider;

  private Provider<KeyRepository> keyRepositoryProvider;

  private Provider<GamePeriodChecker> contextStoreProvider;

  private Provider<SubscriptionManager> subscriptionManagerProvider;

  private Provider<UserViewModel> userViewModelProvider;

  private Provider<KeyCounter> cacheProvider;

  private Provider<KeyPurchaseRepository> statsRepositoryProvider;

  private Provider<KeysInteractor> keysInteractorProvider;

  private Provider<UploadInteractor> profileInteractorProvider;

  private Provider<WalletKeyStore> storeProvider;

  private Provider<WalletViewModel> transactionsInteractorProvider;

  /**
   * Holds the GameResponseParser, whose only consumer is the GameViewModel factory.
   */
  private Provider<GameResponseParser> responseErrorMapperProvider;

  /**
   * Holds the application Context taken from AppContextModule, the one module the Builder cannot
   * default.
   */
  private Provider<Context> contextProvider;

  private Provider<GameRequests> requestRepositoryProvider;

  private Provider<GameViewModel> gameViewModelProvider;

  private Provider<AlertFilter> accountProvider;

  private Provider<AlertsInteractor> remoteInteractorProvider;

  private Provider<NewsRepository> linkRepositoryProvider;

  private Provider<NewsViewModel> linkInteractorProvider;

  private Provider<Gson> gsonProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<GuestCredentials> preferencesInteractorProvider;

  private Provider<TokenStorage> tokenStorageProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Converter.Factory> converterFactoryProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  /**
   * Holds the Gson-based ResponseErrorMapper, passed only to the RemoteRepository factory.
   */
  private Provider<ResponseErrorMapper> responseParserProvider;

  private Provider<Regions> regionsProvider;

  private Provider<CognitoUserPool> userPoolProvider;

  private Provider<CognitoErrorHandler> cognitoErrorHandlerProvider;

  private Provider<UserDetailsMapper> userDetailsMapperProvider;

  private Provider<CognitoAuthManager> cognitoAuthManagerProvider;

  private Provider<TokenRefresher> tokenRefresherProvider;

  private Provider<ActivateKeyRequestBuilder> activateKeyRequestBuilderProvider;

  private Provider<PhoneKeyRequestBuilder> phoneKeyRequestBuilderProvider;

  private Provider<GameProgressRequestBuilder> gameProgressRequestBuilderProvider;

  private Provider<PushTokenRequestBuilder> pushTokenRequestBuilderProvider;

  private Provider<AlertRequestBuilder> alertRequestBuilderProvider;

  private Provider<NewsRequestBuilder> newsRequestBuilderProvider;

  private Provider<UploadRequestBuilder> uploadRequestBuilderProvider;

  /**
   * Holds RemoteRepository, which ten repository factories in initialize() wrap.
   */
  private Provider<RemoteRepository> apiRepositoryProvider;

  private Provider<AppSettings> appSettingsProvider;

  /**
   * Private, so the only way in is Builder.build(), which guarantees that all ten modules are
   * non-null before they reach here.
   */
  private AppComponent(
      AppContextModule appModule,
      NetworkModule coreModule,
      ModelModule networkModule,
      AppModule3 errorModule,
      ApplicationModule useCaseModule,
      AppModule repositoryModule,
      AppModule2 serviceModule,
      AuthModule validationModule,
      TokenHolderModule mediaModule,
      ServiceModule appModule2) {

    // initialize() runs inside the constructor, so every provider field is set before the
    // component is returned and before any inject call can read it.
    initialize(
        appModule,
        coreModule,
        networkModule,
        errorModule,
        useCaseModule,
        repositoryModule,
        serviceModule,
        validationModule,
        mediaModule,
        appModule2);
  }

  /**
   * Each call returns a new Builder, so no module choice is shared between two builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the provider fields in dependency order. Each factory receives the current values of
   * the fields it needs, so reading a field before its own assignment would hand that factory
   * null. Nothing is built here: each DoubleCheck wrapper defers its object until the first get()
   * and then keeps it. Dependencies are reached through the same cached wrappers that were passed
   * in, so an object needed by several others is still built only once.
   */
  private void initialize(
      final AppContextModule appModule,
      final NetworkModule coreModule,
      final ModelModule networkModule,
      final AppModule3 errorModule,
      final ApplicationModule useCaseModule,
      final AppModule repositoryModule,
      final AppModule2 serviceModule,
      final AuthModule validationModule,
      final TokenHolderModule mediaModule,
      final ServiceModule appModule2) {
    // Assigned first because seven later factories take this Context provider: UserPreferences,
    // the Cognito user pool, RemoteRepository, AppSettings, BillingManager,
    // CognitoAttributesBuilder and GameViewModel.
    this.contextProvider =
        DoubleCheck.provider(AppContextFactory.create(appModule));
    // One Gson instance serves preference storage, the Retrofit converter factory, the
    // ResponseErrorMapper, six request builders, WalletKeyStore and GameResponseParser.
    this.gsonProvider =
        DoubleCheck.provider(GsonFactory.create(coreModule));
    // Needs both Context and Gson, so it must come after them. Most repositories and interactors
    // below take this UserPreferences provider, which makes it the main state they share.
    this.userPreferencesProvider =
        DoubleCheck.provider(UserPreferencesFactory.create(useCaseModule, contextProvider, gsonProvider));
    // GuestCredentials is built from UserPreferences through ModelModule, and five helpers read
    // it.
    this.preferencesInteractorProvider =
        DoubleCheck.provider(ProvidesModelFFactory.create(networkModule, userPreferencesProvider));
    // TokenStorage is built from UserPreferences through TokenHolderModule. CognitoAuthManager,
    // RemoteRepository and LoginStorage all take it, so they see the same stored tokens.
    this.tokenStorageProvider =
        DoubleCheck.provider(TokenStorageFactory.create(mediaModule, userPreferencesProvider));
    // This begins the network chain, where each step feeds the next: logging interceptor,
    // OkHttpClient, Gson converter factory, Retrofit, and then ApiService.
    this.loggingInterceptorProvider =
        DoubleCheck.provider(LoggingInterceptorFactory.create(coreModule));
    this.httpClientProvider =
        DoubleCheck.provider(OkHttpClientFactory.create(coreModule, loggingInterceptorProvider));
    this.converterFactoryProvider =
        DoubleCheck.provider(GsonConverterFactoryFactory.create(coreModule, gsonProvider));
    // Retrofit takes both the client and the converter factory, so both must be assigned above
    // this line. Caching means every API call goes through a single Retrofit and client.
    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(coreModule, httpClientProvider, converterFactoryProvider));
    this.apiServiceProvider =
        DoubleCheck.provider(BackendApiFactory.create(coreModule, retrofitProvider));
    // This mapper comes from NetworkModule with the shared Gson; despite the neighbouring field
    // names, its type is ResponseErrorMapper.
    this.responseParserProvider =
        DoubleCheck.provider(ResponseConverterFactory2.create(coreModule, gsonProvider));
    // AppModule supplies the Regions value, the user pool built from Context and that region, and
    // the Cognito error handler.
    this.regionsProvider =
        DoubleCheck.provider(RegionsFactory.create(repositoryModule));
    this.userPoolProvider =
        DoubleCheck.provider(CognitoUserPoolFactory.create(repositoryModule, contextProvider, regionsProvider));
    this.cognitoErrorHandlerProvider =
        DoubleCheck.provider(CognitoErrorHandlerFactory.create(repositoryModule));
    // UserDetailsMapper comes from AppModule3. The same cached instance later goes to
    // UploadInteractor as well.
    this.userDetailsMapperProvider =
        DoubleCheck.provider(UserDetailsMapperFactory.create(errorModule));
    // CognitoAuthManager joins preferences, token storage, the user pool, the Cognito error
    // handler and the user detail mapper, so all five must already be assigned. SignUpInteractor,
    // UploadInteractor and WalletViewModel receive it later.
    this.cognitoAuthManagerProvider =
        DoubleCheck.provider(AuthServiceFactory.create(serviceModule, userPreferencesProvider, tokenStorageProvider, userPoolProvider, cognitoErrorHandlerProvider, userDetailsMapperProvider));
    // TokenRefresher depends on CognitoAuthManager and is itself passed to RemoteRepository. That
    // is why the whole Cognito chain sits before the request builders and the repository.
    this.tokenRefresherProvider =
        DoubleCheck.provider(TokenRefresherFactory.create(validationModule, cognitoAuthManagerProvider));
    // Seven request builders come from ServiceModule (appModule2). Six of them take Gson; the
    // upload builder at the end takes only the module.
    this.activateKeyRequestBuilderProvider =
        DoubleCheck.provider(ServiceFFactory.create(appModule2, gsonProvider));
    this.phoneKeyRequestBuilderProvider =
        DoubleCheck.provider(ServiceCFactory.create(appModule2, gsonProvider));
    this.gameProgressRequestBuilderProvider =
        DoubleCheck.provider(ServiceEFactory.create(appModule2, gsonProvider));
    this.pushTokenRequestBuilderProvider =
        DoubleCheck.provider(ServiceBFactory.create(appModule2, gsonProvider));
    this.alertRequestBuilderProvider =
        DoubleCheck.provider(ServiceAFactory.create(appModule2, gsonProvider));
    this.newsRequestBuilderProvider =
        DoubleCheck.provider(ServiceDFactory.create(appModule2, gsonProvider));
    this.uploadRequestBuilderProvider =
        DoubleCheck.provider(ServiceGFactory.create(appModule2));
    // RemoteRepository takes thirteen providers: context, preferences, token storage, ApiService,
    // ResponseErrorMapper, TokenRefresher and the seven request builders. Each of these must be
    // assigned above, or its factory receives null.
    this.apiRepositoryProvider =
        DoubleCheck.provider(ApiRepositoryFactory.create(useCaseModule, contextProvider, userPreferencesProvider, tokenStorageProvider, apiServiceProvider, responseParserProvider, tokenRefresherProvider, activateKeyRequestBuilderProvider, phoneKeyRequestBuilderProvider, gameProgressRequestBuilderProvider, pushTokenRequestBuilderProvider, alertRequestBuilderProvider, newsRequestBuilderProvider, uploadRequestBuilderProvider));
    // AppSettings is placed just before the PushRepository factory, which needs it.
    this.appSettingsProvider =
        DoubleCheck.provider(AppSettingsFactory.create(useCaseModule, contextProvider));
    // PushRepository combines RemoteRepository, AppSettings and UserPreferences; the
    // PushInteractor on the next step wraps it.
    this.configServiceProvider =
        DoubleCheck.provider(ConfigServiceFactory.create(serviceModule, apiRepositoryProvider, appSettingsProvider, userPreferencesProvider));
    this.configInteractorProvider =
        DoubleCheck.provider(ProvidesModelBFactory.create(networkModule, configServiceProvider));
    // CryptKeyService has no module or factory; its constructor reference serves as the provider.
    // The cast gives that reference its Provider target type, and DoubleCheck still keeps a single
    // instance.
    this.settingsProvider =
        DoubleCheck.provider((Provider<CryptKeyService>) CryptKeyService::new);
    // WalletKeyManager pairs preferences with CryptKeyService and goes to SignUpInteractor and
    // WalletViewModel.
    this.walletKeyManagerProvider =
        DoubleCheck.provider(CryptKeyStoreFactory.create(serviceModule, userPreferencesProvider, settingsProvider));
    // These AppModule2 repositories each wrap RemoteRepository. GameRepository, KeysRepository,
    // TransactionRepository and, later, KeyRepository also take UserPreferences.
    this.gameRepositoryProvider =
        DoubleCheck.provider(SessionRepositoryFactory.create(serviceModule, userPreferencesProvider, apiRepositoryProvider));
    this.keysRepositoryProvider =
        DoubleCheck.provider(ProfileRepositoryFactory.create(serviceModule, userPreferencesProvider, apiRepositoryProvider));
    // LoginStorage does not touch RemoteRepository; it is built from preferences and token storage
    // only.
    this.loginStorageProvider =
        DoubleCheck.provider(TokenStoreFactory.create(serviceModule, userPreferencesProvider, tokenStorageProvider));
    this.remoteRepositoryProvider =
        DoubleCheck.provider(RemoteRepositoryFactory.create(serviceModule, apiRepositoryProvider));
    this.transactionRepositoryProvider =
        DoubleCheck.provider(SyncRepositoryFactory.create(serviceModule, userPreferencesProvider, apiRepositoryProvider));
    this.userProfileRepositoryProvider =
        DoubleCheck.provider(MainRepositoryFactory.create(serviceModule, apiRepositoryProvider));
    // BillingManager takes only the Context, via AppModule2.
    this.contextServiceProvider =
        DoubleCheck.provider(ContextServiceFactory.create(serviceModule, contextProvider));
    // InputValidator comes from AppModule3 with no inputs. SignUpInteractor and KeysInteractor
    // both receive this same instance.
    this.sessionProvider =
        DoubleCheck.provider(SessionProviderFactory.create(errorModule));
    // AppModule3 builds CognitoAttributesBuilder from the Context. It joins SignUpInteractor's
    // inputs on the next step.
    this.apiProvider =
        DoubleCheck.provider(ContextStoreProviderFactory.create(errorModule, contextProvider));
    // SignUpInteractor takes twelve providers (wallet keys, four repositories, login storage,
    // alerts, auth, billing, push, validator and attributes builder), so every one of them must be
    // assigned before this line.
    this.loginInteractorProvider =
        DoubleCheck.provider(ProvidesModelGFactory.create(networkModule, walletKeyManagerProvider, gameRepositoryProvider, keysRepositoryProvider, loginStorageProvider, remoteRepositoryProvider, cognitoAuthManagerProvider, transactionRepositoryProvider, userProfileRepositoryProvider, contextServiceProvider, configServiceProvider, sessionProvider, apiProvider));
    // GamesInteractor needs only GameRepository and is read by five helpers.
    this.gamesInteractorProvider =
        DoubleCheck.provider(ProvidesModelDFactory.create(networkModule, gameRepositoryProvider));
    // KeyRepository is assigned here rather than with the other repositories because
    // SubscriptionManager, two steps later, is its only consumer.
    this.keyRepositoryProvider =
        DoubleCheck.provider(CacheRepositoryFactory.create(serviceModule, userPreferencesProvider, apiRepositoryProvider));
    this.contextStoreProvider =
        DoubleCheck.provider(SettingsProviderFactory.create(errorModule));
    // SubscriptionManager takes preferences, KeyRepository, BillingManager and GamePeriodChecker,
    // which is why the two just above come first.
    this.subscriptionManagerProvider =
        DoubleCheck.provider(ProvidesModelJFactory.create(networkModule, userPreferencesProvider, keyRepositoryProvider, contextServiceProvider, contextStoreProvider));
    // UserViewModel combines preferences with UserProfileRepository; HomeViewModel and
    // PlayViewModel receive it.
    this.userViewModelProvider =
        DoubleCheck.provider(ProvidesModelLFactory.create(networkModule, userPreferencesProvider, userProfileRepositoryProvider));
    // KeyCounter and the KeyPurchaseRepository below exist only to feed KeysInteractor.
    this.cacheProvider =
        DoubleCheck.provider(RepositoryProviderFactory.create(errorModule));
    this.statsRepositoryProvider =
        DoubleCheck.provider(StatsRepositoryFactory.create(serviceModule, apiRepositoryProvider));
    // KeysInteractor takes seven providers: preferences, KeyCounter, InputValidator,
    // GameRepository, KeysRepository, KeyPurchaseRepository and UserProfileRepository. Nine
    // helpers read it.
    this.keysInteractorProvider =
        DoubleCheck.provider(ProvidesModelEeFactory.create(networkModule, userPreferencesProvider, cacheProvider, sessionProvider, gameRepositoryProvider, keysRepositoryProvider, statsRepositoryProvider, userProfileRepositoryProvider));
    // UploadInteractor reuses the cached CognitoAuthManager and UserDetailsMapper, so it works on
    // the same instances as the auth code.
    this.profileInteractorProvider =
        DoubleCheck.provider(ProvidesModelCFactory.create(networkModule, cognitoAuthManagerProvider, userProfileRepositoryProvider, userDetailsMapperProvider));
    // WalletKeyStore is built from Gson and is assigned just before WalletViewModel, which needs
    // it.
    this.storeProvider =
        DoubleCheck.provider(StoreProviderFactory.create(errorModule, gsonProvider));
    // WalletViewModel combines TransactionRepository, WalletKeyManager, CognitoAuthManager and
    // WalletKeyStore.
    this.transactionsInteractorProvider =
        DoubleCheck.provider(ProvidesModelMFactory.create(networkModule, transactionRepositoryProvider, walletKeyManagerProvider, cognitoAuthManagerProvider, storeProvider));
    // GameResponseParser comes from AppModule3 with Gson; its only consumer is GameViewModel.
    this.responseErrorMapperProvider =
        DoubleCheck.provider(ApiProviderFactory.create(errorModule, gsonProvider));
    this.requestRepositoryProvider =
        DoubleCheck.provider(RequestRepositoryFactory.create(serviceModule, apiRepositoryProvider));
    // GameViewModel takes context, the parser, GameRepository, GameRequests and KeysRepository.
    // Only the PlayViewModel helper reads it.
    this.gameViewModelProvider =
        DoubleCheck.provider(ProvidesContextFactory.create(networkModule, contextProvider, responseErrorMapperProvider, gameRepositoryProvider, requestRepositoryProvider, keysRepositoryProvider));
    this.accountProvider =
        DoubleCheck.provider(AccountProviderFactory.create(errorModule));
    // AlertsInteractor combines preferences, the AlertRepository and an AlertFilter from
    // AppModule3.
    this.remoteInteractorProvider =
        DoubleCheck.provider(ProvidesModelEFactory.create(networkModule, userPreferencesProvider, remoteRepositoryProvider, accountProvider));
    this.linkRepositoryProvider =
        DoubleCheck.provider(LinkRepositoryFactory.create(serviceModule, apiRepositoryProvider));
    // Assigned last, since nothing else in initialize() depends on NewsViewModel; two helpers read
    // it.
    this.linkInteractorProvider =
        DoubleCheck.provider(ProvidesModelHFactory.create(networkModule, userPreferencesProvider, linkRepositoryProvider));
  }

  /**
   * Each helper sets values on the existing instance and returns that same instance. A first get()
   * here may set off creation of the chain behind the interactor, RemoteRepository included.
   */
  private NeeoFirebaseMessagingService injectNeeoFirebaseMessagingService(
      NeeoFirebaseMessagingService instance) {
    NeeoFirebaseMessagingService_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    NeeoFirebaseMessagingService_MembersInjector.injectPreferencesInteractor(instance, preferencesInteractorProvider.get());
    return instance;
  }

  /**
   * A single GamesInteractor is set; the target is typed DetailViewModel.
   */
  private DetailViewModel injectDetailInjector(DetailViewModel instance) {
    DetailInjector_MembersInjector.injectGamesInteractor(instance, gamesInteractorProvider.get());
    return instance;
  }

  private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
    LoginViewModel_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    return instance;
  }

  /**
   * This helper takes the KeysViewModel from screen.ui.keys and sets three values on it. The
   * flow.stack KeysViewModel is handled by injectKeysViewModel instead.
   */
  private io.fenlenix.neeogames.screen.ui.keys.KeysViewModel injectKeysActivity(io.fenlenix.neeogames.screen.ui.keys.KeysViewModel instance) {
    KeysActivity_MembersInjector.injectSubscriptionManager(instance, subscriptionManagerProvider.get());
    KeysActivity_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    KeysActivity_MembersInjector.injectGamesInteractor(instance, gamesInteractorProvider.get());
    return instance;
  }

  /**
   * Sets six values, more than any other helper. All six are cached, so they are the same objects
   * other screens receive.
   */
  private HomeViewModel injectHomeActivity(HomeViewModel instance) {
    HomeActivity_MembersInjector.injectGamesInteractor(instance, gamesInteractorProvider.get());
    HomeActivity_MembersInjector.injectSubscriptionManager(instance, subscriptionManagerProvider.get());
    HomeActivity_MembersInjector.injectUserViewModel(instance, userViewModelProvider.get());
    HomeActivity_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    HomeActivity_MembersInjector.injectPreferencesInteractor(instance, preferencesInteractorProvider.get());
    HomeActivity_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    return instance;
  }

  /**
   * Sets five interactors. Alert and news data come through the AlertsInteractor and NewsViewModel
   * assigned at the end of initialize().
   */
  private MainNavigationViewModel injectHostViewModel(MainNavigationViewModel instance) {
    HostViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    HostViewModel_MembersInjector.injectRemoteInteractor(instance, remoteInteractorProvider.get());
    HostViewModel_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    HostViewModel_MembersInjector.injectPreferencesInteractor(instance, preferencesInteractorProvider.get());
    HostViewModel_MembersInjector.injectLinkInteractor(instance, linkInteractorProvider.get());
    return instance;
  }

  private PurchaseViewModel injectPurchaseViewModel(PurchaseViewModel instance) {
    PurchaseViewModel_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    return instance;
  }

  /**
   * Handles the flow.stack KeysViewModel and sets only the keys interactor and the
   * SubscriptionManager.
   */
  private KeysViewModel injectKeysViewModel(KeysViewModel instance) {
    KeysViewModel_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    KeysViewModel_MembersInjector.injectSubscriptionManager(instance, subscriptionManagerProvider.get());
    return instance;
  }

  private ActivationViewModel injectActivationViewModel(ActivationViewModel instance) {
    ActivationViewModel_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    return instance;
  }

  /**
   * The key-sharing screen receives both the KeysInteractor and the AlertsInteractor.
   */
  private ShareKeyViewModel injectShareKeyViewModel(ShareKeyViewModel instance) {
    ShareKeyViewModel_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    ShareKeyViewModel_MembersInjector.injectRemoteInteractor(instance, remoteInteractorProvider.get());
    return instance;
  }

  private AlertsNewsViewModel injectAlertsNewsViewModel(AlertsNewsViewModel instance) {
    AlertsNewsViewModel_MembersInjector.injectRemoteInteractor(instance, remoteInteractorProvider.get());
    AlertsNewsViewModel_MembersInjector.injectLinkInteractor(instance, linkInteractorProvider.get());
    return instance;
  }

  private PersonalDataViewModel injectPersonalDataViewModel(PersonalDataViewModel instance) {
    PersonalDataViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    PersonalDataViewModel_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    return instance;
  }

  private ChangePasswordViewModel injectChangePasswordViewModel(
      ChangePasswordViewModel instance) {
    ChangePasswordViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  /**
   * Through WalletViewModel, the profile screen shares one CognitoAuthManager with the sign-up and
   * upload interactors.
   */
  private ProfileViewModel injectProfileViewModel(ProfileViewModel instance) {
    ProfileViewModel_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    ProfileViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    ProfileViewModel_MembersInjector.injectTransactionsInteractor(instance, transactionsInteractorProvider.get());
    return instance;
  }

  /**
   * Sets four values, including the same WalletViewModel that ProfileViewModel and
   * TransactionsViewModel receive.
   */
  private SettingsViewModel injectSettingsFragment(SettingsViewModel instance) {
    SettingsFragment_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    SettingsFragment_MembersInjector.injectTransactionsInteractor(instance, transactionsInteractorProvider.get());
    SettingsFragment_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    SettingsFragment_MembersInjector.injectPreferencesInteractor(instance, preferencesInteractorProvider.get());
    return instance;
  }

  private ContainerViewModel injectContainerViewModel(ContainerViewModel instance) {
    ContainerViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  /**
   * The target type is KeyActivationViewModel; it gets the subscription, keys and games
   * interactors.
   */
  private KeyActivationViewModel injectPremiumSubscriptionViewModel(
      KeyActivationViewModel instance) {
    PremiumSubscriptionViewModel_MembersInjector.injectSubscriptionManager(instance, subscriptionManagerProvider.get());
    PremiumSubscriptionViewModel_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    PremiumSubscriptionViewModel_MembersInjector.injectGamesInteractor(instance, gamesInteractorProvider.get());
    return instance;
  }

  private TransactionsViewModel injectTransactionsViewModel(TransactionsViewModel instance) {
    TransactionsViewModel_MembersInjector.injectTransactionsInteractor(instance, transactionsInteractorProvider.get());
    return instance;
  }

  private MainViewModel injectMainViewModel(MainViewModel instance) {
    MainViewModel_MembersInjector.injectPreferencesInteractor(instance, preferencesInteractorProvider.get());
    MainViewModel_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    return instance;
  }

  /**
   * The target is PlayViewModel, the only target that receives GameViewModel.
   */
  private PlayViewModel injectLoginActivity(PlayViewModel instance) {
    LoginActivity_MembersInjector.injectGamesInteractor(instance, gamesInteractorProvider.get());
    LoginActivity_MembersInjector.injectGameViewModel(instance, gameViewModelProvider.get());
    LoginActivity_MembersInjector.injectKeysInteractor(instance, keysInteractorProvider.get());
    LoginActivity_MembersInjector.injectUserViewModel(instance, userViewModelProvider.get());
    LoginActivity_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    return instance;
  }

  private LoginPagerViewModel injectStartViewModel(LoginPagerViewModel instance) {
    StartViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  private CodeVerificationViewModel injectCodeVerificationViewModel(
      CodeVerificationViewModel instance) {
    CodeVerificationViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  /**
   * Takes the PasswordViewModel from screen.ui.password. The signup.password PasswordViewModel
   * goes through injectCreatePasswordViewModel.
   */
  private PasswordViewModel injectPasswordViewModel(PasswordViewModel instance) {
    PasswordViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  private VerificationViewModel injectVerificationViewModel(VerificationViewModel instance) {
    VerificationViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  private PhoneNumberViewModel injectPhoneNumberViewModel(PhoneNumberViewModel instance) {
    PhoneNumberViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  private PasswordLoginViewModel injectNewPasswordViewModel(PasswordLoginViewModel instance) {
    NewPasswordViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  private PhoneLoginViewModel injectSignupPhoneViewModel(PhoneLoginViewModel instance) {
    SignupPhoneViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  private LoginCodeViewModel injectSignupCodeViewModel(LoginCodeViewModel instance) {
    SignupCodeViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  /**
   * Takes the signup.password PasswordViewModel, which needs the full name because the other
   * PasswordViewModel is imported.
   */
  private io.fenlenix.neeogames.screen.ui.signup.password.PasswordViewModel injectCreatePasswordViewModel(
      io.fenlenix.neeogames.screen.ui.signup.password.PasswordViewModel instance) {
    CreatePasswordViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  /**
   * Besides sign-up, the country screen also reads the PushInteractor.
   */
  private CountryViewModel injectCountryViewModel(CountryViewModel instance) {
    CountryViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    CountryViewModel_MembersInjector.injectConfigInteractor(instance, configInteractorProvider.get());
    return instance;
  }

  private SignupViewModel injectSignupViewModel(SignupViewModel instance) {
    SignupViewModel_MembersInjector.injectLoginInteractor(instance, loginInteractorProvider.get());
    return instance;
  }

  /**
   * These public overloads are chosen by the argument's static type at compile time. Each one
   * calls its helper and ignores the return value, because the target is filled in place.
   */
  @Override
  public void inject(NeeoFirebaseMessagingService target) {
    injectNeeoFirebaseMessagingService(target);
  }

  @Override
  public void inject(DetailViewModel target) {
    injectDetailInjector(target);
  }

  @Override
  public void inject(LoginViewModel target) {
    injectLoginViewModel(target);
  }

  /**
   * The screen.ui.keys KeysViewModel; the overload further down takes the imported flow.stack
   * KeysViewModel.
   */
  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.keys.KeysViewModel target) {
    injectKeysActivity(target);
  }

  @Override
  public void inject(HomeViewModel target) {
    injectHomeActivity(target);
  }

  @Override
  public void inject(MainNavigationViewModel target) {
    injectHostViewModel(target);
  }

  @Override
  public void inject(PurchaseViewModel target) {
    injectPurchaseViewModel(target);
  }

  /**
   * The imported flow.stack KeysViewModel; it gets two values, not three.
   */
  @Override
  public void inject(KeysViewModel target) {
    injectKeysViewModel(target);
  }

  @Override
  public void inject(ActivationViewModel target) {
    injectActivationViewModel(target);
  }

  @Override
  public void inject(ShareKeyViewModel target) {
    injectShareKeyViewModel(target);
  }

  @Override
  public void inject(AlertsNewsViewModel target) {
    injectAlertsNewsViewModel(target);
  }

  @Override
  public void inject(PersonalDataViewModel target) {
    injectPersonalDataViewModel(target);
  }

  @Override
  public void inject(ChangePasswordViewModel target) {
    injectChangePasswordViewModel(target);
  }

  @Override
  public void inject(ProfileViewModel target) {
    injectProfileViewModel(target);
  }

  @Override
  public void inject(SettingsViewModel target) {
    injectSettingsFragment(target);
  }

  @Override
  public void inject(ContainerViewModel target) {
    injectContainerViewModel(target);
  }

  @Override
  public void inject(KeyActivationViewModel target) {
    injectPremiumSubscriptionViewModel(target);
  }

  @Override
  public void inject(TransactionsViewModel target) {
    injectTransactionsViewModel(target);
  }

  @Override
  public void inject(MainViewModel target) {
    injectMainViewModel(target);
  }

  @Override
  public void inject(PlayViewModel target) {
    injectLoginActivity(target);
  }

  @Override
  public void inject(LoginPagerViewModel target) {
    injectStartViewModel(target);
  }

  @Override
  public void inject(CodeVerificationViewModel target) {
    injectCodeVerificationViewModel(target);
  }

  /**
   * The imported screen.ui.password PasswordViewModel.
   */
  @Override
  public void inject(PasswordViewModel target) {
    injectPasswordViewModel(target);
  }

  @Override
  public void inject(VerificationViewModel target) {
    injectVerificationViewModel(target);
  }

  @Override
  public void inject(PhoneNumberViewModel target) {
    injectPhoneNumberViewModel(target);
  }

  @Override
  public void inject(PasswordLoginViewModel target) {
    injectNewPasswordViewModel(target);
  }

  @Override
  public void inject(PhoneLoginViewModel target) {
    injectSignupPhoneViewModel(target);
  }

  @Override
  public void inject(LoginCodeViewModel target) {
    injectSignupCodeViewModel(target);
  }

  /**
   * The signup.password PasswordViewModel, with the same simple name as the overload above.
   */
  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.signup.password.PasswordViewModel target) {
    injectCreatePasswordViewModel(target);
  }

  @Override
  public void inject(CountryViewModel target) {
    injectCountryViewModel(target);
  }

  @Override
  public void inject(SignupViewModel target) {
    injectSignupViewModel(target);
  }

  /**
   * The adapter's image loader is the view component's, so the call goes on to AppComponent2.
   */
  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter target) {
    // None of this component's providers is used. The view component is fetched from
    // NeeoApplication on each call.
    io.fenlenix.neeogames.application.NeeoApplication.Companion.getViewComponent().inject(target);
  }

  /**
   * Holds module choices until build(). Only the app context module and the NetworkModule can be
   * set from outside.
   */
  public static final class Builder {
    /**
     * Only appModule and coreModule have setters, so the other eight fields are always filled by
     * the defaults in build().
     */
    private AppContextModule appModule;

    private NetworkModule coreModule;

    private ModelModule networkModule;

    private AppModule3 errorModule;

    private ApplicationModule useCaseModule;

    private AppModule repositoryModule;

    private AppModule2 serviceModule;

    private AuthModule validationModule;

    private TokenHolderModule mediaModule;

    private ServiceModule appModule2;

    /**
     * Private, so Builders come only from AppComponent.builder().
     */
    private Builder() {
    }

    /**
     * build() writes its defaults back into these fields. Calling build() twice therefore reuses
     * the same module objects but yields a new AppComponent with its own providers, and so with
     * its own cached instances.
     */
    public AppInjector build() {
      // The app context module must be set; every other module falls back to a default instance.
      Preconditions.checkBuilderRequirement(appModule, AppContextModule.class);
      // The default NetworkModule drives Gson, logging, OkHttp, the converter, Retrofit,
      // ApiService and ResponseErrorMapper.
      if (coreModule == null) {
        this.coreModule = new NetworkModule();
      }
      if (networkModule == null) {
        this.networkModule = new ModelModule();
      }
      if (errorModule == null) {
        this.errorModule = new AppModule3();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new ApplicationModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new AppModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new AppModule2();
      }
      if (validationModule == null) {
        this.validationModule = new AuthModule();
      }
      if (mediaModule == null) {
        this.mediaModule = new TokenHolderModule();
      }
      if (appModule2 == null) {
        this.appModule2 = new ServiceModule();
      }
      // Arguments are positional and must follow the constructor's parameter types:
      // AppContextModule, NetworkModule, ModelModule, AppModule3, ApplicationModule, AppModule,
      // AppModule2, AuthModule, TokenHolderModule, ServiceModule.
      return new AppComponent(appModule, coreModule, networkModule, errorModule, useCaseModule, repositoryModule, serviceModule, validationModule, mediaModule, appModule2);
    }

    public Builder setCoreModule(NetworkModule coreModule) {
      // checkNotNull throws on null, so this setter cannot reset the module to its default; the
      // last non-null call wins.
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder setAppModule(AppContextModule appModule) {
      // Rejecting null here makes a null context module fail at this call, not later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The name NeeoApplication calls; the same as setAppModule.
     */
    public Builder appContextModule(AppContextModule appModule) {
      return setAppModule(appModule);
    }

    /**
     * The name NeeoApplication calls; the same as setCoreModule.
     */
    public Builder networkModule(NetworkModule coreModule) {
      // Despite its name, this sets the NetworkModule held in coreModule. The ModelModule field
      // called networkModule has no setter and is always defaulted.
      return setCoreModule(coreModule);
    }
  }
}
