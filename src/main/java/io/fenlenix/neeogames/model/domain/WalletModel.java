/*
 * Holds a wallet id and two long balances that Gson maps from "wallet_id", "eth_amount_wei" and
 * "ng_amount". Only ngAmount has a getter, while equality and hashing use all three fields.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class WalletModel {
    @SerializedName("wallet_id")
    private String walletId;
    @SerializedName("eth_amount_wei")
    private long weiAmount;
    @SerializedName("ng_amount")
    private long ngAmount;

    public final long getNgAmount() {
        return this.ngAmount;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WalletModel) {
                WalletModel that = (WalletModel)other;
                if (j.a(this.walletId, that.walletId) && this.weiAmount == that.weiAmount && this.ngAmount == that.ngAmount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String first = this.walletId;
        int result = (first != null ? first.hashCode() : 0) * 31;
        long amount = this.weiAmount;
        // Folds the long into an int by XOR-ing its high and low halves, as Long.hashCode does;
        // for example, weiAmount 1L << 32 gives 1.
        result = (result + (int)(amount ^ amount >>> 32)) * 31;
        amount = this.ngAmount;
        return result + (int)(amount ^ amount >>> 32);
    }

    public String toString() {
        return "WalletModel(walletId=" + this.walletId + ", weiAmount=" + this.weiAmount + ", ngAmount=" + this.ngAmount + ")";
    }
}
