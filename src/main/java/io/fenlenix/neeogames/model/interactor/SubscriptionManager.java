package io.fenlenix.neeogames.model.interactor;

import android.app.Activity;
import android.text.TextUtils;

import app.jvm.collections.r;
import b.j.c_2;

import com.android.billingclient.api.j;
import com.android.billingclient.api.m;

import io.a.d.a_2;
import io.a.d.e_2;
import io.a.p;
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

/**
 * Tracks the access mode and keeps the stored key timestamp in step with it. Mode 1 means a
 * timestamp is stored and mode 0 means none is stored. Every path that writes or clears the
 * timestamp also pushes the matching mode to modeSubject.
 */
public final class SubscriptionManager
{
    public static final Companion Companion = new Companion(null);

    private final UserPreferences prefs;
    private final KeyRepository subscriptionRepository;
    private final BillingManager billingRepository;
    private final GamePeriodChecker subscriptionService;

    private io.a.j.b_2<SubscriptionStateModel> modeSubject;

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(b.f.b.g_2 marker)
        {
            this();
        }
    }

    /**
     * The starting mode comes from the stored timestamp, so a timestamp saved earlier opens in
     * mode 1. Billing setup starts only after every field is assigned.
     */
    public SubscriptionManager(UserPreferences prefs, KeyRepository subscriptionRepository, BillingManager billingRepository, GamePeriodChecker subscriptionService)
    {
        io.a.j.b_2 subject;
        String message;
        b.f.b.j.b(prefs,                 "prefs");
        b.f.b.j.b(subscriptionRepository,         "subscriptionRepository");
        b.f.b.j.b(billingRepository,         "billingRepository");
        b.f.b.j.b(subscriptionService,         "subscriptionService");
        this.prefs = prefs;
        this.subscriptionRepository = subscriptionRepository;
        this.billingRepository = billingRepository;
        this.subscriptionService = subscriptionService;

        if (subscriptionRepository.getKeyTimestamp() != null)
        {
            subject = io.a.j.b_2.b(new SubscriptionStateModel(1));
            message = "BehaviorSubject.createDe…ateModel.MODE_COUNTDOWN))";
        }
        else {
            subject = io.a.j.b_2.b(new SubscriptionStateModel(0));
            message = "BehaviorSubject.createDe…ionStateModel.MODE_DEMO))";
        }
        b.f.b.j.a(subject,
                message);
        this.modeSubject = subject;

        this.billingRepository.initialize();
    }


    /**
     * Turns an activation response into a stored expiry. The period's own expiration time is used
     * when the response has one, otherwise a fixed offset from now.
     */
    private io.a.b_2 buildExpiryCompletable(final ActivateKeyResponse response)
    {
        return (io.a.b_2) new io.a.e.e.a.f_2((a_2) new a_2()
        {

            @Override
            public final void a()
            {
                if (response.getGamePeriod() == null)
                {
                    // no game period in the response: expire 20 days from now
                    long currentTimeMillis = System.currentTimeMillis();
                    // 1728000000 ms is 20 × 86,400,000 ms.
                    SubscriptionManager.saveExpirationFor(SubscriptionManager.this, currentTimeMillis + 1728000000L);
                }
                else {
                    SubscriptionManager manager = SubscriptionManager.this;
                    Long expiry = response.getGamePeriod().getExpirationTime();
                    if (expiry == null)
                    {
                        ((b.f.b.j) null).a();
                    }
                    SubscriptionManager.expireFor(manager, expiry.longValue());
                }
            }

        });
    }

    /**
     * Verifies a purchase made by key value. The productId parameter receives that key value. Only
     * after verification succeeds is the purchase passed to billing handling.
     */
    private p savePurchase(final j purchase, final String productId)
    {
        p result = subscriptionRepository.verifyPurchase(productId, purchase).b((e_2) new e_2<ActivateKeyResponse>()
        {

            @Override
            public final void a(final ActivateKeyResponse response)
            {
                SubscriptionManager.handlePurchaseFor(SubscriptionManager.this, purchase);
            }

        });
        ((b.f.b.j) null).a(result, "subscriptionRepository.o…yValueSuccess(purchase) }");
        return result;
    }

    /**
     * The timestamp is written before mode 1 is emitted. A subscriber that reacts by calling
     * getCountdown2 therefore reads the new expiry.
     */
    private void saveExpiration(long expiration)
    {
        subscriptionRepository.setKeyTimestamp(Long.valueOf(expiration));
        modeSubject.b_(new SubscriptionStateModel(1));
    }

    /**
     * Runs billing handling on its own scheduler and only logs the outcome. Mode and timestamp are
     * not touched here.
     */
    private void handlePurchase(j purchase)
    {
        b.f.b.j.a(billingRepository.handlePurchase(purchase).b(io.a.i.a_2.b()).a(io.a.i.a_2.b()).a((a_2) ConsumableLogAction.INSTANCE, (e_2) ConsumableErrorConsumer.INSTANCE), "billingRepository.handle…se\") }, { logError(it) })");
    }

    /**
     * Only GenericError instances reach the log; any other error is dropped here.
     */
    private void logError2(Throwable error, String key)
    {
        if (error instanceof GenericError) {
            g.a.a_2.a(error);
        }
    }

    /**
     * Applies the server's subscription state. An active period with an expiry stores that expiry.
     * An active subscription without an active period only posts true to hintLiveData and leaves
     * the mode as it is. Anything else resets to mode 0.
     */
    private io.a.b_2 observeSubscriptionUpdates(final androidx.lifecycle.p<Boolean> hintLiveData)
    {
        final io.a.b_2 completable = subscriptionRepository.updateSubscription().c((io.a.d.f_2) new io.a.d.f_2<SubscriptionResponse, io.a.f_2>()
        {
            @Override
            public final io.a.e.e.a.f_2 a(final SubscriptionResponse gamePeriodResponse)
            {
                ((b.f.b.j) null).b(gamePeriodResponse, "gamePeriodResponse");
                return new io.a.e.e.a.f_2((a_2) new a_2()
                {
                    @Override
                    public final void a()
                    {
                        GamePeriodResponse gamePeriod = gamePeriodResponse.getGamePeriod();
                        GameSubscriptionResponse gameSubscription = gamePeriodResponse.getGameSubscription();

                        boolean gamePeriodActive = SubscriptionManager.getSubscriptionService(SubscriptionManager.this).isPeriodActive(gamePeriod);
                        boolean flagEnabled = SubscriptionManager.getSubscriptionService(SubscriptionManager.this).isSubscriptionActive(gameSubscription);

                        if (gamePeriod != null && gamePeriodActive)
                        {
                            SubscriptionManager manager = SubscriptionManager.this;
                            Long expiry = gamePeriod.getExpirationTime();
                            if (expiry == null)
                            {
                                ((b.f.b.j) null).a();
                            }
                            SubscriptionManager.expireFor(manager, expiry.longValue());
                        }
                        else if (flagEnabled && !gamePeriodActive)
                        {
                            hintLiveData.a(Boolean.valueOf(true));
                        }
                        else {
                            SubscriptionManager.resetStateFor(SubscriptionManager.this);
                        }
                    }

                });
            }

        });
        ((b.f.b.j) null).a(completable, "subscriptionRepository.u…          }\n            }");
        return completable;
    }

    /**
     * The filter runs before the mapper. With remainingMillis 2500, ticks 0, 1 and 2 pass and map
     * to 2500, 1500 and 500 ms. Tick 3 and later are dropped.
     */
    private io.a.l<Long> countdownTimer(long remainingMillis)
    {
        io.a.l countdown = io.a.l.a(0L, 1L, TimeUnit.SECONDS).a((io.a.d.i) new RemainTimeFilter(remainingMillis)).b((io.a.d.f_2) new RemainTimeMapper(remainingMillis));
        b.f.b.j.a(countdown, "Observable.interval(0, 1…ntDownTime - it * 1000L }");
        return countdown;
    }

    /**
     * Same as savePurchase, for a purchase made by key id. productId receives the key id here.
     */
    private p savePeriodPurchase(final j purchase, final String productId)
    {
        p result = subscriptionRepository.verifyPurchase(productId, purchase).b((e_2) new e_2<ActivateKeyResponse>()
        {
            @Override
            public final void a(ActivateKeyResponse response)
            {
                SubscriptionManager.handleBillingPurchaseFor(SubscriptionManager.this, purchase);
            }

        });
        ((b.f.b.j) null).a(result, "subscriptionRepository.o…PeriodSuccess(purchase) }");
        return result;
    }

    private void handleBillingPurchase(j purchase)
    {
        b.f.b.j.a(billingRepository.handlePurchase(purchase).b(io.a.i.a_2.b()).a(io.a.i.a_2.b()).a((a_2) ConsumableLogActionCopy.INSTANCE, (e_2) ConsumableErrorConsumerCopy.INSTANCE), "billingRepository.handle…se\") }, { logError(it) })");
    }

    /**
     * Only GenericError instances reach the log; any other error is dropped here.
     */
    private void logBillingError(Throwable error, String key)
    {
        if (error instanceof GenericError) {
            g.a.a_2.a(error);
        }
    }

    /**
     * The result is negative once the expiry has passed. For example, expiration 1,000,000 and now
     * 400,000 give 600,000.
     */
    private long remainingMillis(long expiration)
    {
        return expiration - System.currentTimeMillis();
    }

    private io.a.b_2 activateKey(String keyId)
    {
        return subscriptionRepository.activateKeyId(keyId);
    }

    /**
     * Purchase by key value. Once the purchase returns, the pending key id is cleared and the key
     * value is stored. Then only one pending field is set, and restorePurchases can pick it up if
     * verification does not finish.
     */
    private p purchaseGamePeriod(final Activity activity, final String keyId, final PremiumPlan plan)
    {
        p result = getPurchaseByValue(activity, keyId, plan).a((e_2) new e_2<j>()
        {
            @Override
            public final void a(j purchase)
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(null);
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(keyId);
            }

        }).a((io.a.d.f_2) new io.a.d.f_2<j, p>()
        {
            @Override
            public final p a(final j it)
            {
                ((b.f.b.j) null).b(it, "it");
                return SubscriptionManager.savePurchaseFor(SubscriptionManager.this, it, keyId);
            }

        }).a((a_2) new a_2()
        {

            @Override
            public final void a()
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(null);
            }

        });
        ((b.f.b.j) null).a(result, "getPurchaseGamePeriodInA…Value(null)\n            }");
        return result;
    }

    /**
     * Zero counts as expired as well as negatives. The TimeoutException is what getCountdown2
     * treats as the end of the timer.
     */
    private long requirePositive(long expiration)
    {
        if (expiration <= 0L)
        {
            throw sneakyThrow(new TimeoutException());
        }
        else {
            return expiration;
        }
    }

    private io.a.b_2 activateByValueInternal(String keyValue)
    {
        return subscriptionRepository.activateKeyValue(keyValue);
    }

    /**
     * Looks up the plan's product details and then launches the purchase from the given activity.
     * Errors are logged together with the key value.
     */
    private p getPurchaseByValue(final Activity activity, final String keyValue, PremiumPlan plan)
    {
        p result = billingRepository.getSkuDetails(plan).a((io.a.d.f_2) new io.a.d.f_2<m, p>()
        {
            @Override
            public final p a(final m it)
            {
                ((b.f.b.j) null).b(it, "it");
                return SubscriptionManager.getBillingRepository(SubscriptionManager.this).launchPurchase(activity, it);
            }

        }).c((e_2) new e_2<Throwable>()
        {
            @Override
            public final void a(Throwable e1)
            {
                SubscriptionManager manager = SubscriptionManager.this;
                ((b.f.b.j) null).a(e1, "it");
                SubscriptionManager.logErrorFor(manager, e1, keyValue);
            }

        });
        ((b.f.b.j) null).a(result, "billingRepository.getGam…alueError(it, keyValue) }");
        return result;
    }

    /**
     * Mirror of purchaseGamePeriod for a key id. It clears the pending value and stores the id, so
     * the two pending fields are never both set by these paths.
     */
    private p purchaseGamePeriodByKeyId(final Activity activity, final String keyId, final PremiumPlan plan)
    {
        p result = getPurchaseByKeyId(activity, keyId, plan).a((e_2) new e_2<j>() {

            @Override
            public final void a(j purchase)
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyValue(null);
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(keyId);
            }

        }).a((io.a.d.f_2) new io.a.d.f_2<j, p>() {
            @Override
            public final p a(final j it)
            {
                ((b.f.b.j) null).b(it, "it");
                return SubscriptionManager.savePeriodPurchaseFor(SubscriptionManager.this, it, keyId);
            }

        }).a((a_2) new a_2() {

            @Override
            public final void a()
            {
                SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).setPendingKeyId(null);
            }

        });
        ((b.f.b.j) null).a(result, "getPurchaseGamePeriodInA…KeyId(null)\n            }");
        return result;
    }

    /**
     * Rebuilds the mode from the stored timestamp. Every call re-emits it to current subscribers,
     * even when it is unchanged.
     */
    private void updateModeState()
    {
        io.a.j.b_2<SubscriptionStateModel> subject;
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
        subject.b_(state);
    }

    private void extendExpiration(long expiration)
    {
        saveExpiration(expiration);
    }

    /**
     * Same lookup-and-launch flow as getPurchaseByValue, with errors logged against the key id.
     */
    private p getPurchaseByKeyId(final Activity activity, final String keyId, PremiumPlan plan)
    {
        p result = billingRepository.getSkuDetails(plan).a((io.a.d.f_2) new io.a.d.f_2<m, p>() {

            @Override
            public final p a(final m it)
            {
                ((b.f.b.j) null).b(it, "it");
                return SubscriptionManager.getBillingRepository(SubscriptionManager.this).launchPurchase(activity, it);
            }

        }).c((e_2) new e_2<Throwable>() {
            @Override
            public final void a(Throwable e1)
            {
                SubscriptionManager manager = SubscriptionManager.this;
                ((b.f.b.j) null).a(e1, "it");
                SubscriptionManager.logBillingErrorFor(manager, e1, keyId);
            }
        });
        ((b.f.b.j) null).a(result, "billingRepository.getGam…ePeriodError(it, keyId) }");
        return result;
    }

    /**
     * Emits mode 0 and clears the stored timestamp. After this, getModeState and a new instance
     * both report mode 0.
     */
    private void resetState()
    {
        this.modeSubject.b_(new SubscriptionStateModel(0));
        subscriptionRepository.setKeyTimestamp((Long) null);
    }

    /**
     * Purchase, verification and expiry storage for a key id, in that order.
     */
    private io.a.b_2 buySubscription2(Activity activity, String keyId, PremiumPlan plan)
    {
        io.a.b_2 completable = purchaseGamePeriodByKeyId(activity, keyId, plan).c((io.a.d.f_2) new io.a.d.f_2<ActivateKeyResponse, io.a.f_2>() {
            @Override
            public final io.a.b_2 a(ActivateKeyResponse it)
            {
                b.f.b.j.b(it, "it");
                return SubscriptionManager.buildExpiryCompletableFor(SubscriptionManager.this, it);
            }

        });
        b.f.b.j.a(completable, "launchPurchaseGamePeriod…GamePeriodActivated(it) }");
        return completable;
    }

    private io.a.b_2 buySubscriptionByValue2(Activity activity, String keyValue, PremiumPlan plan)
    {
        final io.a.b_2 completable = purchaseGamePeriod(activity, keyValue, plan).c((io.a.d.f_2) new io.a.d.f_2<ActivateKeyResponse, io.a.f_2>()
        {
            @Override
            public final io.a.b_2 a(final ActivateKeyResponse it)
            {
                b.f.b.j.b(it, "it");
                return SubscriptionManager.buildExpiryCompletableFor(SubscriptionManager.this, it);
            }

        });
        b.f.b.j.a(completable, "launchPurchaseGamePeriod…GamePeriodActivated(it) }");
        return completable;
    }

    /**
     * Full purchase by key id. Key activation is chained with the purchase completable, and
     * nothing runs until the result is subscribed to.
     */
    public final io.a.b_2 purchaseSubscription(Activity activity, String keyId, PremiumPlan sub)
    {
        b.f.b.j.b(activity, "activity");
        b.f.b.j.b(keyId, "keyId");
        b.f.b.j.b(sub, "sub");
        io.a.b_2 completable = buySubscription2(activity, keyId, sub).b((io.a.f_2) activateKey(keyId));
        b.f.b.j.a(completable,         "buySubscription(activity…ableForActivation(keyId))");
        return completable;
    }

    /**
     * Activates a key id directly, without any purchase.
     */
    public final io.a.b_2 activateByKey(String keyId)
    {
        b.f.b.j.b(keyId, "keyId");
        return activateKey(keyId);
    }

    /**
     * Re-syncs the mode from storage first, so the returned subject always carries a current
     * value.
     */
    public final io.a.j.b_2<SubscriptionStateModel> getModeState()
    {
        updateModeState();
        return modeSubject;
    }

    /**
     * Does nothing but log when the auth token is null or empty. Otherwise the update goes through
     * the retry handler and runs on a background scheduler.
     */
    public final void checkSubscriptionUpdates(androidx.lifecycle.p<Boolean> hintLiveData)
    {
        b.f.b.j.b(hintLiveData, "hintLiveData");
        if (TextUtils.isEmpty((CharSequence) prefs.getAuthToken()))
        {
            g.a.a_2.c("User isn't authorized!");
        }
        else {
            b.f.b.j.a(observeSubscriptionUpdates(hintLiveData).b((io.a.d.f_2) RetryErrorsMapper.INSTANCE).b(io.a.i.a_2.b()).a(io.a.i.a_2.b()).a((a_2) SubscriptionUpdatedLogAction.INSTANCE, (e_2) SubscriptionUpdateErrorConsumer.INSTANCE),
                        "getUpdateSubscriptionCom…te\") }, { logError(it) })");
        }
    }

    public final io.a.b_2 buySubscriptionByValuePublic(Activity activity, String keyValue, PremiumPlan sub)
    {
        b.f.b.j.b(activity,                 "activity");
        b.f.b.j.b(keyValue,                 "keyValue");
        b.f.b.j.b(sub,                 "sub");
        io.a.b_2 completable = buySubscriptionByValue2(activity, keyValue, sub).b((io.a.f_2) activateByValueInternal(keyValue));
        b.f.b.j.a(completable, "buySubscriptionByValue(a…ivationByValue(keyValue))");
        return completable;
    }

    /**
     * KeyValidationAction runs first. A null or empty key fails with MissingData before activation
     * by value.
     */
    public final io.a.b_2 activateByValue(final String keyValue)
    {
        b.f.b.j.b(keyValue, "keyValue");
        io.a.b_2 completable = new io.a.e.e.a.f_2((a_2) new KeyValidationAction(keyValue)).a((io.a.f_2) activateByValueInternal(keyValue));
        b.f.b.j.a(completable, "CompletableFromAction {\n…ivationByValue(keyValue))");
        return completable;
    }

    /**
     * Emits milliseconds left until the stored expiry, once per tick. An expiry already reached
     * raises TimeoutException. Both that error and normal completion reset the state to mode 0.
     */
    public final io.a.l<Long> getCountdown2()
    {
        final SubscriptionManager owner;
        // Each local class wraps one private step, so the chain below can call it as a function.
        final class RemainSecondsFunction extends b.f.b.i implements b.f.a.b_2<Long, Long>
        {
            RemainSecondsFunction(SubscriptionManager $receiver)
            {
                super(1, $receiver);
            }

            @Override
            public final Long a(final Long remainingSeconds)
            {
                return SubscriptionManager.remainingMillisFor((SubscriptionManager) a, remainingSeconds);
            }

            @Override
            public final c_2 a()         {
                return r.a(SubscriptionManager.class);
            }

            @Override
            public final String                                                 b() {
                return "getRemainSeconds";
            }

            @Override
            public final String                                                 c() {
                return "getRemainSeconds(J)J";
            }

        }

        final class CheckRemainTimeFunction extends b.f.b.i implements b.f.a.b_2<Long, Long>
        {
            CheckRemainTimeFunction(SubscriptionManager $receiver)
            {
                super(1, $receiver);
            }

            @Override
            public final Long a(final Long remainingSeconds)
            {
                return SubscriptionManager.requirePositiveFor((SubscriptionManager) a, remainingSeconds);
            }

            @Override
            public final c_2 a() {
                return r.a(SubscriptionManager.class);
            }

            @Override
            public final String                                                 b() {
                return "checkRemainTime";
            }

            @Override
            public final String                                                 c() {
                return "checkRemainTime(J)J";
            }

        }

        final class CountdownFunction extends b.f.b.i implements b.f.a.b_2<Long, io.a.l<Long>>
        {
            CountdownFunction(SubscriptionManager $receiver)
            {
                super(1, $receiver);
            }

            @Override
            public final c_2 a() {
                return r.a(SubscriptionManager.class);
            }

            @Override
            public final io.a.l<Long> a(final Long remainingSeconds)
            {
                return SubscriptionManager.countdownFor((SubscriptionManager) a, remainingSeconds);
            }

            @Override
            public final String                                                 b() {
                return "getCountdown";
            }

            @Override
            public final String                                                 c() {
                return "getCountdown(J)Lio/reactivex/Observable;";
            }

        }

        // Reads the stored expiry lazily, at subscription time rather than when the chain is
        // built.
        io.a.e.e.f.j      source = new io.a.e.e.f.j<>((Callable) new Callable()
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

        b.f.a.b_2                remainSeconds = (b.f.a.b_2) new RemainSecondsFunction(owner = (SubscriptionManager) this);
        io.a.p       seconds = source.d((io.a.d.f_2) new FunctionAdapter(remainSeconds));
        b.f.a.b_2                checkRemain = (b.f.a.b_2) new CheckRemainTimeFunction(owner);
        io.a.p        checked = seconds.d((io.a.d.f_2) new FunctionAdapter(checkRemain));
        b.f.a.b_2                countdownFunction = (b.f.a.b_2) new CountdownFunction(owner);
        io.a.l  countdown = checked.b((io.a.d.f_2) new FunctionAdapter(countdownFunction)).a((a_2) new a_2()
        {
            @Override
            public final void a()
            {
                g.a.a_2.a("Completed timer");
                SubscriptionManager.resetStateFor(SubscriptionManager.this);
            }

        }).a((e_2) new e_2<Throwable>()
        {
            @Override
            public final void a(Throwable e1)
            {
                // Only the timeout from requirePositive resets the state. Other errors leave the
                // mode as it is.
                if (e1 instanceof TimeoutException)
                {
                    g.a.a_2.a("Completed timer via TimeoutException");
                    SubscriptionManager.resetStateFor(SubscriptionManager.this);
                }
            }

        });
        b.f.b.j.a(countdown, "SingleFromCallable { sub…          }\n            }");
        return countdown;
    }

    /**
     * True only for a pending key id; a pending key value alone returns false.
     */
    public final boolean hasSavedKey()
    {
        return subscriptionRepository.getPendingKeyId() != null;
    }

    /**
     * Finishes a purchase whose verification did not complete. A pending key id wins over a
     * pending key value, and with neither set it fails. The pending field that was used is cleared
     * on success, and also on UnknownError or AuthError. Any other error keeps it for a later
     * retry.
     */
    public final io.a.b_2 restorePurchases()
    {
        io.a.b_2 completable = billingRepository.getPurchase().a((io.a.d.f_2) new io.a.d.f_2<j, p>()
        {
            @Override
            public final p a(final j it)
            {
                b.f.b.j.b(it, "it");
                p result;
                if (SubscriptionManager.getSubscriptionRepository(SubscriptionManager.this).getPendingKeyId() != null)
                {
                    SubscriptionManager manager = SubscriptionManager.this;
                    String keyValue = SubscriptionManager.getSubscriptionRepository(manager).getPendingKeyId();
                    if (keyValue == null)
                    {
                        b.f.b.j.a();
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
                        b.f.b.j.a();
                    }
                    result = SubscriptionManager.savePurchaseFor(manager, it, keyValue);
                }
                return result;
            }

        }).a((e_2) new e_2<ActivateKeyResponse>()
        {
            @Override
            public final void a(ActivateKeyResponse response)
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

        }).c((e_2) new e_2<Throwable>()
        {
            @Override
            public final void a(final Throwable e1)
            {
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

        }).c((io.a.d.f_2) new io.a.d.f_2<ActivateKeyResponse, io.a.f_2>()
        {
            @Override
            public final io.a.b_2 a(ActivateKeyResponse it)
            {
                b.f.b.j.b(it, "it");
                return SubscriptionManager.buildExpiryCompletableFor(SubscriptionManager.this, it);
            }

        });
        b.f.b.j.a(completable, "billingRepository.getGam…GamePeriodActivated(it) }");
        return completable;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Static bridges let the anonymous and local classes above reach private members.
     */
    public static final long                                                            remainingMillisFor(SubscriptionManager    manager, long expiration) { return manager.remainingMillis(expiration); }
    public static final long                                                            requirePositiveFor(SubscriptionManager    manager, long remainingMillis) { return manager.requirePositive(remainingMillis); }
    public static final BillingManager                                                  getBillingRepository(SubscriptionManager  manager) { return manager.billingRepository; }
    public static final GamePeriodChecker                                               getSubscriptionService(SubscriptionManager manager) { return manager.subscriptionService; }
    public static final io.a.b_2                                                        buildExpiryCompletableFor(SubscriptionManager manager, ActivateKeyResponse it) { return manager.buildExpiryCompletable(it); }
    public static final p                                                            savePurchaseFor(SubscriptionManager       manager, j it, String productId) { return manager.savePurchase(it, productId); }
    public static final p                                                            savePeriodPurchaseFor(SubscriptionManager manager, j it, String productId) { return manager.savePeriodPurchase(it, productId); }
    public static final KeyRepository                                                   getSubscriptionRepository(SubscriptionManager manager) { return manager.subscriptionRepository; }
    public static final io.a.l                                        countdownFor(SubscriptionManager          manager, long remainingMillis) { return manager.countdownTimer(remainingMillis); }
    public static final void                                                      expireFor(SubscriptionManager         manager, long expiration) { manager.extendExpiration(expiration); }
    public static final void                                                      resetStateFor(SubscriptionManager      manager) { manager.resetState(); }
    public static final void                                                      saveExpirationFor(SubscriptionManager manager, long expiration) { manager.saveExpiration(expiration); }
    public static final void                                                      handleBillingPurchaseFor(SubscriptionManager manager, j it) { manager.handleBillingPurchase(it); }
    public static final void                                                      handlePurchaseFor(SubscriptionManager manager, j it) { manager.handlePurchase(it); }
    public static final void                                                      logErrorFor(SubscriptionManager       manager, Throwable error, String keyValue) { manager.logError2(error, keyValue); }
    public static final void                                                      logBillingErrorFor(SubscriptionManager manager, Throwable error, String keyValue) { manager.logBillingError(error, keyValue); }

}
