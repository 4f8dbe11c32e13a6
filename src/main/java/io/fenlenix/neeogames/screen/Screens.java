package io.fenlenix.neeogames.screen;

import androidx.fragment.app.Fragment;

import app.jvm.collections.j;
import b.j_2;

import e.a.a.a.a.a_2;

import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.display.ReceivedKeyModel;
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData;
import io.fenlenix.neeogames.screen.ui.gameinfo.GameInfoFragment;
import io.fenlenix.neeogames.screen.ui.home.GamesFragment;
import io.fenlenix.neeogames.screen.ui.home.authorization.ProfileAuthorizationFlowFragment;
import io.fenlenix.neeogames.screen.ui.home.authorization.TicketFragment;
import io.fenlenix.neeogames.screen.ui.home.games.HomeGamesFlowFragment;
import io.fenlenix.neeogames.screen.ui.home.games.PrizesFragment;
import io.fenlenix.neeogames.screen.ui.home.games.detail.GameDetailFragment;
import io.fenlenix.neeogames.screen.ui.home.games.subscription.SubscriptionKeysFragment;
import io.fenlenix.neeogames.screen.ui.home.games.subscription.cards.CardsFragment;
import io.fenlenix.neeogames.screen.ui.home.items.ItemsFragment;
import io.fenlenix.neeogames.screen.ui.home.keys.GameKeysFlowFragment;
import io.fenlenix.neeogames.screen.ui.home.keys.IntroFragment;
import io.fenlenix.neeogames.screen.ui.home.keys.detail.KeyDetailFragment;
import io.fenlenix.neeogames.screen.ui.home.keys.key.KeyFragment;
import io.fenlenix.neeogames.screen.ui.home.notifications.NotificationsFragment;
import io.fenlenix.neeogames.screen.ui.home.notifications.PaymentFragment;
import io.fenlenix.neeogames.screen.ui.home.notifications.alert.AlertDetailFragment;
import io.fenlenix.neeogames.screen.ui.news.NewsFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.ProfileFlowFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.ReceiptFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.confirm.ConfirmFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.progress.ProgressFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.result.ResultFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsFragment;
import io.fenlenix.neeogames.screen.ui.home.wallet.WalletFlowFragment;
import io.fenlenix.neeogames.screen.ui.launch.LoadingFragment;
import io.fenlenix.neeogames.screen.ui.launch.help.HelpFragment;
import io.fenlenix.neeogames.screen.ui.launch.onboarding.OnboardingFragment;
import io.fenlenix.neeogames.screen.ui.launch.scan.ScanFragment;
import io.fenlenix.neeogames.screen.ui.launch.splash.SplashFragment;
import io.fenlenix.neeogames.screen.ui.menu.MenuFragment;
import io.fenlenix.neeogames.screen.ui.signup.SignupCodeFragment;
import io.fenlenix.neeogames.screen.ui.signup.SignupFragment;

public final class Screens {
    public static final Screens instance = new Screens();

    private Screens() {
    }

    public static final class SignupFlow extends a_2 {
        private final SignUpNavigationData data;

        public SignupFlow(SignUpNavigationData signUpNavigationData) {
            super();
            j.b(signUpNavigationData, "data");
            this.data = signUpNavigationData;
        }

        @Override
        public Fragment b() {
            return createSignupView();
        }

        public SignupFragment createSignupView() {
            return SignupFragment.Companion.newInstance(this.data);
        }
    }

    public static final class SignupCodeFlow extends a_2 {
        private final SignUpNavigationData data;

        public SignupCodeFlow(SignUpNavigationData signUpNavigationData) {
            super();
            j.b(signUpNavigationData, "data");
            this.data = signUpNavigationData;
        }

        @Override
        public Fragment b() {
            return createSignupCodeView();
        }

        public SignupCodeFragment createSignupCodeView() {
            return SignupCodeFragment.Companion.newInstance(this.data);
        }
    }

    public static final class LoadingFlow extends a_2 {
        public static final LoadingFlow instance = new LoadingFlow();

        private LoadingFlow() {
        }

        @Override
        public Fragment b() {
            return createLoadingView();
        }

        public LoadingFragment createLoadingView() {
            return new LoadingFragment();
        }
    }

    public static final class SplashFlow extends a_2 {
        public static final SplashFlow instance = new SplashFlow();

        private SplashFlow() {
        }

        @Override
        public Fragment b() {
            return createSplashView();
        }

        public SplashFragment createSplashView() {
            return new SplashFragment();
        }
    }

    public static final class OnboardingFlow extends a_2 {
        public static final OnboardingFlow instance = new OnboardingFlow();

        private OnboardingFlow() {
        }

        @Override
        public Fragment b() {
            return createOnboardingView();
        }

        public OnboardingFragment createOnboardingView() {
            return new OnboardingFragment(0, 1, null);
        }
    }

    public static final class HelpFlow extends a_2 {
        public static final HelpFlow instance = new HelpFlow();

        private HelpFlow() {
        }

        @Override
        public Fragment b() {
            return createHelpView();
        }

