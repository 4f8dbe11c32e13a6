/*
 * Immutable display record for one transaction: a hash string, a kind from the nested TxType enum,
 * an amount kept as a string, and a creation time. The constructor rejects null for the three
 * reference fields. equals, hashCode and toString cover all four fields in declaration order.
 * txType has no getter, so it shows up only through equality and the text form.
 */
package io.fenlenix.neeogames.model.display;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayTransactionModel {

    private final String txHash;

    private final TxType txType;

    private final String amount;

    private final long createdAt;

    public String getTxHash() {
        return this.txHash;
    }

    public String getAmount() {
        return this.amount;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * The amount is stored exactly as the string given, with no parsing, so its formatting and
     * precision stay as the caller supplied them.
     */
    public DisplayTransactionModel(String txHash, TxType txType, String amount, long createdAt) {
        Intrinsics.checkParameterIsNotNull(txHash, "txHash");
        Intrinsics.checkParameterIsNotNull(txType, "txType");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        this.txHash = txHash;
        this.txType = txType;
        this.amount = amount;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            // txType is compared with null-tolerant equality. Since enum constants are singletons,
            // this amounts to an identity match.
            return other instanceof DisplayTransactionModel && Intrinsics.areEqual((Object) this.txHash, (Object) ((DisplayTransactionModel) other).txHash) && Intrinsics.areEqual(this.txType, ((DisplayTransactionModel) other).txType) && Intrinsics.areEqual((Object) this.amount, (Object) ((DisplayTransactionModel) other).amount) && this.createdAt == ((DisplayTransactionModel) other).createdAt;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String txHash = this.txHash;
        int result = (txHash != null?txHash.hashCode():0) * 31;
        // Enum hashCode is identity-based. The resulting hash is therefore consistent within one
        // run, but it can differ between runs, so it should not be stored or compared across
        // processes.
        TxType txType = this.txType;
        result = (result + (txType != null?txType.hashCode():0)) * 31;
        String amount = this.amount;
        result = (result + (amount != null?amount.hashCode():0)) * 31;
        Long createdAt = Long.valueOf(this.createdAt);
        return result + createdAt.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayTransactionModel(txHash=" + this.txHash + ", txType=" + this.txType + ", amount=" + this.amount + ", createdAt=" + this.createdAt + ")";
    }

    /**
     * Kinds of transaction; GotKey is its only constant, and toString prints it by that constant
     * name.
     */
    public static enum TxType {
        GotKey
    }
}
