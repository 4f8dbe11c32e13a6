package io.fenlenix.neeogames.screen.ui.main;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.lifecycle.MutableLiveData;

import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.display.AlertModel;
import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData;
import io.fenlenix.neeogames.screen.ui.main2.DisposableViewModel;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

import java.util.List;

public final class MainNavigationViewModel extends DisposableViewModel {

    public GuestCredentials launchInteractor;
    public PushInteractor appDataInteractor;
    public SignUpInteractor loginInteractor;
    public NewsViewModel newsInteractor;
    public AlertsInteractor alertsInteractor;

    private final MutableLiveData<Triple<Boolean, Screen, Boolean>> navigationState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> unsupportedState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> logoutFlag = new MutableLiveData<>();
    private final MutableLiveData<Integer> unreadCount;
    private final Lazy lazyLiveData;


    public MainNavigationViewModel() {
        MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
        unreadCount.setValue(0);


        this.unreadCount = unreadCount;
        this.lazyLiveData = LazyKt.lazy((Function0) (new LazyLiveDataFactory()));
        NeeoApplication.Companion.getAppComponent().inject(this);
        Disposable alertsSubscription = this.alertsInteractor.getAlerts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Triple<? extends List<AlertModel>, String, Integer>>() {
                    @Override
                    public final void accept(Triple<? extends List<AlertModel>, String, Integer> it) {
                        callLogUnreadCount(MainNavigationViewModel.this, it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        callLogNotificationsError(MainNavigationViewModel.this, it);
                    }
                });
        addDisposable(alertsSubscription);
        Disposable newsSubscription = newsInteractor.refreshNews().andThen(newsInteractor.observeNews())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Triple<? extends List<NewsModel>, String, Integer>>() {
                    @Override
                    public final void accept(Triple<? extends List<NewsModel>, String, Integer> it) {
                        callSaveNews(MainNavigationViewModel.this, (Triple) it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        callLogNotificationsError(MainNavigationViewModel.this, it);
                    }
                });
        addDisposable(newsSubscription);
    }


    private final void logUnreadCount(Triple<? extends List<AlertModel>, String, Integer> it) {
        StringBuilder sb = new StringBuilder();
        sb.append("Unread Alerts Count: ");
        sb.append(it.getThird().intValue());
        Timber.i(sb.toString());
    }

    private final void logNewsError(Throwable throwable) {
        String message = "Failed to load news:";
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(throwable);
        Timber.e(sb.toString());
    }

