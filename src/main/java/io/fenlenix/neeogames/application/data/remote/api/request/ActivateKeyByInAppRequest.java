/*
 * Request body that pairs a key id with a purchase receipt, serialized by Gson as key_id and
 * receipt. Both outer fields are final, so Lombok @Data generates a constructor taking key and
 * receipt in that order, plus getters but no setters for them.
 */
package io.fenlenix.neeogames.application.data.remote.api.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class ActivateKeyByInAppRequest {

    @SerializedName("key_id")
    private final String key;

    @SerializedName("receipt")
    private final ReceiptModel receipt;

    /**
     * The nested receipt has non-final fields, so Lombok gives it a no-argument constructor and
     * setters; its JSON names keep camelCase, unlike the outer snake_case key_id.
     */
    @Data
    public static final class ReceiptModel {
        @SerializedName("orderId")
        private String orderId;

        @SerializedName("packageName")
        private String packageName;

        @SerializedName("productId")
        private String productId;

        @SerializedName("purchaseTime")
        private String purchaseTime;

        @SerializedName("purchaseState")
        private String purchaseState;

        @SerializedName("purchaseToken")
        private String purchaseToken;

        /**
         * A primitive boolean, so it reads false until set and can never be null.
         */
        @SerializedName("autoRenewing")
        private boolean autoRenewing;

        // Written out so the outer class name is not part of the text
        @Override
        public String toString() {
            return "ReceiptModel(orderId=" + orderId + ", packageName=" + packageName + ", productId=" + productId
                    + ", purchaseTime=" + purchaseTime + ", purchaseState=" + purchaseState + ", purchaseToken="
                    + purchaseToken + ", autoRenewing=" + autoRenewing + ")";
        }
    }
}
