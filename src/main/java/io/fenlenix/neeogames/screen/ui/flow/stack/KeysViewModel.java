/*
 * Holds the keys screen's state in LiveData fields that views observe. The constructor injects
 * both interactors, then starts three subscriptions: the keys stream into keyEvents, a page loader
 * driven by loadTrigger, and the game-mode stream combined with the latest keys. The paging fields
 * loadedKeys, nextKey and loading are shared by loadKeys and the loader callbacks, which run on
 * the main thread. A purchase needs selectKey first, and success resets events and restarts
 * paging. onCleared disposes every subscription.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.SubscriptionStateModel;
import io.fenlenix.neeogames.model.display.KeysModel;
import io.fenlenix.neeogames.model.keys.AvailableKeyModel;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.model.interactor.SubscriptionManager;
import io.fenlenix.neeogames.screen.global.state.ViewState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public final class KeysViewModel extends ViewModel {

    /**
     * Set by the inject call in the constructor, or through KeysViewModelBinder; the constructor
     * reads it right after injecting.
     */
    @Inject
    public KeysInteractor keysInteractor;

    @Inject
    public SubscriptionManager subscriptionInteractor;

    private final MutableLiveData<KeysModel> keyEvents;

    private final MutableLiveData<KeysViewState> viewState;

    private final MutableLiveData<ViewState> events;

    /**
     * Only finishPurchase posts here: first is false, second is the purchase success flag.
     */
    private final MutableLiveData<Pair<Boolean,Boolean>> purchaseResult;

    private final MutableLiveData<SubscriptionStateModel> gameModeState;

    /**
     * Key that purchaseSelectedKey buys; while null, purchaseSelectedKey does nothing.
     */
    private String selectedKeyId;


    // Each emission loads the next page of available keys
    private final PublishProcessor<Integer> loadTrigger;

    /**
     * Holds every page loaded so far. It stays null until the first page arrives, which lets
     * loadKeys tell "nothing loaded yet" from "no further page".
     */
    private ArrayList<AvailableKeyModel> loadedKeys;

    /**
     * Page key returned with the last page. Null while loadedKeys is non-null means the last page
     * was reached.
     */
    private String nextKey;

    /**
     * True from the start of a page request until it succeeds or fails; loadKeys drops requests
     * while it is set.
     */
    private boolean loading;


    private final CompositeDisposable disposables;

    /**
     * Kept apart from disposables so onCleared can dispose it on its own; subscribeGameMode
     * replaces subscriptionDisposable the same way.
     */
    private Disposable keysDisposable;


    private Disposable subscriptionDisposable;

    public final KeysInteractor getKeysInteractor() {
        return this.keysInteractor;
    }

    public final MutableLiveData<KeysModel> getKeyEvents() {
        return this.keyEvents;
    }

    public final MutableLiveData<KeysViewState> getViewState() {
        return this.viewState;
    }

    public final MutableLiveData<ViewState> getEvents() {
        return this.events;
    }

    public final MutableLiveData<Pair<Boolean, Boolean>> getPurchaseResult() {
        return this.purchaseResult;
    }

    public final MutableLiveData<SubscriptionStateModel> getGameModeState() {
        return this.gameModeState;
    }

    public KeysViewModel() {
        this.keyEvents = new MutableLiveData<>();
        this.viewState = new MutableLiveData<>();
        this.events = new MutableLiveData<>();
        this.purchaseResult = new MutableLiveData<>();
        this.gameModeState = new MutableLiveData<>();


        PublishProcessor<Integer> subject = PublishProcessor.create();
        this.loadTrigger = subject;
        this.disposables = new CompositeDisposable();
        // Must come before the interactor fields are read below; until it runs they are null.
        NeeoApplication.Companion.getAppComponent().inject(this);

        KeysInteractor keysInteractor = this.keysInteractor;


        // Errors are only logged, and an error ends this subscription, so keyEvents then stops
        // updating.
        this.keysDisposable = keysInteractor.observeKeys()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer)(new Consumer<KeysModel>() {
                    @Override
                    public final void accept(KeysModel keys) {
                        getKeyEvents().setValue(keys);
                    }
                })
                , LogKeysError.INSTANCE);

        KeysInteractor keysInteractor2 = this.keysInteractor;
        keysInteractor2.refreshKeys();

        // initPagination

        // A failed page, also the error handler of the whole stream.
        final Consumer<Throwable> pageFailed = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                loading = false;
                getViewState().setValue(new KeysViewState.Failed(throwable.getMessage()));
                UiUtilsKt.logError(throwable);
            }
        };
        // concatMapMaybe runs one page request at a time in trigger order; onBackpressureDrop
        // discards triggers the operator has no room to buffer.
        disposables.add(this.loadTrigger.onBackpressureDrop().concatMapMaybe((Function) (new Function<Integer, io.reactivex.Maybe>() {
            @Override
            public final io.reactivex.Maybe apply(Integer it) {
                timber.log.Timber.d("Loading history");
                loading = true;
                // postValue because this runs on whichever thread called loadKeys.
                getViewState().postValue(KeysViewState.Loading.INSTANCE);
                // doOnError sends a page error to pageFailed and onErrorComplete turns it into
                // completion, so one failed page does not end the loader. nextKey is left
                // unchanged, and the next trigger retries the same page.
                return getKeysInteractor().loadAvailableKeys(KeysViewModel.getNextKey(KeysViewModel.this)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnError(pageFailed).toMaybe().onErrorComplete();
            }
        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer)(new Consumer<Pair<? extends List<AvailableKeyModel>, String>>() {
                    @Override
                    public final void accept(Pair<? extends List<AvailableKeyModel>, String> result) {
                        loading = false;
                        // A null second value marks the last page for loadKeys.
                        nextKey = result.getSecond();
                        if (loadedKeys == null) {
                            loadedKeys = new ArrayList<>();
                        }

                        ArrayList<AvailableKeyModel> keys = loadedKeys;

                        keys.addAll(result.getFirst());
                        // Loaded carries only the new page, while loadedKeys keeps them all: pages
                        // of 10 and 5 give Loaded(10), then Loaded(5), and a cached replay gives
                        // Loaded(15).
                        getViewState().setValue(new KeysViewState.Loaded(result.getFirst()));
                    }
                })
                , (Consumer) pageFailed));

        // Runs last so both interactors are injected.
        subscribeGameMode();
    }

    private final void emitError(Throwable error) {
        this.events.setValue(new ViewState.Error(error));
        UiUtilsKt.logError(error);
    }

    /**
     * Disposes any earlier game-mode subscription first, so repeated calls leave only one active.
     */
    private final void subscribeGameMode() {
        this.disposeSubscription();
        SubscriptionManager subscription = this.subscriptionInteractor;

        io.reactivex.subjects.BehaviorSubject<SubscriptionStateModel> modeState = subscription.observeGameMode();
        KeysInteractor interactor = this.keysInteractor;
        // withLatestFrom emits only when the mode subject emits, and only once observeKeys has
        // produced a value. A mode emitted before any keys, including the subject's replayed
        // value, is dropped.
        this.subscriptionDisposable = modeState.withLatestFrom(interactor.observeKeys(), (BiFunction)(CombineGameMode.INSTANCE))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer)(new Consumer<SubscriptionStateModel>() {
                    @Override
                    public final void accept(SubscriptionStateModel mode) {
                        getGameModeState().setValue(mode);
                    }
                })
                , LogSubscriptionError.INSTANCE);
    }

    private final void disposeSubscription() {
        if (this.subscriptionDisposable != null) {
            if (!this.subscriptionDisposable.isDisposed()) {
                Disposable disposable = this.subscriptionDisposable;
                disposable.dispose();
            }
        }

    }

    /**
     * Clearing nextKey and forcing the refresh gets past loadKeys' last-page check; if a page is
     * already loading, no new request is made.
     */
    private final void resetPaging() {
        this.viewState.setValue(KeysViewState.Idle.INSTANCE);
        this.nextKey = null;
        loadKeys(false, true);
    }

    private final void emitReset() {
        this.events.setValue(ViewState.Idle.INSTANCE);
        this.resetPaging();
    }

    @Override
    protected void onCleared() {
        if (this.keysDisposable != null) {
            if (!this.keysDisposable.isDisposed()) {
                Disposable disposable = this.keysDisposable;
                disposable.dispose();
            }
        }

        this.disposeSubscription();
        this.disposables.dispose();
        super.onCleared();
    }

    public final void selectKey(String keyId) {
        this.selectedKeyId = keyId;
    }

    /**
     * resetPaging uses setValue, so this must be called on the main thread.
     */
    public final void finishPurchase(boolean success) {
        KeysInteractor keysInteractor = this.keysInteractor;

        keysInteractor.refreshKeys();
        this.resetPaging();
        this.purchaseResult.postValue(new Pair(false,success));
    }

    /**
     * With mayBeCached and a loaded list, the cached pages are replayed without a request.
     * Otherwise a request is refused while one is in flight, or when the last page was reached and
     * forceRefresh is false. After pages with nextKeys "b" then null, loadKeys(false, false)
     * returns, while loadKeys(false, true) triggers a load.
     */
    public final void loadKeys(boolean mayBeCached, boolean forceRefresh) {
        timber.log.Timber.d("Gonna load more available keys");
        if (mayBeCached && this.loadedKeys != null) {
            MutableLiveData<KeysViewState> state = this.viewState;
            List<AvailableKeyModel> keys = this.loadedKeys;

            state.setValue(new KeysViewState.Loaded(keys));
        } else {
            if (this.loading) {
                timber.log.Timber.w("Already loading");
                return;
            }

            if (!forceRefresh && this.nextKey == null && this.loadedKeys != null) {
                timber.log.Timber.w("Not gonna load, that was last key");
                return;
            }

            timber.log.Timber.d("Loading available keys...");
            // The emitted value is ignored; the loader reads nextKey when the trigger is
            // processed.
            this.loadTrigger.onNext(1);
        }

    }

    public final void clearSelectedKey() {
        this.selectedKeyId = null;
    }

    /**
     * The Empty event marks the purchase as running. Success emits Idle and restarts paging
     * through emitReset; failure emits an Error event and logs it.
     */
    public final void purchaseSelectedKey() {
        if (this.selectedKeyId == null) return;

        this.events.setValue(ViewState.Empty.INSTANCE);
        KeysInteractor interactor = this.keysInteractor;

        String keyId = this.selectedKeyId;

        interactor.purchaseKey(keyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Action) (new Action() {
                    @Override
                    public final void run() {
                        reset(KeysViewModel.this);
                    }

                }),
                (Consumer)(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        KeysViewModel.reportError(KeysViewModel.this,throwable);
                    }
                }));
    }

    // Static accessors used by the asynchronous callbacks
    public static final ArrayList getLoadedKeys(KeysViewModel viewModel) {
        return viewModel.loadedKeys;
    }

    /**
     * Read by the page loader for each request.
     */
    public static final String getNextKey(KeysViewModel viewModel) {
        return viewModel.nextKey;
    }

    public static final void reportError(KeysViewModel viewModel, Throwable error) {
        viewModel.emitError(error);
    }

    public static final void reset(KeysViewModel viewModel) {
        viewModel.emitReset();
    }

    public static final void setLoadedKeys(KeysViewModel viewModel, ArrayList it) {
        viewModel.loadedKeys = it;
    }

    public static final void setLoading(KeysViewModel viewModel, boolean loading) {
        viewModel.loading = loading;
    }

    public static final void setNextKey(KeysViewModel viewModel, String param) {
        viewModel.nextKey = param;
    }
}
