/*
 * Manages access to paid game periods by tying Google Play billing purchases and activation keys
 * to a KeyRepository, and publishes the outcome as a mode stream. A purchase runs getSkuDetails,
 * launchPurchase and verifyPurchase, starts consumePurchase in the background, and stores an
 * expiration timestamp that switches the mode to countdown; the public purchase methods then chain
 * key activation. While a purchase is in flight, its key id or key value is parked as pending, so
 * restorePurchases can verify a purchase that awaitPurchase returns later. The stored key
 * timestamp is the shared state: the constructor, getModeState and the countdown read it, and
 * saveExpiration and resetState write it.
 */
package io.fenlenix.neeogames.model.interactor;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.jvm.collections.r;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KDeclarationContainer;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.fenlenix.neeogames.application.api.response.ActivateKeyResponse;
import io.fenlenix.neeogames.application.api.response.GamePeriodResponse;
import io.fenlenix.neeogames.application.api.response.GameSubscriptionResponse;
import io.fenlenix.neeogames.application.api.response.SubscriptionResponse;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.domain.SubscriptionStateModel;
import io.fenlenix.neeogames.model.error.AuthError;
import io.fenlenix.neeogames.model.error.GenericError;
import io.fenlenix.neeogames.model.error.UnknownError;
import io.fenlenix.neeogames.model.repository.BillingManager;
import io.fenlenix.neeogames.model.repository.KeyRepository;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;
import io.fenlenix.neeogames.screen.ui.keys2.PremiumPlan;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public final class SubscriptionManager
{
    public static final Companion Companion = new Companion(null);

    private final UserPreferences prefs;
    /**
     * Holds the key timestamp, the pending key id and the pending key value, and receives the
     * verification and activation calls; every mode decision reads its timestamp.
     */
    private final KeyRepository subscriptionRepository;
    /**
     * Supplies SKU details, launches the purchase flow, consumes purchases and awaits purchases
     * for restorePurchases; the constructor initializes it once.
     */
    private final BillingManager billingRepository;
    /**
     * Decides from the subscription response objects whether a game period or a subscription is
     * active; only observeSubscriptionUpdates uses it.
     */
    private final GamePeriodChecker subscriptionService;

    /**
     * Mode stream handed to callers; as a BehaviorSubject it replays the latest
     * SubscriptionStateModel to each new subscriber. Mode 1 is pushed whenever an expiration is
     * saved and mode 0 on reset, so it tracks whether a key timestamp is stored.
     */
    private BehaviorSubject<SubscriptionStateModel> modeSubject;

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }
    }

    public SubscriptionManager(UserPreferences prefs, KeyRepository subscriptionRepository, BillingManager billingRepository, GamePeriodChecker subscriptionService)
    {
        BehaviorSubject subject;
        String message;
        Intrinsics.checkParameterIsNotNull(prefs,                 "prefs");
        Intrinsics.checkParameterIsNotNull(subscriptionRepository,         "subscriptionRepository");
        Intrinsics.checkParameterIsNotNull(billingRepository,         "billingRepository");
        Intrinsics.checkParameterIsNotNull(subscriptionService,         "subscriptionService");
        this.prefs = prefs;
        this.subscriptionRepository = subscriptionRepository;
        this.billingRepository = billingRepository;
        this.subscriptionService = subscriptionService;

        // The initial mode comes from persisted state: with a saved key timestamp the subject
        // starts at 1, named MODE_COUNTDOWN in the check message, otherwise at 0, MODE_DEMO.
        // Nothing here checks whether that timestamp has already passed; the countdown's positive
        // check handles that.
        if (subscriptionRepository.getKeyTimestamp() != null)
        {
            subject = BehaviorSubject.createDefault(new SubscriptionStateModel(1));
            message = "BehaviorSubject.createDe…ateModel.MODE_COUNTDOWN))";
        }
        else {
            subject = BehaviorSubject.createDefault(new SubscriptionStateModel(0));
            message = "BehaviorSubject.createDe…ionStateModel.MODE_DEMO))";
        }
        Intrinsics.checkExpressionValueIsNotNull(subject,
                message);
        this.modeSubject = subject;

        // Billing is initialized as the last step, after every field is assigned.
        this.billingRepository.initialize();
    }


    /**
     * Builds a deferred step that stores the expiration from an activation response; nothing is
     * written until the Completable is subscribed, which happens through flatMapCompletable in the
     * purchase and restore chains.
     */
    private Completable buildExpiryCompletable(final ActivateKeyResponse response)
    {
        return (Completable) new CompletableFromAction((Action) new Action()
        {

            @Override
            public final void run()
            {
                if (response.getGamePeriod() == null)
                {
                    // no game period in the response: expire 20 days from now
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: at now = 1,000,000 ms the stored timestamp is 1,729,000,000, and
                    // saving also pushes mode 1.
                    SubscriptionManager.saveExpirationFor(SubscriptionManager.this, currentTimeMillis + 1728000000L);
                }
                else {
                    // Otherwise the response's expiration time is stored as an absolute timestamp
                    // through expireFor, which ends in the same saveExpiration.
                    SubscriptionManager manager = SubscriptionManager.this;
                    Long expiry = response.getGamePeriod().getExpirationTime();
                    if (expiry == null)
                    {
                        ((Intrinsics) null).throwNpe();
                    }
                    SubscriptionManager.expireFor(manager, expiry.longValue());
                }
            }

        });
    }

    /**
     * Verifies a purchase made for a key value, then, only on success, starts consuming it through
     * handlePurchase; the ActivateKeyResponse flows on unchanged to buildExpiryCompletable.
     */
    private Single savePurchase(final Purchase purchase, final String productId)
    {
        Single result = subscriptionRepository.verifyPurchase(productId, purchase).doOnSuccess((Consumer) new Consumer<ActivateKeyResponse>()
        {

            @Override
            public final void accept(final ActivateKeyResponse response)
            {
                SubscriptionManager.handlePurchaseFor(SubscriptionManager.this, purchase);
            }

        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(result, "subscriptionRepository.o…yValueSuccess(purchase) }");
        return result;
    }

    /**
     * Persists the expiration before pushing mode 1, so a subscriber that reads the key timestamp
     * inside onNext already sees the new value.
     */
    private void saveExpiration(long expiration)
    {
        subscriptionRepository.setKeyTimestamp(Long.valueOf(expiration));
        modeSubject.onNext(new SubscriptionStateModel(1));
    }

    private void handlePurchase(Purchase purchase)
    {
        // Consumption runs on the io scheduler and is fire-and-forget: the returned Disposable is
        // only null-checked, so the work cannot be cancelled from here and its outcome reaches
        // only the two log callbacks.
        Intrinsics.checkExpressionValueIsNotNull(billingRepository.consumePurchase(purchase).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((Action) ConsumableLogAction.INSTANCE, (Consumer) ErrorLogCallback.INSTANCE), "billingRepository.handle…se\") }, { logError(it) })");
    }

    /**
     * Logs only GenericError through Timber; other error types are not logged here, and since this
     * runs inside doOnError, every error still flows on downstream.
     */
    private void logError2(Throwable error, String key)
    {
        if (error instanceof GenericError) {
            Timber.e(error);
        }
    }

    /**
     * Fetches the current subscription state and turns it into one side effect that is applied
     * when the Completable is subscribed. Both activity checks run first, then exactly one branch
     * acts: an active, non-null period saves its expiration; otherwise an active subscription
     * without an active period posts true to hintLiveData; otherwise the stored timestamp is
     * cleared and mode 0 is pushed.
     */
    private Completable observeSubscriptionUpdates(final MutableLiveData<Boolean> hintLiveData)
    {
        final Completable completable = subscriptionRepository.updateSubscription().flatMapCompletable((Function) new Function<SubscriptionResponse, CompletableSource>()
        {
            @Override
            public final CompletableFromAction apply(final SubscriptionResponse gamePeriodResponse)
            {
                ((Intrinsics) null).checkParameterIsNotNull(gamePeriodResponse, "gamePeriodResponse");
                return new CompletableFromAction((Action) new Action()
                {
                    @Override
                    public final void run()
                    {
                        GamePeriodResponse gamePeriod = gamePeriodResponse.getGamePeriod();
                        GameSubscriptionResponse gameSubscription = gamePeriodResponse.getGameSubscription();

                        // isPeriodActive receives gamePeriod before any null check; the null check
                        // comes afterwards, in the branch condition.
                        boolean gamePeriodActive = SubscriptionManager.getSubscriptionService(SubscriptionManager.this).isPeriodActive(gamePeriod);
                        boolean flagEnabled = SubscriptionManager.getSubscriptionService(SubscriptionManager.this).isSubscriptionActive(gameSubscription);

                        // Example: an active period with an active subscription takes this branch;
                        // an inactive period with an active subscription posts the hint; both
                        // inactive resets. A null gamePeriod never takes this branch, whatever
                        // isPeriodActive returned.
                        if (gamePeriod != null && gamePeriodActive)
                        {
                            SubscriptionManager manager = SubscriptionManager.this;
                            Long expiry = gamePeriod.getExpirationTime();
                            if (expiry == null)
                            {
                                ((Intrinsics) null).throwNpe();
                            }
                            SubscriptionManager.expireFor(manager, expiry.longValue());
                        }
                        else if (flagEnabled && !gamePeriodActive)
                        {
                            // postValue is used because this runs on the io scheduler, and
                            // LiveData's postValue is the setter allowed off the main thread.
                            hintLiveData.postValue(Boolean.valueOf(true));
                        }
                        else {
                            SubscriptionManager.resetStateFor(SubscriptionManager.this);
                        }
                    }

                });
            }

        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(completable, "subscriptionRepository.u…          }\n            }");
        return completable;
    }

    /**
     * Emits the milliseconds left once per second, starting at once; with 2500 ms it emits 2500,
     * 1500 and 500 at 0 s, 1 s and 2 s, and later ticks are filtered out.
     */
    private Observable<Long> countdownTimer(long remainingMillis)
    {
        Observable countdown = Observable.interval(0L, 1L, TimeUnit.SECONDS).filter((Predicate) new RemainTimeFilter(remainingMillis)).map((Function) new RemainTimeMapper(remainingMillis));
        Intrinsics.checkExpressionValueIsNotNull(countdown, "Observable.interval(0, 1…ntDownTime - it * 1000L }");
        return countdown;
    }

    /**
     * Counterpart of savePurchase for a key id: the same verifyPurchase call, then consumption
     * through handleBillingPurchase on success.
     */
    private Single savePeriodPurchase(final Purchase purchase, final String productId)
    {
        Single result = subscriptionRepository.verifyPurchase(productId, purchase).doOnSuccess((Consumer) new Consumer<ActivateKeyResponse>()
        {
            @Override
            public final void accept(ActivateKeyResponse response)
            {
                SubscriptionManager.handleBillingPurchaseFor(SubscriptionManager.this, purchase);
            }

        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(result, "subscriptionRepository.o…PeriodSuccess(purchase) }");
        return result;
    }

    private void handleBillingPurchase(Purchase purchase)
    {
        Intrinsics.checkExpressionValueIsNotNull(billingRepository.consumePurchase(purchase).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((Action) ConsumableLogAction.INSTANCE, (Consumer) ErrorLogCallback.INSTANCE), "billingRepository.handle…se\") }, { logError(it) })");
    }

    private void logBillingError(Throwable error, String key)
    {
        if (error instanceof GenericError) {
            Timber.e(error);
        }
    }

    /**
     * Milliseconds from now until the expiration, negative once it has passed; for example, an
     * expiration 90,000 ms ahead gives 90000.
     */
    private long remainingMillis(long expiration)
    {
        return expiration - System.currentTimeMillis();
    }

    private Completable activateKey(String keyId)
    {
        return subscriptionRepository.activateKeyId(keyId);
    }

    /**
     * Buys a game period for a key value. Once the purchase succeeds, the key value is recorded as
     * pending and any pending key id is cleared, so restorePurchases, which checks the id first,
     * would choose savePurchase for it. doFinally clears the pending value when the chain
     * succeeds, fails or is disposed.
     */
    private Single purchaseGamePeriod(final Activity activity, final String keyId, final PremiumPlan plan)
    {
        Single result = getPurchaseByValue(activity, keyId, plan).doAfterSuccess((Consumer) new Consumer<Purchase>()
        {
            @Override
            public final void accept(Purchase purchase)
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(null);
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(keyId);
            }

        }).flatMap((Function) new Function<Purchase, Single>()
        {
            @Override
            public final Single apply(final Purchase it)
            {
                ((Intrinsics) null).checkParameterIsNotNull(it, "it");
                return SubscriptionManager.savePurchaseFor(SubscriptionManager.this, it, keyId);
            }

        }).doFinally((Action) new Action()
        {

            @Override
            public final void run()
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(null);
            }

        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(result, "getPurchaseGamePeriodInA…Value(null)\n            }");
        return result;
    }

    private long requirePositive(long expiration)
    {
        // Zero counts as expired: a remaining time of 0 or less raises TimeoutException, which the
        // error handler in getCountdown2 treats as the timer running out.
        if (expiration <= 0L)
        {
            // sneakyThrow lets this map step throw the checked TimeoutException without declaring
            // it.
            throw sneakyThrow(new TimeoutException());
        }
        else {
            return expiration;
        }
    }

    private Completable activateByValueInternal(String keyValue)
    {
        return subscriptionRepository.activateKeyValue(keyValue);
    }

    /**
     * Looks up the SKU for the plan, then launches the purchase flow on the given activity with
     * those details; the Single emits the resulting Purchase. Errors go to logErrorFor and still
     * reach the subscriber.
     */
    private Single getPurchaseByValue(final Activity activity, final String keyValue, PremiumPlan plan)
    {
        Single result = billingRepository.getSkuDetails(plan).flatMap((Function) new Function<SkuDetails, Single>()
        {
            @Override
            public final Single apply(final SkuDetails it)
            {
                ((Intrinsics) null).checkParameterIsNotNull(it, "it");
                return SubscriptionManager.getBillingRepository(SubscriptionManager.this).launchPurchase(activity, it);
            }

        }).doOnError((Consumer) new Consumer<Throwable>()
        {
            @Override
            public final void accept(Throwable e1)
            {
                SubscriptionManager manager = SubscriptionManager.this;
                ((Intrinsics) null).checkExpressionValueIsNotNull(e1, "it");
                SubscriptionManager.logErrorFor(manager, e1, keyValue);
            }

        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(result, "billingRepository.getGam…alueError(it, keyValue) }");
        return result;
    }

    /**
     * Mirror of purchaseGamePeriod keyed by id: the key id becomes pending and the pending value
     * is cleared, verification goes through savePeriodPurchase, and doFinally clears the pending
     * id.
     */
    private Single purchaseGamePeriodByKeyId(final Activity activity, final String keyId, final PremiumPlan plan)
    {
        Single result = getPurchaseByKeyId(activity, keyId, plan).doAfterSuccess((Consumer) new Consumer<Purchase>() {

            @Override
            public final void accept(Purchase purchase)
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(null);
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(keyId);
            }

        }).flatMap((Function) new Function<Purchase, Single>() {
            @Override
            public final Single apply(final Purchase it)
            {
                ((Intrinsics) null).checkParameterIsNotNull(it, "it");
                return SubscriptionManager.savePeriodPurchaseFor(SubscriptionManager.this, it, keyId);
            }

        }).doFinally((Action) new Action() {

            @Override
            public final void run()
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(null);
            }

        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(result, "getPurchaseGamePeriodInA…KeyId(null)\n            }");
        return result;
    }

    /**
     * Re-emits the mode from the stored timestamp, 1 when one is saved and 0 when not; each call
     * pushes a new model even if the mode has not changed.
     */
    private void updateModeState()
    {
        BehaviorSubject<SubscriptionStateModel> subject;
        SubscriptionStateModel state;
        if (subscriptionRepository.getKeyTimestamp() != null)
        {
            subject = modeSubject;
            state   = new SubscriptionStateModel(1);
        }
        else {
            subject = modeSubject;
            state   = new SubscriptionStateModel(0);
        }
        subject.onNext(state);
    }

    /**
     * Behaves exactly as saveExpiration; the response-expiration path and
     * observeSubscriptionUpdates both reach it through expireFor.
     */
    private void extendExpiration(long expiration)
    {
        saveExpiration(expiration);
    }

    /**
     * Same SKU lookup and purchase launch as getPurchaseByValue, with errors routed to
     * logBillingErrorFor.
     */
    private Single getPurchaseByKeyId(final Activity activity, final String keyId, PremiumPlan plan)
    {
        Single result = billingRepository.getSkuDetails(plan).flatMap((Function) new Function<SkuDetails, Single>() {

            @Override
            public final Single apply(final SkuDetails it)
            {
                ((Intrinsics) null).checkParameterIsNotNull(it, "it");
                return SubscriptionManager.getBillingRepository(SubscriptionManager.this).launchPurchase(activity, it);
            }

        }).doOnError((Consumer) new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e1)
            {
                SubscriptionManager manager = SubscriptionManager.this;
                ((Intrinsics) null).checkExpressionValueIsNotNull(e1, "it");
                SubscriptionManager.logBillingErrorFor(manager, e1, keyId);
            }
        });
        ((Intrinsics) null).checkExpressionValueIsNotNull(result, "billingRepository.getGam…ePeriodError(it, keyId) }");
        return result;
    }

    /**
     * Returns to demo mode. Mode 0 is emitted before the timestamp is cleared, so an observer that
     * reads the timestamp synchronously inside onNext still sees the old value.
     */
    private void resetState()
    {
        this.modeSubject.onNext(new SubscriptionStateModel(0));
        subscriptionRepository.setKeyTimestamp((Long) null);
    }

    /**
     * Purchase by key id, then verification, then buildExpiryCompletable stores the expiration
     * from the activation response.
     */
    private Completable buySubscription2(Activity activity, String keyId, PremiumPlan plan)
    {
        Completable completable = purchaseGamePeriodByKeyId(activity, keyId, plan).flatMapCompletable((Function) new Function<ActivateKeyResponse, CompletableSource>() {
            @Override
            public final Completable apply(ActivateKeyResponse it)
            {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return SubscriptionManager.buildExpiryCompletableFor(SubscriptionManager.this, it);
            }

        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "launchPurchaseGamePeriod…GamePeriodActivated(it) }");
        return completable;
    }

    private Completable buySubscriptionByValue2(Activity activity, String keyValue, PremiumPlan plan)
    {
        final Completable completable = purchaseGamePeriod(activity, keyValue, plan).flatMapCompletable((Function) new Function<ActivateKeyResponse, CompletableSource>()
        {
            @Override
            public final Completable apply(final ActivateKeyResponse it)
            {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return SubscriptionManager.buildExpiryCompletableFor(SubscriptionManager.this, it);
            }

        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "launchPurchaseGamePeriod…GamePeriodActivated(it) }");
        return completable;
    }

    /**
     * Full paid activation for a key id. activateKey is called while the chain is built, but
     * concatWith subscribes its Completable only after the purchase chain completes; a failed
     * purchase skips activation.
     */
    public final Completable purchaseSubscription(Activity activity, String keyId, PremiumPlan sub)
    {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(keyId, "keyId");
        Intrinsics.checkParameterIsNotNull(sub, "sub");
        Completable completable = buySubscription2(activity, keyId, sub).concatWith((CompletableSource) activateKey(keyId));
        Intrinsics.checkExpressionValueIsNotNull(completable,         "buySubscription(activity…ableForActivation(keyId))");
        return completable;
    }

    public final Completable activateByKey(String keyId)
    {
        Intrinsics.checkParameterIsNotNull(keyId, "keyId");
        return activateKey(keyId);
    }

    /**
     * Each call first re-syncs the subject with the stored timestamp, which also emits to every
     * existing subscriber, then returns the shared subject.
     */
    public final BehaviorSubject<SubscriptionStateModel> getModeState()
    {
        updateModeState();
        return modeSubject;
    }

    /**
     * Alias of getModeState, with the same emitting side effect.
     */
    public final BehaviorSubject<SubscriptionStateModel> observeGameMode()
    {
        return getModeState();
    }

    /**
     * Refreshes the subscription state in the background when an auth token is stored. Without a
     * token it only logs a warning, and the hint is never posted. Otherwise the update is retried
     * through RetryErrorsMapper and runs on io, and the Disposable is discarded, so the caller
     * cannot cancel it.
     */
    public final void checkSubscriptionUpdates(MutableLiveData<Boolean> hintLiveData)
    {
        Intrinsics.checkParameterIsNotNull(hintLiveData, "hintLiveData");
        if (TextUtils.isEmpty((CharSequence) prefs.getAuthToken()))
        {
            Timber.w("User isn't authorized!");
        }
        else {
            Intrinsics.checkExpressionValueIsNotNull(observeSubscriptionUpdates(hintLiveData).retryWhen((Function) RetryErrorsMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((Action) SubscriptionUpdatedLogAction.INSTANCE, (Consumer) ErrorLogCallback.INSTANCE),
                        "getUpdateSubscriptionCom…te\") }, { logError(it) })");
        }
    }

    /**
     * Value-based variant of purchaseSubscription: purchase, verify and store the expiration, then
     * activate by value only if all of that completed.
     */
    public final Completable buySubscriptionByValuePublic(Activity activity, String keyValue, PremiumPlan sub)
    {
        Intrinsics.checkParameterIsNotNull(activity,                 "activity");
        Intrinsics.checkParameterIsNotNull(keyValue,                 "keyValue");
        Intrinsics.checkParameterIsNotNull(sub,                 "sub");
        Completable completable = buySubscriptionByValue2(activity, keyValue, sub).concatWith((CompletableSource) activateByValueInternal(keyValue));
        Intrinsics.checkExpressionValueIsNotNull(completable, "buySubscriptionByValue(a…ivationByValue(keyValue))");
        return completable;
    }

    public final Completable activateByValue(final String keyValue)
    {
        Intrinsics.checkParameterIsNotNull(keyValue, "keyValue");
        // Validation runs first on subscribe: an empty key value fails with MissingData, and
        // andThen never subscribes the activation.
        Completable completable = new CompletableFromAction((Action) new KeyValidationAction(keyValue)).andThen((CompletableSource) activateByValueInternal(keyValue));
        Intrinsics.checkExpressionValueIsNotNull(completable, "CompletableFromAction {\n…ivationByValue(keyValue))");
        return completable;
    }

    /**
     * Builds the countdown from the stored key timestamp: the timestamp becomes milliseconds left,
     * a check confirms the value is still positive, and then a per-second stream of the remaining
     * milliseconds follows. Example: a timestamp 2500 ms ahead emits 2500, 1500 and 500; one
     * already past fails with TimeoutException and resets to demo mode.
     */
    public final Observable<Long> getCountdown2()
    {
        final SubscriptionManager owner;
        // Local function-reference classes bound to this manager; each invoke unboxes the Long and
        // forwards it to a static helper, and getName and getSignature supply the reference's
        // reflection metadata.
        final class RemainSecondsFunction extends FunctionReference implements Function1
        {
            RemainSecondsFunction(SubscriptionManager $receiver)
            {
                super(1, $receiver);
            }

            public final Long invoke(final Long remainingSeconds)
            {
                return SubscriptionManager.remainingMillisFor((SubscriptionManager) receiver, remainingSeconds);
            }

            @Override
            public Object invoke(Object remainingSeconds)
            {
                return invoke((Long) remainingSeconds);
            }

            @Override
            public final KDeclarationContainer getOwner()         {
                return r.a(SubscriptionManager.class);
            }

            @Override
            public final String                                                 getName() {
                return "getRemainSeconds";
            }

            @Override
            public final String                                                 getSignature() {
                return "getRemainSeconds(J)J";
            }

        }

        final class CheckRemainTimeFunction extends FunctionReference implements Function1
        {
            CheckRemainTimeFunction(SubscriptionManager $receiver)
            {
                super(1, $receiver);
            }

            public final Long invoke(final Long remainingSeconds)
            {
                return SubscriptionManager.requirePositiveFor((SubscriptionManager) receiver, remainingSeconds);
            }

            @Override
            public Object invoke(Object remainingSeconds)
            {
                return invoke((Long) remainingSeconds);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return r.a(SubscriptionManager.class);
            }

            @Override
            public final String                                                 getName() {
                return "checkRemainTime";
            }

            @Override
            public final String                                                 getSignature() {
                return "checkRemainTime(J)J";
            }

        }

        final class CountdownFunction extends FunctionReference implements Function1
        {
            CountdownFunction(SubscriptionManager $receiver)
            {
                super(1, $receiver);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return r.a(SubscriptionManager.class);
            }

            public final Observable<Long> invoke(final Long remainingSeconds)
            {
                return SubscriptionManager.countdownFor((SubscriptionManager) receiver, remainingSeconds);
            }

            @Override
            public Object invoke(Object remainingSeconds)
            {
                return invoke((Long) remainingSeconds);
            }

            @Override
            public final String                                                 getName() {
                return "getCountdown";
            }

            @Override
            public final String                                                 getSignature() {
                return "getCountdown(J)Lio/reactivex/Observable;";
            }

        }

        // Reads the timestamp only when subscribed, so each subscription uses the value stored at
        // that moment; a null timestamp makes the Single fail, since RxJava rejects null from a
        // callable.
        SingleFromCallable      source = new SingleFromCallable<>((Callable) new Callable()
        {
            public final Long a()
            {
                return SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getKeyTimestamp();
            }
            @Override
            public Object call() {
                return a();
            }
        });

        Function1                remainSeconds = (Function1) new RemainSecondsFunction(owner = (SubscriptionManager) this);
        Single       seconds = source.map((Function) new FunctionAdapter(remainSeconds));
        Function1                checkRemain = (Function1) new CheckRemainTimeFunction(owner);
        Single        checked = seconds.map((Function) new FunctionAdapter(checkRemain));
        Function1                countdownFunction = (Function1) new CountdownFunction(owner);
        // The reset runs if the stream completes. On error, only the TimeoutException from
        // requirePositive resets to demo mode; other errors, such as a missing timestamp, pass
        // through without a reset.
        Observable  countdown = checked.flatMapObservable((Function) new FunctionAdapter(countdownFunction)).doOnComplete((Action) new Action()
        {
            @Override
            public final void run()
            {
                Timber.d("Completed timer");
                SubscriptionManager.resetStateFor(SubscriptionManager.this);
            }

        }).doOnError((Consumer) new Consumer<Throwable>()
        {
            @Override
            public final void accept(Throwable e1)
            {
                if (e1 instanceof TimeoutException)
                {
                    Timber.d("Completed timer via TimeoutException");
                    SubscriptionManager.resetStateFor(SubscriptionManager.this);
                }
            }

        });
        Intrinsics.checkExpressionValueIsNotNull(countdown, "SingleFromCallable { sub…          }\n            }");
        return countdown;
    }

    /**
     * Reports only a pending key id; a pending key value alone gives false.
     */
    public final boolean hasSavedKey()
    {
        return subscriptionRepository.getPendingKeyId() != null;
    }

    /**
     * Finishes a purchase returned by awaitPurchase, using the pending key that a purchase chain
     * saved. After verification succeeds, the pending entry that was used is cleared, and the
     * response's expiration is stored.
     */
    public final Completable restorePurchases()
    {
        Completable completable = billingRepository.awaitPurchase().flatMap((Function) new Function<Purchase, Single>()
        {
            @Override
            public final Single apply(final Purchase it)
            {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Single result;
                // A key id takes priority: if both a key id and a key value are pending, the
                // purchase is verified through savePeriodPurchase. With neither, the chain fails
                // with the NullPointerException below.
                if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyId() != null)
                {
                    SubscriptionManager manager = SubscriptionManager.this;
                    String keyValue = SubscriptionManager.getSubscriptionRepository(manager).getPendingKeyId();
                    if (keyValue == null)
                    {
                        Intrinsics.throwNpe();
                    }
                    result = SubscriptionManager.savePeriodPurchaseFor(manager, it, keyValue);
                }
                else {
                    if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyValue() == null)
                    {
                        throw new NullPointerException("No any saved key");
                    }
                    SubscriptionManager manager = SubscriptionManager.this;
                    String keyValue = SubscriptionManager.getSubscriptionRepository(manager).getPendingKeyValue();
                    if (keyValue == null)
                    {
                        Intrinsics.throwNpe();
                    }
                    result = SubscriptionManager.savePurchaseFor(manager, it, keyValue);
                }
                return result;
            }

        }).doAfterSuccess((Consumer) new Consumer<ActivateKeyResponse>()
        {
            @Override
            public final void accept(ActivateKeyResponse response)
            {
                if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyId() != null)
                {
                    SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(null);
                }
                else if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyValue() != null)
                {
                    SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(null);
                }
            }

        }).doOnError((Consumer) new Consumer<Throwable>()
        {
            @Override
            public final void accept(final Throwable e1)
            {
                // Only these two error types clear the pending key; any other failure leaves it in
                // place for the next restore attempt.
                if (e1 instanceof UnknownError || e1 instanceof AuthError)
                {
                    if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyId() != null)
                    {
                        SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(null);
                    }
                    else if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyValue() != null)
                    {
                        SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(null);
                    }
                }
            }

        }).flatMapCompletable((Function) new Function<ActivateKeyResponse, CompletableSource>()
        {
            @Override
            public final Completable apply(ActivateKeyResponse it)
            {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Stores the expiration from the activation response, which switches the mode to
                // 1.
                return SubscriptionManager.buildExpiryCompletableFor(SubscriptionManager.this, it);
            }

        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "billingRepository.getGam…GamePeriodActivated(it) }");
        return completable;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Static bridges that the anonymous and local classes above call to reach private methods and
     * fields; each one only forwards to the matching instance member.
     */
    public static final long                                                            remainingMillisFor(SubscriptionManager    manager, long expiration) { return manager.remainingMillis(expiration); }
    public static final long                                                            requirePositiveFor(SubscriptionManager    manager, long remainingMillis) { return manager.requirePositive(remainingMillis); }
    public static final BillingManager                                                  getBillingRepository(SubscriptionManager  manager) { return manager.billingRepository; }
    public static final GamePeriodChecker                                               getSubscriptionService(SubscriptionManager manager) { return manager.subscriptionService; }
    public static final Completable                                                        buildExpiryCompletableFor(SubscriptionManager manager, ActivateKeyResponse it) { return manager.buildExpiryCompletable(it); }
    public static final Single                                                            savePurchaseFor(SubscriptionManager       manager, Purchase it, String productId) { return manager.savePurchase(it, productId); }
    public static final Single                                                            savePeriodPurchaseFor(SubscriptionManager manager, Purchase it, String productId) { return manager.savePeriodPurchase(it, productId); }
    public static final KeyRepository                                                   getSubscriptionRepository(SubscriptionManager manager) { return manager.subscriptionRepository; }
    public static final Observable                                        countdownFor(SubscriptionManager          manager, long remainingMillis) { return manager.countdownTimer(remainingMillis); }
    public static final void                                                      expireFor(SubscriptionManager         manager, long expiration) { manager.extendExpiration(expiration); }
    public static final void                                                      resetStateFor(SubscriptionManager      manager) { manager.resetState(); }
    public static final void                                                      saveExpirationFor(SubscriptionManager manager, long expiration) { manager.saveExpiration(expiration); }
    public static final void                                                      handleBillingPurchaseFor(SubscriptionManager manager, Purchase it) { manager.handleBillingPurchase(it); }
    public static final void                                                      handlePurchaseFor(SubscriptionManager manager, Purchase it) { manager.handlePurchase(it); }
    public static final void                                                      logErrorFor(SubscriptionManager       manager, Throwable error, String keyValue) { manager.logError2(error, keyValue); }
    public static final void                                                      logBillingErrorFor(SubscriptionManager manager, Throwable error, String keyValue) { manager.logBillingError(error, keyValue); }

}