        public HelpFragment createHelpView() {
            return new HelpFragment(0, 1, null);
        }
    }

    public static final class ScanFlow extends a_2 {
        public static final ScanFlow instance = new ScanFlow();

        private ScanFlow() {
        }

        @Override
        public Fragment b() {
            return createScanView();
        }

        public ScanFragment createScanView() {
            return new ScanFragment(0, 1, null);
        }
    }

    public static final class GamesFlow extends a_2 {
        private final HomeFlowNavigationData data;

        public GamesFlow(HomeFlowNavigationData homeFlowNavigationData) {
            super();
            j.b(homeFlowNavigationData, "data");
            this.data = homeFlowNavigationData;
        }

        @Override
        public Fragment b() {
            return createGamesView();
        }

        public GamesFragment createGamesView() {
            return GamesFragment.Companion.newInstance(this.data);
        }
    }

    public static final class HomeGamesFlow extends a_2 {
        private final HomeGamesSubNavigationData data;

        public HomeGamesFlow(HomeGamesSubNavigationData homeGamesSubNavigationData) {
            this.data = homeGamesSubNavigationData;
        }

        @Override
        public Fragment b() {
            return createHomeGamesView();
        }

        public HomeGamesFlowFragment createHomeGamesView() {
            return HomeGamesFlowFragment.Companion.newInstance(this.data);
        }

        @Override
        public String c() {
            return "HomeGamesFlowFragment";
        }
    }

    public static final class GameKeysFlow extends a_2 {
        private final HomeKeysSubNavigationData data;

        public GameKeysFlow(HomeKeysSubNavigationData homeKeysSubNavigationData) {
            this.data = homeKeysSubNavigationData;
        }

        @Override
        public Fragment b() {
            return createGameKeysView();
        }

        public GameKeysFlowFragment createGameKeysView() {
            return GameKeysFlowFragment.Companion.newInstance(this.data);
        }

        @Override
        public String c() {
            return "GameKeysFlowFragment";
        }
    }

    public static final class WalletFlow extends a_2 {
        public static final WalletFlow instance = new WalletFlow();

        private WalletFlow() {
        }

        @Override
        public String c() {
            return "WalletFlowFragment";
        }

        @Override
        public Fragment b() {
            return createWalletView();
        }

        public WalletFlowFragment createWalletView() {
            return new WalletFlowFragment();
        }
    }

    public static final class ProfileFlow extends a_2 {
        public static final ProfileFlow instance = new ProfileFlow();

        private ProfileFlow() {
        }

        @Override
        public String c() {
            return "ProfileFlowFragment";
        }

        @Override
        public Fragment b() {
            return createProfileView();
        }

        public ProfileFlowFragment createProfileView() {
            return new ProfileFlowFragment();
        }
    }

    public static final class ProfileAuthorizationFlow extends a_2 {
        public static final ProfileAuthorizationFlow instance = new ProfileAuthorizationFlow();

        private ProfileAuthorizationFlow() {
        }

        @Override
        public String c() {
            return "ProfileAuthorizationFlowFragment";
        }

        @Override
        public Fragment b() {
            return createProfileAuthorizationView();
        }

        public ProfileAuthorizationFlowFragment createProfileAuthorizationView() {
            return new ProfileAuthorizationFlowFragment();
        }
    }

    public static final class PrizesFlow extends a_2 {
        public static final PrizesFlow instance = new PrizesFlow();

        private PrizesFlow() {
        }

        @Override
        public Fragment b() {
            return createPrizesView();
        }

        public PrizesFragment createPrizesView() {
            return new PrizesFragment(0, 1, null);
        }
    }

    public static final class GameDetailFlow extends a_2 {
        private final String gameId;

        public GameDetailFlow(String str) {
            super();
            j.b(str, "gameId");
            this.gameId = str;
        }

        @Override
        public Fragment b() {
            return createGameDetailView();
        }

        public GameDetailFragment createGameDetailView() {
            return GameDetailFragment.Companion.newInstance(this.gameId);
        }
    }

    public static final class ToggleFlow extends a_2 {
        private final boolean flag;

        public ToggleFlow(boolean z) {
            this.flag = z;
        }

        @Override
        public Fragment b() {
            return createToggleView();
        }

        public SubscriptionKeysFragment createToggleView() {
            return SubscriptionKeysFragment.Companion.newInstance(this.flag);
        }
    }

    public static final class IntroFlow extends a_2 {
        private final int pageIndex;

        public IntroFlow(int i) {
            this.pageIndex = i;
        }

        @Override
        public Fragment b() {
            return createIntroView();
        }

        public IntroFragment createIntroView() {
            return IntroFragment.Companion.newInstance(this.pageIndex);
        }
    }

    public static final class KeyDetailFlow extends a_2 {
        private final String key;

        public KeyDetailFlow(String str) {
            super();
            j.b(str, "key");
            this.key = str;
        }

        @Override
        public Fragment b() {
            return createKeyDetailView();
        }

        public KeyDetailFragment createKeyDetailView() {
            return KeyDetailFragment.Companion.newInstance(this.key);
        }
    }

