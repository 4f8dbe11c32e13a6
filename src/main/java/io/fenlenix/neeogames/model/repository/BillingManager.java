package io.fenlenix.neeogames.model.repository;

import android.app.Activity;
import android.content.Context;

import b.a.y;
import b.o;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;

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

public final class BillingManager implements d_2, l {

    public static final Companion companion = new Companion();

    private final Context context;
    private b_2 billingClient;
    private io.a.j.a_2<j> purchaseSubject;
    // one subject per known product id
    private final Map<String, io.a.j.a_2<m>> skuSubjects = y.a(
            o.a(PremiumPlan.DEFAULT.getProductId(), io.a.j.a_2.j()),
            o.a(PremiumPlan.INAPP_1_MONTH.getProductId(), io.a.j.a_2.j()),
            o.a(PremiumPlan.INAPP_3_MONTH.getProductId(), io.a.j.a_2.j()),
            o.a(PremiumPlan.INAPP_6_MONTH.getProductId(), io.a.j.a_2.j()),
            o.a(PremiumPlan.SUB_1_MONTH.getProductId(), io.a.j.a_2.j()),
            o.a(PremiumPlan.SUB_3_MONTH.getProductId(), io.a.j.a_2.j()),
            o.a(PremiumPlan.SUB_6_MONTH.getProductId(), io.a.j.a_2.j())
    );



    public BillingManager(Context context) {
        this.context = context;
        purchaseSubject = io.a.j.a_2.j();
    }

    private void saveSkuDetails(final m details) {
        // 248 marks the trailing arguments that take their default values
        SingleExecutor.Companion.executeAsync(
                SingleExecutor.Companion,
                Sku.Companion.fromDetails(details),
                NeeoDatabase.Companion.getInstance(),
                (b.f.a.m) PurchaseSaver.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                248,
                null
        );
    }

    private void handleSkuDetails(f_2 billingResult, final List<? extends m> skuDetails) {
        if (billingResult.a() == 0 && skuDetails != null && !skuDetails.isEmpty()) {
            Iterator<? extends m> iterator = skuDetails.iterator();

            while (iterator.hasNext()) {
                m it = iterator.next();
                g.a.a_2.a("Available sku:" + it.d());
                if (skuSubjects.containsKey(it.a())) {
                    saveSkuDetails(it);
                    io.a.j.a_2<m> subject = (io.a.j.a_2) y.b(skuSubjects, it.a());
                    if (!subject.l() && !subject.k()) {
                        subject.b_(it);
                        subject.h_();
                    }
                } else {
                    g.a.a_2.d("Unknown sku: " + it.a());
                }
            }
        } else {
            this.handleSkuDetailsError(billingResult, skuDetails);
        }

    }

    private void handleSkuDetailsError(f_2 billingResult, final List<? extends m> skuDetails) {
        g.a.a_2.c("Some problem " + billingResult.a() + " message:" + billingResult.b());
        if (skuDetails == null || skuDetails.isEmpty()) {
            g.a.a_2.c("Sku Details is null or empty");
        } else {
            Iterator<? extends m> iterator = skuDetails.iterator();

            while (iterator.hasNext()) {
                m it = iterator.next();
                if (skuSubjects.containsKey(it.a())) {
                    io.a.j.a_2<m> subject = (io.a.j.a_2) y.b(skuSubjects, it.a());
                    if (!subject.l() && !subject.k()) {
                        subject.a((Throwable) (new PlayBillingError(billingResult.b())));
                    }
                } else {
                    g.a.a_2.d("Unknown sku: " + it.a());
                }
            }

            g.a.a_2.d(billingResult.b());
        }

    }

    private void queryPurchases() {
        g.a.a_2.a("queryPurchasesAsync called");
        Set<j> setOfPurchases = new HashSet<>();
        j.a_2 inAppResult = billingClient.a("inapp");
        List<j> purchases = inAppResult.a();
        if (purchases != null) {
            setOfPurchases.addAll(purchases);
        }

        j.a_2 subsResult = billingClient.a("subs");
        purchases = subsResult.a();
        if (purchases != null) {
            setOfPurchases.addAll(purchases);
        }

        processPurchases(setOfPurchases);
    }

    private boolean ensureConnected() {
        boolean isConnected = billingClient.a();
        if (!isConnected) {
            billingClient.a((d_2) this);
            return true;
        } else {
            return false;
        }
    }

    private void processPurchases(final Set<? extends j> gamePeriodPurchaseList) {
        g.a.a_2.a("processPurchases called");
        List<j> purchaseList = new ArrayList<>(gamePeriodPurchaseList.size());

        //filter out incomplete purchases
        Iterator<? extends j> iterator = gamePeriodPurchaseList.iterator();

        while (iterator.hasNext()) {
            j it = iterator.next();
            if (it.c() == 1) {
                purchaseList.add(it);
            }
        }

        Iterator<j> purchaseIterator = purchaseList.iterator();

        while (purchaseIterator.hasNext()) {
            j purchase = purchaseIterator.next();
            PremiumPlan.Companion plan = PremiumPlan.Companion;
            String sku = purchase.a();
            if (plan.isSubscriptionSku(sku)) {
                g.a.a_2.a("Received game period purchase");
                if (!this.purchaseSubject.l() && !this.purchaseSubject.k()) {
                    this.purchaseSubject.b_(purchase);
                    this.purchaseSubject.h_();
                }

                return;
            }
        }

        if (!this.purchaseSubject.l() && !this.purchaseSubject.k()) {
            this.purchaseSubject.a((Throwable) (new UnknownError()));
        }
    }

