/*
 * Defines the Cicerone navigation destinations. Each nested SupportAppScreen subclass turns a
 * navigation command into a Fragment when the navigator calls getFragment, which always delegates
 * to the class's own create method. Screens without arguments are singletons exposed through
 * instance and, in most cases, an INSTANCE alias to the same object. Screens with arguments keep
 * them in final fields and pass them to the fragment's factory. Five screens override getScreenKey
 * with fixed strings. Create methods build a new fragment on every call, so reusing a singleton
 * screen never reuses a fragment.
 */
package io.fenlenix.neeogames.screen;

import androidx.fragment.app.Fragment;

import app.jvm.collections.j;
import kotlin.Pair;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.display.ReceivedKeyModel;
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData;
import io.fenlenix.neeogames.screen.ui.game.GameFragment;
import io.fenlenix.neeogames.screen.ui.main.HomeFragment;
import io.fenlenix.neeogames.screen.ui.home.container.ContainerFragment;
import io.fenlenix.neeogames.screen.ui.home.container.ProfileAuthorizationFragment;
import io.fenlenix.neeogames.screen.ui.flow.FlowFragment;
import io.fenlenix.neeogames.screen.ui.news.description.NewsDescriptionFragment;
import io.fenlenix.neeogames.screen.ui.detail.GameDescriptionFragment;
import io.fenlenix.neeogames.screen.ui.keys.SubscriptionKeysFragment;
import io.fenlenix.neeogames.screen.ui.keys.ask.AskKeyFragment;
import io.fenlenix.neeogames.screen.ui.keys2.SubscriptionFragment;
import io.fenlenix.neeogames.screen.ui.flow.stack.StackFragment;
import io.fenlenix.neeogames.screen.ui.flow.stack.GameKeysFragment;
import io.fenlenix.neeogames.screen.ui.keys.share.ShareKeyFragment;
import io.fenlenix.neeogames.screen.ui.keys.purchase2.SellKeyFragment;
import io.fenlenix.neeogames.screen.ui.transactions.WalletFragment;
import io.fenlenix.neeogames.screen.ui.home.notifications.PaymentFragment;
import io.fenlenix.neeogames.screen.ui.news.NewsFragment;
import io.fenlenix.neeogames.screen.ui.profile.ProfileFragment;
import io.fenlenix.neeogames.screen.ui.profile.HomeProfileFragment;
import io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordFragment;
import io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataFragment;
import io.fenlenix.neeogames.screen.ui.connection.NoConnectionFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsFragment;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsFragment;
import io.fenlenix.neeogames.screen.ui.login.ConfirmCodeFragment;
import io.fenlenix.neeogames.screen.ui.signin.recovery.RecoverPasswordFragment;
import io.fenlenix.neeogames.screen.ui.signin.recovered.RecoveredPasswordFragment;
import io.fenlenix.neeogames.screen.ui.login2.SignInFragment;
import io.fenlenix.neeogames.screen.ui.signup.SignUpFragment;
import io.fenlenix.neeogames.screen.ui.signup.SignUpHostFragment;

public final class Screens {
    /**
     * Screens holds no state of its own; the private constructor and this single instance leave
     * the nested classes as its only content.
     */
    public static final Screens instance = new Screens();

    private Screens() {
    }

    /**
     * Opens the signup host fragment; the data given at construction is passed to
     * SignUpHostFragment.Companion.create each time getFragment runs, so replaying this screen
     * yields fragments built from the same data.
     */
    public static final class SignupFlow extends SupportAppScreen {
        private final SignUpNavigationData data;

        public SignupFlow(SignUpNavigationData signUpNavigationData) {
            super();
            j.b(signUpNavigationData, "data");
            this.data = signUpNavigationData;
        }

        @Override
        public Fragment getFragment() {
            // getFragment is the navigator's entry point, and the separate create method returns
            // the concrete fragment type for callers that need it; every screen below follows this
            // pattern.
            return createSignupView();
        }

        public SignUpHostFragment createSignupView() {
            return SignUpHostFragment.Companion.create(this.data);
        }
    }

    /**
     * Takes the same SignUpNavigationData type as SignupFlow but opens SignUpFragment instead of
     * the host fragment.
     */
    public static final class SignupCodeFlow extends SupportAppScreen {
        private final SignUpNavigationData data;

