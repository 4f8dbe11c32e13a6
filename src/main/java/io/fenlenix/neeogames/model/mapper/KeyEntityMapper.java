/*
 * Turns domain transactions into DisplayTransactionModel rows, with fallbacks so the display model
 * never gets a null hash or amount, or an unreadable date. toModels maps each item through toModel
 * in order and returns the results in a new ArrayList.
 */
package io.fenlenix.neeogames.model.mapper;

import io.fenlenix.neeogames.model.domain.TransactionModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class KeyEntityMapper {

    // Every type currently maps to GotKey
    private DisplayTransactionModel.TxType toKeyType(String type) {
        // A null type is replaced by an empty string first, because switching on a null String
        // throws NullPointerException; the empty string then falls into default.
        switch (type == null ? "" : type) {
            default:
            case "key_purchase":
                return DisplayTransactionModel.TxType.GotKey;
        }
    }

    public DisplayTransactionModel toModel(TransactionModel transaction) {
        DisplayTransactionModel.TxType txType = toKeyType(transaction.getTxType());

        long date;
        // A date getter that throws gives 0 rather than failing the whole conversion.
        try {
            date = transaction.getDate();
        } catch (Exception e) {
            date = 0;
        }

        String txHash = transaction.getTxHash();
        String amount = transaction.getAmount();
        // A null hash becomes the literal "hash" and a null amount becomes "0"; other values pass
        // through unchanged.
        return new DisplayTransactionModel(
                txHash == null ? "hash" : txHash,
                txType,
                amount == null ? "0" : amount,
                date);
    }

    public List<DisplayTransactionModel> toModels(Collection<TransactionModel> transactions) {
        List<DisplayTransactionModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transactions, 10));
        for (TransactionModel transaction : transactions) {
            models.add(toModel(transaction));
        }
        // toCollection copies the mapped items into a second ArrayList sized to the input, so
        // callers get a mutable ArrayList rather than a shared one.
        return CollectionsKt.toCollection(models, new ArrayList<DisplayTransactionModel>(transactions.size()));
    }

}
