/*
 * Passes sku requests straight through to SkuDao: read every stored sku, store one, or delete all,
 * with insert as a second name for addSku. No checks or caching happen here.
 */
package io.fenlenix.neeogames.model.database.sku;

import java.util.List;

public final class SkuRepository {

    private final SkuDao skuDao;

    public SkuRepository(SkuDao skuInAppDao) {
        this.skuDao = skuInAppDao;
    }

    public final List<Sku> getSkus() {
        return skuDao.getAll();
    }

    public final void addSku(Sku sku) {
        skuDao.insert(sku);
    }

    public final void clearSkus() {
        skuDao.deleteAll();
    }

    /**
     * The name BillingManager stores a sku by.
     */
    public final void insert(Sku sku) {
        addSku(sku);
    }
}
