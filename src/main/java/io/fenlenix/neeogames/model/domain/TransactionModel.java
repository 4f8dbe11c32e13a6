/*
 * Holds one transaction that Gson maps from "tx_hash", "amount", "date" and "tx_type", exposed
 * through getters only. Equality and hashing cover all four fields.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class TransactionModel {
    @SerializedName("tx_hash")
    private String txHash;
    /**
     * A String, so the amount keeps whatever text the JSON gives, and no numeric parsing happens
     * here.
     */
    @SerializedName("amount")
    private String amount;
    /**
     * Boxed Long, so it is null when "date" is absent.
     */
    @SerializedName("date")
    private Long date;
    @SerializedName("tx_type")
    private String txType;

    public final String getTxHash() {
        return this.txHash;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final Long getDate() {
        return this.date;
    }

    public final String getTxType() {
        return this.txType;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransactionModel) {
                TransactionModel that = (TransactionModel)other;
                if (j.a(this.txHash, that.txHash) && j.a(this.amount, that.amount) && j.a(this.date, that.date) && j.a(this.txType, that.txType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the four fields with 31 as the multiplier and 0 for null. If only txType "a" is set
     * (hash 97), the result is 97, since the last field is added without a further multiply.
     */
    public int hashCode() {
        String first = this.txHash;
        int result = (first != null ? first.hashCode() : 0) * 31;
        String text = this.amount;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Long time = this.date;
        result = (result + (time != null ? time.hashCode() : 0)) * 31;
        text = this.txType;
        return result + (text != null ? text.hashCode() : 0);
    }

    public String toString() {
        return "TransactionModel(txHash=" + this.txHash + ", amount=" + this.amount + ", date=" + this.date + ", txType=" + this.txType + ")";
    }
}