        public SignupCodeFlow(SignUpNavigationData signUpNavigationData) {
            super();
            j.b(signUpNavigationData, "data");
            this.data = signUpNavigationData;
        }

        @Override
        public Fragment getFragment() {
            return createSignupCodeView();
        }

        public SignUpFragment createSignupCodeView() {
            return SignUpFragment.Companion.create(this.data);
        }
    }

    /**
     * Singleton that opens the ConfirmCodeFragment imported from the login package, a different
     * class from the one OnboardingFlow opens.
     */
    public static final class LoadingFlow extends SupportAppScreen {
        public static final LoadingFlow instance = new LoadingFlow();
        /**
         * INSTANCE is an alias of instance, so both names refer to one object and compare equal by
         * identity.
         */
        public static final LoadingFlow INSTANCE = instance;

        private LoadingFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createLoadingView();
        }

        public ConfirmCodeFragment createLoadingView() {
            return new ConfirmCodeFragment();
        }
    }

    /**
     * Singleton whose fragment is a SignInFragment built with its no-argument constructor.
     */
    public static final class SplashFlow extends SupportAppScreen {
        public static final SplashFlow instance = new SplashFlow();
        public static final SplashFlow INSTANCE = instance;

        private SplashFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createSplashView();
        }

        public SignInFragment createSplashView() {
            return new SignInFragment();
        }
    }

    /**
     * Singleton that opens the ConfirmCodeFragment from the confirmcode package.
     */
    public static final class OnboardingFlow extends SupportAppScreen {
        public static final OnboardingFlow instance = new OnboardingFlow();
        public static final OnboardingFlow INSTANCE = instance;

        private OnboardingFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createOnboardingView();
        }

        /**
         * The fully qualified name is needed because the simple name ConfirmCodeFragment already
         * refers to the login package's class through the imports.
         */
        public io.fenlenix.neeogames.screen.ui.confirmcode.ConfirmCodeFragment createOnboardingView() {
            return new io.fenlenix.neeogames.screen.ui.confirmcode.ConfirmCodeFragment();
        }
    }

    /**
     * Singleton opening RecoverPasswordFragment; ScanFlow below opens the separate
     * RecoveredPasswordFragment.
     */
    public static final class HelpFlow extends SupportAppScreen {
        public static final HelpFlow instance = new HelpFlow();
        public static final HelpFlow INSTANCE = instance;

        private HelpFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createHelpView();
        }

        public RecoverPasswordFragment createHelpView() {
            return new RecoverPasswordFragment();
        }
    }

    /**
     * Singleton opening RecoveredPasswordFragment with no arguments.
     */
    public static final class ScanFlow extends SupportAppScreen {
        public static final ScanFlow instance = new ScanFlow();
        public static final ScanFlow INSTANCE = instance;

        private ScanFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createScanView();
        }

        public RecoveredPasswordFragment createScanView() {
            return new RecoveredPasswordFragment();
        }
    }

    /**
     * Opens the ui.main HomeFragment with the given HomeFlowNavigationData; PrizesFlow opens a
     * different HomeFragment from ui.home.flow.
     */
    public static final class GamesFlow extends SupportAppScreen {
        private final HomeFlowNavigationData data;

        public GamesFlow(HomeFlowNavigationData homeFlowNavigationData) {
            super();
            j.b(homeFlowNavigationData, "data");
            this.data = homeFlowNavigationData;
        }

        @Override
        public Fragment getFragment() {
            return createGamesView();
        }

        public HomeFragment createGamesView() {
            return HomeFragment.Companion.newInstance(this.data);
        }
    }

    public static final class HomeGamesFlow extends SupportAppScreen {
        private final HomeGamesSubNavigationData data;

        public HomeGamesFlow(HomeGamesSubNavigationData homeGamesSubNavigationData) {
            // Unlike SignupFlow or GamesFlow, this constructor stores its argument without a j.b
            // call, so whatever is passed, null included, reaches
            // FlowFragment.Factory.newInstance.
            this.data = homeGamesSubNavigationData;
        }

        @Override
        public Fragment getFragment() {
            return createHomeGamesView();
        }

        public FlowFragment createHomeGamesView() {
            return FlowFragment.Factory.newInstance(this.data);
        }

        /**
         * With a fixed key, every HomeGamesFlow, whatever its data, is identified to the navigator
         * by the same string.
         */
        @Override
        public String getScreenKey() {
            return "HomeGamesFlowFragment";
        }
    }

    /**
     * Opens StackFragment with HomeKeysSubNavigationData; like HomeGamesFlow, it stores its
     * argument without a j.b call and uses a fixed screen key.
     */
    public static final class GameKeysFlow extends SupportAppScreen {
        private final HomeKeysSubNavigationData data;

        public GameKeysFlow(HomeKeysSubNavigationData homeKeysSubNavigationData) {
            this.data = homeKeysSubNavigationData;
        }

        @Override
        public Fragment getFragment() {
            return createGameKeysView();
        }

        public StackFragment createGameKeysView() {
            return StackFragment.Companion.newInstance(this.data);
        }

        @Override
        public String getScreenKey() {
            return "GameKeysFlowFragment";
        }
    }

    /**
     * Singleton opening TransactionsFragment; the screen that opens WalletFragment is
     * SettingsFlow.
     */
    public static final class WalletFlow extends SupportAppScreen {
        public static final WalletFlow instance = new WalletFlow();
        public static final WalletFlow INSTANCE = instance;

        private WalletFlow() {
        }

        @Override
        public String getScreenKey() {
            return "WalletFlowFragment";
        }

        @Override
        public Fragment getFragment() {
            return createWalletView();
        }

        public TransactionsFragment createWalletView() {
            return new TransactionsFragment();
        }
    }

    /**
     * Singleton opening ProfileFragment; HomeProfileFragment is reached through ReceiptFlow
     * instead.
     */
    public static final class ProfileFlow extends SupportAppScreen {
        public static final ProfileFlow instance = new ProfileFlow();
        public static final ProfileFlow INSTANCE = instance;

        private ProfileFlow() {
        }

        @Override
        public String getScreenKey() {
            return "ProfileFlowFragment";
        }

        @Override
        public Fragment getFragment() {
            return createProfileView();
        }

        public ProfileFragment createProfileView() {
            return new ProfileFragment();
        }
    }

    /**
     * Singleton opening ContainerFragment under a fixed key; TicketFlow is the screen that opens
     * ProfileAuthorizationFragment.
     */
    public static final class ProfileAuthorizationFlow extends SupportAppScreen {
        public static final ProfileAuthorizationFlow instance = new ProfileAuthorizationFlow();
        public static final ProfileAuthorizationFlow INSTANCE = instance;

        private ProfileAuthorizationFlow() {
        }

        @Override
        public String getScreenKey() {
            return "ProfileAuthorizationFlowFragment";
        }

        @Override
        public Fragment getFragment() {
            return createProfileAuthorizationView();
        }

        public ContainerFragment createProfileAuthorizationView() {
            return new ContainerFragment();
        }
    }

    /**
     * Singleton opening the ui.home.flow HomeFragment, written fully qualified because the
     * imported name HomeFragment means the ui.main class used by GamesFlow.
     */
    public static final class PrizesFlow extends SupportAppScreen {
        public static final PrizesFlow instance = new PrizesFlow();
        public static final PrizesFlow INSTANCE = instance;

        private PrizesFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createPrizesView();
        }

        public io.fenlenix.neeogames.screen.ui.home.flow.HomeFragment createPrizesView() {
            return new io.fenlenix.neeogames.screen.ui.home.flow.HomeFragment();
        }
    }

    /**
     * Opens GameDescriptionFragment for one game id; GameInfoFlow takes the same kind of id but
     * opens GameFragment.
     */
    public static final class GameDetailFlow extends SupportAppScreen {
        private final String gameId;

        public GameDetailFlow(String str) {
            super();
            j.b(str, "gameId");
            this.gameId = str;
        }

        @Override
        public Fragment getFragment() {
            return createGameDetailView();
        }

        public GameDescriptionFragment createGameDetailView() {
            return GameDescriptionFragment.Factory.newInstance(this.gameId);
        }
    }

    /**
     * Forwards a single boolean to the keys package's SubscriptionKeysFragment factory; this class
     * gives the flag no meaning of its own.
     */
    public static final class ToggleFlow extends SupportAppScreen {
        private final boolean flag;

        public ToggleFlow(boolean z) {
            this.flag = z;
        }

        @Override
        public Fragment getFragment() {
            return createToggleView();
        }

        public SubscriptionKeysFragment createToggleView() {
            return SubscriptionKeysFragment.Factory.newInstance(this.flag);
        }
    }

    /**
     * Opens GameKeysFragment at the given page index; the int is forwarded unchanged, with no
     * range check in this class.
     */
    public static final class IntroFlow extends SupportAppScreen {
        private final int pageIndex;

        public IntroFlow(int i) {
            this.pageIndex = i;
        }

        @Override
        public Fragment getFragment() {
            return createIntroView();
        }

        public GameKeysFragment createIntroView() {
            return GameKeysFragment.Companion.newInstance(this.pageIndex);
        }
    }

    /**
     * Opens ShareKeyFragment for the given key string; KeyFlow takes the same kind of string but
     * opens SellKeyFragment.
     */
    public static final class KeyDetailFlow extends SupportAppScreen {
        private final String key;

        public KeyDetailFlow(String str) {
            super();
            j.b(str, "key");
            this.key = str;
        }

        @Override
        public Fragment getFragment() {
            return createKeyDetailView();
        }

        public ShareKeyFragment createKeyDetailView() {
            return ShareKeyFragment.Companion.newInstance(this.key);
        }
    }

    /**
     * Singleton opening HomeProfileFragment.
     */
    public static final class ReceiptFlow extends SupportAppScreen {
        public static final ReceiptFlow instance = new ReceiptFlow();
        public static final ReceiptFlow INSTANCE = instance;

        private ReceiptFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createReceiptView();
        }

        public HomeProfileFragment createReceiptView() {
            return new HomeProfileFragment();
        }
    }

    /**
     * Singleton opening ProfileAuthorizationFragment, a different class from the ContainerFragment
     * opened by ProfileAuthorizationFlow.
     */
    public static final class TicketFlow extends SupportAppScreen {
        public static final TicketFlow instance = new TicketFlow();
        public static final TicketFlow INSTANCE = instance;

        private TicketFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createTicketView();
        }

        public ProfileAuthorizationFragment createTicketView() {
            return new ProfileAuthorizationFragment();
        }
    }

    /**
     * Singleton opening WalletFragment; SettingsFragment is reached through ResultFlow.
     */
    public static final class SettingsFlow extends SupportAppScreen {
        public static final SettingsFlow instance = new SettingsFlow();
        public static final SettingsFlow INSTANCE = instance;

        private SettingsFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createSettingsView();
        }

        public WalletFragment createSettingsView() {
            return new WalletFragment();
        }
    }

    /**
     * Opens GameFragment through its Companion.newInstance with the game id.
     */
    public static final class GameInfoFlow extends SupportAppScreen {
        private final String gameId;

        public GameInfoFlow(String str) {
            super();
            j.b(str, "gameId");
            this.gameId = str;
        }

        @Override
        public Fragment getFragment() {
            return createGameInfoView();
        }

        public GameFragment createGameInfoView() {
            return GameFragment.Companion.newInstance(this.gameId);
        }
    }

    /**
     * Singleton opening NoConnectionFragment.
     */
    public static final class MenuFlow extends SupportAppScreen {
        public static final MenuFlow instance = new MenuFlow();
        public static final MenuFlow INSTANCE = instance;

        private MenuFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createMenuView();
        }

        public NoConnectionFragment createMenuView() {
            return new NoConnectionFragment();
        }
    }

    /**
     * Singleton opening AskKeyFragment.
     */
    public static final class CardsFlow extends SupportAppScreen {
        public static final CardsFlow instance = new CardsFlow();
        public static final CardsFlow INSTANCE = instance;

        private CardsFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createCardsView();
        }

        public AskKeyFragment createCardsView() {
            return new AskKeyFragment();
        }
    }

    /**
     * Needs both an alert id and a user phone, passed in that order to the factory of the
     * sharekey.viewmodel SubscriptionKeysFragment, a different class from the one ToggleFlow
     * opens.
     */
    public static final class AlertDetailFlow extends SupportAppScreen {
        private final String alertId;
        private final String userPhone;

        public AlertDetailFlow(String str, String str2) {
            super();
            j.b(str, "alertId");
            j.b(str2, "userPhone");
            this.alertId = str;
            this.userPhone = str2;
        }

        @Override
        public Fragment getFragment() {
            return createAlertDetailView();
        }

        /**
         * Fully qualified because the simple name SubscriptionKeysFragment is imported for the
         * keys package class.
         */
        public io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.SubscriptionKeysFragment createAlertDetailView() {
            return io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.SubscriptionKeysFragment.Companion.newInstance(this.alertId, this.userPhone);
        }
    }

    /**
     * Opens SellKeyFragment for the key string given at construction.
     */
    public static final class KeyFlow extends SupportAppScreen {
        private final String key;

        public KeyFlow(String str) {
            super();
            j.b(str, "key");
            this.key = str;
        }

        @Override
        public Fragment getFragment() {
            return createKeyView();
        }

        public SellKeyFragment createKeyView() {
            return SellKeyFragment.Companion.newInstance(this.key);
        }
    }

    /**
     * Singleton opening PersonalDataFragment.
     */
    public static final class ProgressFlow extends SupportAppScreen {
        public static final ProgressFlow instance = new ProgressFlow();
        public static final ProgressFlow INSTANCE = instance;

        private ProgressFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createProgressView();
        }

        public PersonalDataFragment createProgressView() {
            return new PersonalDataFragment();
        }
    }

    /**
     * Singleton opening ChangePasswordFragment.
     */
    public static final class ConfirmFlow extends SupportAppScreen {
        public static final ConfirmFlow instance = new ConfirmFlow();
        public static final ConfirmFlow INSTANCE = instance;

        private ConfirmFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createConfirmView();
        }

        public ChangePasswordFragment createConfirmView() {
            return new ChangePasswordFragment();
        }
    }

    /**
     * Singleton opening SettingsFragment.
     */
    public static final class ResultFlow extends SupportAppScreen {
        public static final ResultFlow instance = new ResultFlow();
        public static final ResultFlow INSTANCE = instance;

        private ResultFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createResultView();
        }

        public SettingsFragment createResultView() {
            return new SettingsFragment();
        }
    }

    /**
     * Singleton opening PaymentFragment; unlike the other singletons it has no INSTANCE alias, so
     * only instance is available.
     */
    public static final class PaymentFlow extends SupportAppScreen {
        public static final PaymentFlow instance = new PaymentFlow();

        private PaymentFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createPaymentView();
        }

        public PaymentFragment createPaymentView() {
            return new PaymentFragment();
        }
    }

    /**
     * Singleton opening NewsFragment from ui.news.
     */
    public static final class NotificationsFlow extends SupportAppScreen {
        public static final NotificationsFlow instance = new NotificationsFlow();
        public static final NotificationsFlow INSTANCE = instance;

        private NotificationsFlow() {
        }

        @Override
        public Fragment getFragment() {
            return createNotificationsView();
        }

        public NewsFragment createNotificationsView() {
            return new NewsFragment();
        }
    }

    /**
     * Carries a Pair of a String and a ReceivedKeyModel to
     * SubscriptionFragment.Factory.newInstance, storing the pair whole without splitting it.
     */
    public static final class ItemsFlow extends SupportAppScreen {
        private final Pair<String, ReceivedKeyModel> items;

        public ItemsFlow(Pair<String, ReceivedKeyModel> pair) {
            super();
            j.b(pair, "key");
            this.items = pair;
        }

        @Override
        public Fragment getFragment() {
            return createItemsView();
        }

        public SubscriptionFragment createItemsView() {
            return SubscriptionFragment.Factory.newInstance(this.items);
        }
    }

    public static final class NewsFlow extends SupportAppScreen {
        /** The News tab: the news container, whose first screen is NotificationsFlow. */
        public static final NewsFlow instance = new NewsFlow();
        /**
         * Same object as instance.
         */
        public static final NewsFlow INSTANCE = instance;

        /**
         * Null only for the singleton made by the private constructor; the public constructor sets
         * it after its j.b call.
         */
        private final NewsModel news;

        private NewsFlow() {
            this.news = null;
        }

        public NewsFlow(NewsModel newsModel) {
            super();
            j.b(newsModel, "news");
            this.news = newsModel;
        }

        @Override
        public Fragment getFragment() {
            return createNewsView();
        }

        /**
         * Example: NewsFlow.instance yields a new ui.news HomeFragment, while new NewsFlow(model)
         * yields a NewsDescriptionFragment built from model; the return type is plain Fragment
         * because the two branches differ.
         */
        public Fragment createNewsView() {
            return this.news == null ? new io.fenlenix.neeogames.screen.ui.news.HomeFragment() : NewsDescriptionFragment.Companion.newInstance(this.news);
        }
    }
}
