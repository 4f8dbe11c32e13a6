package io.fenlenix.neeogames.model.database.sku;

import com.android.billingclient.api.SkuDetails;

/**
 * Immutable pair of product id and price. Both may be null and are stored as given.
 */
public final class Sku {

    private final String productId;

    private final String price;

    /**
     * Companion class for creating a SKU
     */
    public static final Companion Companion = new Companion();

    /**
     * @param productId Identifier for SKU
     * @param price Price of the SKU
     */
    public Sku(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getPrice() {
        return price;
    }

    /**
     * Single shared instance with a private constructor, used as a factory holder.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates a Sku from the sku and price of a billing item.
         * @param purchase billing item
         */
        public final Sku fromDetails(SkuDetails purchase) {
            // a() becomes the product id and c() the price. Swapping them would store the price
            // under product_id.
            String sku = purchase.getSku();
            String skuPrice = purchase.getPrice();
            return new Sku(sku, skuPrice);
        }
    }
}
