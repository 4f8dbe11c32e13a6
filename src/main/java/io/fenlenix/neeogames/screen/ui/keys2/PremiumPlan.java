/*
 * Lists the premium products. Each constant pairs a store product id with a flag marking it as a
 * subscription, and DEFAULT serves as a fallback. The duration checks and getCounterpart pair
 * every in-app plan with the subscription of the same length. The Companion scans the constants by
 * id or lists their ids.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

import app.jvm.collections.j;
import kotlin.NoWhenBranchMatchedException;

import java.util.List;

public enum PremiumPlan {
    /**
     * DEFAULT has the same product id and flag as INAPP_1_MONTH. The duration checks below compare
     * constants rather than ids, so DEFAULT.isOneMonth() is false.
     */
    DEFAULT("month.purchase.premium", false),
    INAPP_1_MONTH("month.purchase.premium",false),
    INAPP_3_MONTH("three_month.purchase.premium", false),
    INAPP_6_MONTH("six_month.purchase.premium",false),
    SUB_1_MONTH("month.subscription.premium", true),
    SUB_3_MONTH("three_month.subscription.premium", true),
    SUB_6_MONTH("six_month.subscription.premium", true);

    private final String productId;
    private final boolean subscription;

    PremiumPlan(String productId, boolean subscription) {
        this.productId = productId;
        this.subscription = subscription;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final boolean getSubscription() {
        return this.subscription;
    }

    public final boolean isOneMonth() {
        return this == INAPP_1_MONTH || this == SUB_1_MONTH;
    }

    public final boolean isThreeMonths() {
        return this == INAPP_3_MONTH || this == SUB_3_MONTH;
    }

    public final boolean isSixMonths() {
        return this == INAPP_6_MONTH || this == SUB_6_MONTH;
    }

    /**
     * Swaps between the in-app plan and the subscription plan of equal length, so INAPP_3_MONTH
     * gives SUB_3_MONTH and SUB_3_MONTH gives INAPP_3_MONTH. DEFAULT maps to itself, so applying
     * this twice returns the starting plan.
     */
    public final PremiumPlan getCounterpart() {
        PremiumPlan counterpart;
        switch (this) {
            case DEFAULT:
                counterpart = DEFAULT;
                break;
            case INAPP_1_MONTH:
                counterpart = SUB_1_MONTH;
                break;
            case INAPP_3_MONTH:
                counterpart = SUB_3_MONTH;
                break;
            case INAPP_6_MONTH:
                counterpart = SUB_6_MONTH;
                break;
            case SUB_1_MONTH:
                counterpart = INAPP_1_MONTH;
                break;
            case SUB_3_MONTH:
                counterpart = INAPP_3_MONTH;
                break;
            case SUB_6_MONTH:
                counterpart = INAPP_6_MONTH;
                break;
            // Reached only by a constant that has no case above, so a plan added without its own
            // branch makes this method throw.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return counterpart;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {

        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Walks every constant, including DEFAULT and the in-app plans, and returns true on the
         * first whose product id equals sku. An in-app id such as "month.purchase.premium"
         * therefore also yields true, and an unknown id yields false.
         */
        public final boolean isSubscriptionSku(String sku) {
            j.b(sku, "sku");
            for (PremiumPlan plan : values()) {
                if (j.a((Object) plan.getProductId(), (Object) sku)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Only the three subscription ids, in one, three, six month order; DEFAULT and the in-app
         * ids are left out.
         */
        public final List<String> getSubscriptionSkus() {
            return kotlin.collections.CollectionsKt.listOf(new java.lang.String[]{SUB_1_MONTH.getProductId(), SUB_3_MONTH.getProductId(), SUB_6_MONTH.getProductId()});
        }

        public final List<String> getInAppSkus() {
            return kotlin.collections.CollectionsKt.listOf(new String[]{INAPP_1_MONTH.getProductId(), INAPP_3_MONTH.getProductId(), INAPP_6_MONTH.getProductId()});
        }
    }
}
