package io.fenlenix.neeogames.model.repository;

import android.app.Activity;
import android.content.Context;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.fenlenix.neeogames.model.error.GenericError;
import io.fenlenix.neeogames.model.error.PlayBillingError;
import io.fenlenix.neeogames.model.error.UnknownError;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.database.sku.Sku;
import io.fenlenix.neeogames.screen.ui.keys2.PremiumPlan;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

    public static final Companion companion = new Companion();

    private final Context context;
    private BillingClient billingClient;
    private io.reactivex.subjects.AsyncSubject<Purchase> purchaseSubject;
    // one subject per known product id
    private final Map<String, io.reactivex.subjects.AsyncSubject<SkuDetails>> skuSubjects = MapsKt.mapOf(
            TuplesKt.to(PremiumPlan.DEFAULT.getProductId(), io.reactivex.subjects.AsyncSubject.create()),
            TuplesKt.to(PremiumPlan.INAPP_1_MONTH.getProductId(), io.reactivex.subjects.AsyncSubject.create()),
            TuplesKt.to(PremiumPlan.INAPP_3_MONTH.getProductId(), io.reactivex.subjects.AsyncSubject.create()),
            TuplesKt.to(PremiumPlan.INAPP_6_MONTH.getProductId(), io.reactivex.subjects.AsyncSubject.create()),
            TuplesKt.to(PremiumPlan.SUB_1_MONTH.getProductId(), io.reactivex.subjects.AsyncSubject.create()),
            TuplesKt.to(PremiumPlan.SUB_3_MONTH.getProductId(), io.reactivex.subjects.AsyncSubject.create()),
            TuplesKt.to(PremiumPlan.SUB_6_MONTH.getProductId(), io.reactivex.subjects.AsyncSubject.create())
    );



    public BillingManager(Context context) {
        this.context = context;
        purchaseSubject = io.reactivex.subjects.AsyncSubject.create();
    }

    private void saveSkuDetails(final SkuDetails details) {
        // 248 marks the trailing arguments that take their default values
        SingleExecutor.Companion.executeAsync(
                SingleExecutor.Companion,
                Sku.Companion.fromDetails(details),
                NeeoDatabase.Companion.getInstance(),
                (kotlin.jvm.functions.Function2) PurchaseSaver.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                248,
                null
        );
    }

    private void handleSkuDetails(BillingResult billingResult, final List<? extends SkuDetails> skuDetails) {
        if (billingResult.getResponseCode() == 0 && skuDetails != null && !skuDetails.isEmpty()) {
            Iterator<? extends SkuDetails> iterator = skuDetails.iterator();

            while (iterator.hasNext()) {
                SkuDetails it = iterator.next();
                timber.log.Timber.d("Available sku:" + it.getTitle());
                if (skuSubjects.containsKey(it.getSku())) {
                    saveSkuDetails(it);
                    io.reactivex.subjects.AsyncSubject<SkuDetails> subject = (io.reactivex.subjects.AsyncSubject) MapsKt.getValue(skuSubjects, it.getSku());
                    if (!subject.hasComplete() && !subject.hasValue()) {
                        subject.onNext(it);
                        subject.onComplete();
                    }
                } else {
                    timber.log.Timber.e("Unknown sku: " + it.getSku());
                }
            }
        } else {
            this.handleSkuDetailsError(billingResult, skuDetails);
        }

    }

    private void handleSkuDetailsError(BillingResult billingResult, final List<? extends SkuDetails> skuDetails) {
        timber.log.Timber.w("Some problem " + billingResult.getResponseCode() + " message:" + billingResult.getDebugMessage());
        if (skuDetails == null || skuDetails.isEmpty()) {
            timber.log.Timber.w("Sku Details is null or empty");
        } else {
            Iterator<? extends SkuDetails> iterator = skuDetails.iterator();

            while (iterator.hasNext()) {
                SkuDetails it = iterator.next();
                if (skuSubjects.containsKey(it.getSku())) {
                    io.reactivex.subjects.AsyncSubject<SkuDetails> subject = (io.reactivex.subjects.AsyncSubject) MapsKt.getValue(skuSubjects, it.getSku());
                    if (!subject.hasComplete() && !subject.hasValue()) {
                        subject.onError((Throwable) (new PlayBillingError(billingResult.getDebugMessage())));
                    }
                } else {
                    timber.log.Timber.e("Unknown sku: " + it.getSku());
                }
            }

            timber.log.Timber.e(billingResult.getDebugMessage());
        }

    }

    private void queryPurchases() {
        timber.log.Timber.d("queryPurchasesAsync called");
        Set<Purchase> setOfPurchases = new HashSet<>();
        Purchase.PurchasesResult inAppResult = billingClient.queryPurchases("inapp");
        List<Purchase> purchases = inAppResult.getPurchasesList();
        if (purchases != null) {
            setOfPurchases.addAll(purchases);
        }

        Purchase.PurchasesResult subsResult = billingClient.queryPurchases("subs");
        purchases = subsResult.getPurchasesList();
        if (purchases != null) {
            setOfPurchases.addAll(purchases);
        }

        processPurchases(setOfPurchases);
    }

    private boolean ensureConnected() {
        boolean isConnected = billingClient.isReady();
        if (!isConnected) {
            billingClient.startConnection((BillingClientStateListener) this);
            return true;
        } else {
            return false;
        }
    }

    private void processPurchases(final Set<? extends Purchase> gamePeriodPurchaseList) {
        timber.log.Timber.d("processPurchases called");
        List<Purchase> purchaseList = new ArrayList<>(gamePeriodPurchaseList.size());

        //filter out incomplete purchases
        Iterator<? extends Purchase> iterator = gamePeriodPurchaseList.iterator();

        while (iterator.hasNext()) {
            Purchase it = iterator.next();
            if (it.getPurchaseState() == 1) {
                purchaseList.add(it);
            }
        }

        Iterator<Purchase> purchaseIterator = purchaseList.iterator();

        while (purchaseIterator.hasNext()) {
            Purchase purchase = purchaseIterator.next();
            PremiumPlan.Companion plan = PremiumPlan.Companion;
            String sku = purchase.getSku();
            if (plan.isSubscriptionSku(sku)) {
                timber.log.Timber.d("Received game period purchase");
                if (!this.purchaseSubject.hasComplete() && !this.purchaseSubject.hasValue()) {
                    this.purchaseSubject.onNext(purchase);
                    this.purchaseSubject.onComplete();
                }

                return;
            }
        }

        if (!this.purchaseSubject.hasComplete() && !this.purchaseSubject.hasValue()) {
            this.purchaseSubject.onError((Throwable) (new UnknownError()));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ensureConnected();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        switch ((billingResult.getResponseCode())) {
            case 0:
                timber.log.Timber.d("billing setup successfully finished");
                this.querySkuDetails("inapp", PremiumPlan.Companion.getInAppSkus());
                this.querySkuDetails("subs", PremiumPlan.Companion.getSubscriptionSkus());
                this.queryPurchases();
                break;

            case 3:
                timber.log.Timber.e("Billing is unavailable");
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch ((billingResult.getResponseCode())) {
            case -1:
                this.ensureConnected();
                break;

            case 0:
                if (purchases != null) {
                    processPurchases(kotlin.collections.CollectionsKt.toSet((Iterable) purchases));
                }
                break;

            case 7:
                timber.log.Timber.d(billingResult.getDebugMessage());
                this.queryPurchases();
        }

        if (billingResult.getResponseCode() != 0) {
            if (!this.purchaseSubject.hasComplete() && !this.purchaseSubject.hasValue()) {
                this.purchaseSubject.onError((Throwable) (new GenericError()));
            }
        }

    }

    private void querySkuDetails(String skuType, List<String> skuList) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();

        billingClient.querySkuDetailsAsync(params, (com.android.billingclient.api.SkuDetailsResponseListener) (new com.android.billingclient.api.SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult br, List<SkuDetails> list) {
                BillingManager.this.handleSkuDetails(br, list);
            }
        }));
    }

    public void startConnection() {
        BillingClient client = BillingClient.newBuilder(this.context).enablePendingPurchases().setListener((PurchasesUpdatedListener) this).build();
        billingClient = client;
        ensureConnected();
    }

    public io.reactivex.Single<Purchase> awaitPurchase() {
        io.reactivex.Single<Purchase> single = this.purchaseSubject.singleOrError().timeout(3L, TimeUnit.SECONDS);
        return single;
    }

    public void resetPurchaseSubject() {
        purchaseSubject = io.reactivex.subjects.AsyncSubject.create();
        this.startConnection();
    }

    public io.reactivex.Single<Purchase> launchBillingFlow(final Activity activity, final SkuDetails skuDetails) {
        purchaseSubject = io.reactivex.subjects.AsyncSubject.create();
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
        io.reactivex.Single<Purchase> single = this.purchaseSubject.singleOrError().timeout(20L, TimeUnit.MINUTES);
        return single;
    }

    public final io.reactivex.Completable consumePurchase(final Purchase purchase) {
        io.reactivex.Completable completable = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) (new io.reactivex.CompletableOnSubscribe() {
            @Override
            public final void subscribe(final io.reactivex.CompletableEmitter it) {
                timber.log.Timber.d("handleConsumablePurchase called");
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                BillingManager.getBillingClient(BillingManager.this).consumeAsync(consumeParams, (ConsumeResponseListener) (new ConsumeResponseListener() {
                    @Override
                    public final void onConsumeResponse(BillingResult billingResult, String token) {
                        switch ((billingResult.getResponseCode())) {
                            case 0:
                                it.onComplete();
                                break;
                            case 3:
                                String message = billingResult.getDebugMessage();
                                it.onError((Throwable) (new PlayBillingError(message)));
                                break;
                            default:
                                String errorMessage = billingResult.getDebugMessage();
                                it.onError((Throwable) (new PlayBillingError(errorMessage)));
                        }

                    }
                }));
            }
        }));
        return completable;
    }

    public final io.reactivex.Single<SkuDetails> getSkuDetails(PremiumPlan sub) {
        if (!this.skuSubjects.containsKey(sub.getProductId())) {
            throw new IllegalStateException("Unknown sku: " + sub.getProductId());
        }

        io.reactivex.Single<SkuDetails> single = ((io.reactivex.subjects.AsyncSubject) MapsKt.getValue(this.skuSubjects, sub.getProductId())).singleOrError().timeout(10L, TimeUnit.SECONDS);
        return single;
    }

    public static final BillingClient getBillingClient(BillingManager manager) {
        return manager.billingClient;
    }

    public static final void forwardSkuDetails(BillingManager manager, BillingResult billingResult, List skuDetails) {
        manager.handleSkuDetails(billingResult, skuDetails);
    }


    public static final class Companion {
        private Companion() {
        }

    }

    static final class PurchaseSaver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final BillingManager.PurchaseSaver INSTANCE = new BillingManager.PurchaseSaver();

        @Override
        public Object invoke(Object request, Object requester) {
            a((Sku) request, (NeeoDatabase) requester);
            return kotlin.Unit.INSTANCE;
        }

        public final void a(Sku request, NeeoDatabase requester) {
            requester.getSkuRepository().insert(request);
        }

        PurchaseSaver() {
            super(2);
        }
    }

}