    public static final class ReceiptFlow extends a_2 {
        public static final ReceiptFlow instance = new ReceiptFlow();

        private ReceiptFlow() {
        }

        @Override
        public Fragment b() {
            return createReceiptView();
        }

        public ReceiptFragment createReceiptView() {
            return new ReceiptFragment(0, 1, null);
        }
    }

    public static final class TicketFlow extends a_2 {
        public static final TicketFlow instance = new TicketFlow();

        private TicketFlow() {
        }

        @Override
        public Fragment b() {
            return createTicketView();
        }

        public TicketFragment createTicketView() {
            return new TicketFragment(0, 1, null);
        }
    }

    public static final class SettingsFlow extends a_2 {
        public static final SettingsFlow instance = new SettingsFlow();

        private SettingsFlow() {
        }

        @Override
        public Fragment b() {
            return createSettingsView();
        }

        public SettingsFragment createSettingsView() {
            return new SettingsFragment(0, 1, null);
        }
    }

    public static final class GameInfoFlow extends a_2 {
        private final String gameId;

        public GameInfoFlow(String str) {
            super();
            j.b(str, "gameId");
            this.gameId = str;
        }

        @Override
        public Fragment b() {
            return createGameInfoView();
        }

        public GameInfoFragment createGameInfoView() {
            return GameInfoFragment.Companion.newInstance(this.gameId);
        }
    }

    public static final class MenuFlow extends a_2 {
        public static final MenuFlow instance = new MenuFlow();

        private MenuFlow() {
        }

        @Override
        public Fragment b() {
            return createMenuView();
        }

        public MenuFragment createMenuView() {
            return new MenuFragment();
        }
    }

    public static final class CardsFlow extends a_2 {
        public static final CardsFlow instance = new CardsFlow();

        private CardsFlow() {
        }

        @Override
        public Fragment b() {
            return createCardsView();
        }

        public CardsFragment createCardsView() {
            return new CardsFragment(0, 1, null);
        }
    }

    public static final class AlertDetailFlow extends a_2 {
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
        public Fragment b() {
            return createAlertDetailView();
        }

        public AlertDetailFragment createAlertDetailView() {
            return AlertDetailFragment.Companion.newInstance(this.alertId, this.userPhone);
        }
    }

    public static final class KeyFlow extends a_2 {
        private final String key;

        public KeyFlow(String str) {
            super();
            j.b(str, "key");
            this.key = str;
        }

        @Override
        public Fragment b() {
            return createKeyView();
        }

        public KeyFragment createKeyView() {
            return KeyFragment.Companion.newInstance(this.key);
        }
    }

    public static final class ProgressFlow extends a_2 {
        public static final ProgressFlow instance = new ProgressFlow();

        private ProgressFlow() {
        }

        @Override
        public Fragment b() {
            return createProgressView();
        }

        public ProgressFragment createProgressView() {
            return new ProgressFragment(0, 1, null);
        }
    }

    public static final class ConfirmFlow extends a_2 {
        public static final ConfirmFlow instance = new ConfirmFlow();

        private ConfirmFlow() {
        }

        @Override
        public Fragment b() {
            return createConfirmView();
        }

        public ConfirmFragment createConfirmView() {
            return new ConfirmFragment(0, 1, null);
        }
    }

    public static final class ResultFlow extends a_2 {
        public static final ResultFlow instance = new ResultFlow();

        private ResultFlow() {
        }

        @Override
        public Fragment b() {
            return createResultView();
        }

        public ResultFragment createResultView() {
            return new ResultFragment(0, 1, null);
        }
    }

    public static final class PaymentFlow extends a_2 {
        public static final PaymentFlow instance = new PaymentFlow();

        private PaymentFlow() {
        }

        @Override
        public Fragment b() {
            return createPaymentView();
        }

        public PaymentFragment createPaymentView() {
            return new PaymentFragment();
        }
    }

    public static final class NotificationsFlow extends a_2 {
        public static final NotificationsFlow instance = new NotificationsFlow();

        private NotificationsFlow() {
        }

        @Override
        public Fragment b() {
            return createNotificationsView();
        }

        public NotificationsFragment createNotificationsView() {
            return new NotificationsFragment(0, 1, null);
        }
    }

    public static final class ItemsFlow extends a_2 {
        private final j_2<String, ReceivedKeyModel> items;

        public ItemsFlow(j_2<String, ReceivedKeyModel> pair) {
            super();
            j.b(pair, "key");
            this.items = pair;
        }

        @Override
        public Fragment b() {
            return createItemsView();
        }

        public ItemsFragment createItemsView() {
            return ItemsFragment.Companion.newInstance(this.items);
        }
    }

    public static final class NewsFlow extends a_2 {
        private final NewsModel news;

        public NewsFlow(NewsModel newsModel) {
            super();
            j.b(newsModel, "news");
            this.news = newsModel;
        }

        @Override
        public Fragment b() {
            return createNewsView();
        }

        public NewsFragment createNewsView() {
            return NewsFragment.Companion.newInstance(this.news);
        }
    }
}
