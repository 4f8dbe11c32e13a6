/*
 * Reads the stored SKUs from the database and picks the price of each subscription plan, returning
 * a triple in one, three, six month order. It is passed to SingleExecutor as a function, and its
 * Unit argument is only checked, never used.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

import kotlin.jvm.functions.Function2;
import app.jvm.collections.j;
import app.jvm.collections.k;
import kotlin.Triple;
import kotlin.Unit;

import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.database.sku.Sku;

final class PriceSelector extends k implements Function2<Unit, NeeoDatabase, Triple<? extends java.lang.String, ? extends java.lang.String, ? extends java.lang.String>> {
    public static final PriceSelector INSTANCE = new PriceSelector();

    PriceSelector() {
        super(2);
    }

    @Override
    public final Triple<java.lang.String, java.lang.String, java.lang.String> invoke(Unit unit, NeeoDatabase requester) {
        j.b(unit, "<anonymous parameter 0>");
        j.b(requester, "requester");
        // The same collection is walked three times, once per subscription id, and each walk stops
        // at the first SKU with a matching product id. In-app ids are never looked up.
        Iterable skus = (Iterable) requester.skuDao().getAll();
        Object obj = null;
        Object obj2 = null;
        for (Object obj3 : skus) {
            if (j.a((Object) ((Sku) obj3).getProductId(), (Object) PremiumPlan.SUB_1_MONTH.getProductId())) {
                obj = obj3;
                break;
            }
        }
        Sku sub1 = (Sku) obj;
        String str = "";
        String priceSub1 = sub1 != null ? sub1.getPrice() : null;
        // A missing SKU and a null price both become the empty string, so the triple never holds
        // null. For example, if only the three month SKU is stored, the result is ("", that price,
        // "").
        if (priceSub1 == null) {
            priceSub1 = str;
        }
        Object obj4 = null;
        for (Object obj32 : skus) {
            if (j.a((Object) ((Sku) obj32).getProductId(), (Object) PremiumPlan.SUB_3_MONTH.getProductId())) {
                obj2 = obj32;
                break;
            }
        }
        Sku sub3 = (Sku) obj2;
        String priceSub3 = sub3 != null ? sub3.getPrice() : null;
        if (priceSub3 == null) {
            priceSub3 = str;
        }
        for (Object obj33 : skus) {
            if (j.a((Object) ((Sku) obj33).getProductId(), (Object) PremiumPlan.SUB_6_MONTH.getProductId())) {
                obj4 = obj33;
                break;
            }
        }
        Sku sub6 = (Sku) obj4;
        String priceSub6 = sub6 != null ? sub6.getPrice() : null;
        // The same rule in reversed form: str keeps the empty string unless a six month price was
        // found.
        if (priceSub6 != null) {
            str = priceSub6;
        }
        return new Triple(priceSub1, priceSub3, str);
    }
}