    private final void saveNews(Triple<? extends List<NewsModel>, String, Integer> it) {
        Disposable disposable = SingleExecutor.Companion.execute$default(SingleExecutor.Companion, it.getFirst(), NeeoDatabase.Companion.getInstance(), SaveNewsFunction.instance, null, null, newsSavedThenCount(), (Function1) (new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                callNewsError(MainNavigationViewModel.this, throwable);
                return Unit.INSTANCE;
            }
        }), null, 152, null);
        addDisposable(disposable);
    }

    /**
     * Logs the saved news, then counts the unread ones again, so the badge follows the news saved
     * for the user now signed in rather than the count taken before they were saved.
     */
    private Function1<Unit, Unit> newsSavedThenCount() {
        return new Function1<Unit, Unit>() {
            @Override
            public Unit invoke(Unit it) {
                LogNewsSavedFunction.instance.invoke(it);
                loadUnreadCount();
                return Unit.INSTANCE;
            }
        };
    }

    private final void reportCrash(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    private final void logNotificationsError(Throwable throwable) {
        String message = "Failed to load notifications:";
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(throwable);
        Timber.e(sb.toString());
    }

    private final void onLogoutSuccess() {
        Timber.d("Logout successful");
    }

    public final void updateNavigationState(HomeFlowNavigationData data) {
        boolean isAuthorized = false;
        SupportAppScreen screen;
        if (this.launchInteractor.hasSavedToken()) {
            if (data.getSubFlowData() != null) {
                switch (data.getSubFlowData().getScreenCode()) {
                    case 1:
                        screen = new Screens.HomeGamesFlow((HomeGamesSubNavigationData) data.getSubFlowData().getSubFlowData());
                        break;
                    case 2:
                        screen = new Screens.GameKeysFlow((HomeKeysSubNavigationData) data.getSubFlowData().getSubFlowData());
                        break;
                    case 4:
                        screen = Screens.WalletFlow.INSTANCE;
                        break;
                    case 5:
                        screen = Screens.ProfileFlow.INSTANCE;
                        break;
                    default:
                        screen = (SupportAppScreen) (new Screens.HomeGamesFlow(null));
                }
            } else {
                screen = (SupportAppScreen) (new Screens.HomeGamesFlow(null));
            }
        } else {
            screen = Screens.ProfileAuthorizationFlow.INSTANCE;
        }

        this.navigationState.setValue(new Triple<>(false, screen, isAuthorized));
    }

    public final void registerFcmToken(String token) {
        if (TextUtils.isEmpty(token)) {
            Timber.w("FCM token is empty!");
        } else {
            Timber.d("FCM TOKEN received");
            this.appDataInteractor.updateFcmToken(token);
        }
    }

    /**
     * The name the shell (HomeFragment) calls; the same as updateNavigationState.
     */
    public final void init(HomeFlowNavigationData data) {
        updateNavigationState(data);
    }

    /**
     * The name the shell (HomeFragment) calls; the same as registerFcmToken.
     */
    public final void updateToken(String token) {
        registerFcmToken(token);
    }

    public final boolean onNavigationItemSelected(MenuItem item, Integer fragmentTag) {
        SupportAppScreen screen;
        switch (item.getItemId()) {
            case R.id.actionGames:
                screen = (SupportAppScreen) (new Screens.HomeGamesFlow(null));
                break;
            case R.id.actionKeys:
                screen = new Screens.GameKeysFlow(null);
                break;
            case R.id.actionNews:
                screen = Screens.NewsFlow.INSTANCE;
                break;
            case R.id.actionProfile:
                screen = this.launchInteractor.hasSavedToken() ? (SupportAppScreen) Screens.ProfileFlow.INSTANCE : (SupportAppScreen) Screens.ProfileAuthorizationFlow.INSTANCE;
                break;
            case R.id.actionWallet:
                screen = Screens.WalletFlow.INSTANCE;
                break;
            default:
                screen = (SupportAppScreen) (new Screens.HomeGamesFlow(null));
        }

        if (this.launchInteractor.hasSavedToken()) {
            if (fragmentTag != null) {
                this.navigationState.setValue(new Triple<>(true, screen, true));
            } else {
                this.navigationState.setValue(new Triple<>(false, screen, true));
            }

            return true;
        } else if (!(screen instanceof Screens.HomeGamesFlow) && !(screen instanceof Screens.NewsFlow) && !(screen instanceof Screens.ProfileAuthorizationFlow)) {
            // Guests may only open games, news and the authorization screen
            this.unsupportedState.setValue(true);
            return false;
        } else {
            if (fragmentTag != null) {
                this.navigationState.setValue(new Triple<>(true, screen, true));
            } else {
                this.navigationState.setValue(new Triple<>(false, screen, true));
            }

            return true;
        }
    }

    public final NewsViewModel getNewsInteractor() {
        return this.newsInteractor;
    }

    public final MutableLiveData<Triple<Boolean, Screen, Boolean>> getNavigationState() {
        return this.navigationState;
    }

    public final MutableLiveData<Boolean> getUnsupportedState() {
        return this.unsupportedState;
    }

    public final MutableLiveData<Boolean> getLogoutFlag() {
        return this.logoutFlag;
    }

    public final MutableLiveData<Integer> getUnreadCount() {
        return this.unreadCount;
    }

    public final MutableLiveData<Boolean> getLazyLiveData() {
        return (MutableLiveData) this.lazyLiveData.getValue();
    }

    public final boolean isLoggedInState() {
        return this.launchInteractor.hasSavedToken();
    }

    public final void logout() {
        Disposable subscription = this.loginInteractor.logOut()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        getLogoutFlag().postValue(true);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        callLogoutSuccess(MainNavigationViewModel.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        callReportCrash(MainNavigationViewModel.this, it);
                    }
                });
        addDisposable(subscription);
    }

    public final void loadUnreadCount() {
        Disposable disposable = SingleExecutor.Companion.execute$default(SingleExecutor.Companion, Unit.INSTANCE, NeeoDatabase.Companion.getInstance(), CountUnreadFunction.instance, null, null, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer unread) {
                getUnreadCount().postValue(unread.intValue());
                return Unit.INSTANCE;
            }
        }, null, null, 216, null);
        addDisposable(disposable);
    }

    public static final void callLogUnreadCount(MainNavigationViewModel viewModel, Triple data) {
        viewModel.logUnreadCount(data);
    }

    public static final void callNewsError(MainNavigationViewModel viewModel, Throwable throwable) {
        viewModel.logNewsError(throwable);
    }

    public static final void callSaveNews(MainNavigationViewModel viewModel, Triple data) {
        viewModel.saveNews(data);
    }

    public static final void callReportCrash(MainNavigationViewModel viewModel, Throwable throwable) {
        viewModel.reportCrash(throwable);
    }

    public static final void callLogNotificationsError(MainNavigationViewModel viewModel, Throwable throwable) {
        viewModel.logNotificationsError(throwable);
    }

    public static final void callLogoutSuccess(MainNavigationViewModel viewModel) {
        viewModel.onLogoutSuccess();
    }


    private final class LazyLiveDataFactory extends Lambda implements Function0 {

        LazyLiveDataFactory() {
            super(0);
        }

        public final MutableLiveData<Boolean> createLiveData() {
            return MainNavigationViewModel.this.getNewsInteractor().getAuthorized();
        }

        @Override
        public Object invoke() {
            return createLiveData();
        }
    }


}