    @Override
    public void a() {
        ensureConnected();
    }

    @Override
    public void a(f_2 billingResult) {
        switch ((billingResult.a())) {
            case 0:
                g.a.a_2.a("billing setup successfully finished");
                this.querySkuDetails("inapp", PremiumPlan.Companion.getInAppSkus());
                this.querySkuDetails("subs", PremiumPlan.Companion.getSubscriptionSkus());
                this.queryPurchases();
                break;

            case 3:
                g.a.a_2.d("Billing is unavailable");
        }

    }

    @Override
    public void a(f_2 billingResult, List<j> purchases) {
        switch ((billingResult.a())) {
            case -1:
                this.ensureConnected();
                break;

            case 0:
                if (purchases != null) {
                    processPurchases(b.a.h.d((Iterable) purchases));
                }
                break;

            case 7:
                g.a.a_2.a(billingResult.b());
                this.queryPurchases();
        }

        if (billingResult.a() != 0) {
            if (!this.purchaseSubject.l() && !this.purchaseSubject.k()) {
                this.purchaseSubject.a((Throwable) (new GenericError()));
            }
        }

    }

    private void querySkuDetails(String skuType, List<String> skuList) {
        n params = n.c().a(skuList).a(skuType).a();

        billingClient.a(params, (com.android.billingclient.api.o) (new com.android.billingclient.api.o() {
            @Override
            public final void a(f_2 br, List<m> list) {
                BillingManager.this.handleSkuDetails(br, list);
            }
        }));
    }

    public void startConnection() {
        b_2 client = b_2.a(this.context).a().a((l) this).b();
        billingClient = client;
        ensureConnected();
    }

    public io.a.p<j> awaitPurchase() {
        io.a.p<j> single = this.purchaseSubject.i().a(3L, TimeUnit.SECONDS);
        return single;
    }

    public void resetPurchaseSubject() {
        purchaseSubject = io.a.j.a_2.j();
        this.startConnection();
    }

    public io.a.p<j> launchBillingFlow(final Activity activity, final m skuDetails) {
        purchaseSubject = io.a.j.a_2.j();
        e_2 billingFlowParams = e_2.k().a(skuDetails).a();

        billingClient.a(activity, billingFlowParams);
        io.a.p<j> single = this.purchaseSubject.i().a(20L, TimeUnit.MINUTES);
        return single;
    }

    public final io.a.b_2 consumePurchase(final j purchase) {
        io.a.b_2 completable = io.a.b_2.a((io.a.e_2) (new io.a.e_2() {
            @Override
            public final void a(final io.a.c_2 it) {
                g.a.a_2.a("handleConsumablePurchase called");
                h consumeParams = h.c().a(purchase.b()).a();
                BillingManager.getBillingClient(BillingManager.this).a(consumeParams, (i) (new i() {
                    @Override
                    public final void a(f_2 billingResult, String token) {
                        switch ((billingResult.a())) {
                            case 0:
                                it.o_();
                                break;
                            case 3:
                                String message = billingResult.b();
                                it.a((Throwable) (new PlayBillingError(message)));
                                break;
                            default:
                                String errorMessage = billingResult.b();
                                it.a((Throwable) (new PlayBillingError(errorMessage)));
                        }

                    }
                }));
            }
        }));
        return completable;
    }

    public final io.a.p<m> getSkuDetails(PremiumPlan sub) {
        if (!this.skuSubjects.containsKey(sub.getProductId())) {
            throw new IllegalStateException("Unknown sku: " + sub.getProductId());
        }

        io.a.p<m> single = ((io.a.j.a_2) y.b(this.skuSubjects, sub.getProductId())).i().a(10L, TimeUnit.SECONDS);
        return single;
    }

    public static final b_2 getBillingClient(BillingManager manager) {
        return manager.billingClient;
    }

    public static final void forwardSkuDetails(BillingManager manager, f_2 billingResult, List skuDetails) {
        manager.handleSkuDetails(billingResult, skuDetails);
    }


    public static final class Companion {
        private Companion() {
        }

    }

    static final class PurchaseSaver extends b.f.b.k implements b.f.a.m {
        public static final BillingManager.PurchaseSaver INSTANCE = new BillingManager.PurchaseSaver();

        @Override
        public Object a(Object request, Object requester) {
            a((Sku) request, (NeeoDatabase) requester);
            return b.s.a;
        }

        public final void a(Sku request, NeeoDatabase requester) {
            requester.getSkuRepository().insert(request);
        }

        PurchaseSaver() {
            super(2);
        }
    }

}
