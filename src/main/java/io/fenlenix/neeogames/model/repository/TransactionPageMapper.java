/*
 * Maps a WalletHistoryResponse to a Triple of its items, transaction URL and last evaluated key,
 * which is the page shape TransactionRepository stores and publishes.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.api.response.WalletHistoryResponse;
import io.fenlenix.neeogames.model.domain.TransactionModel;

import java.util.List;

final class TransactionPageMapper<T, R> implements io.reactivex.functions.Function {
    public static final TransactionPageMapper instance = new TransactionPageMapper<>();

    public final kotlin.Triple<List<TransactionModel>, String, String> mapPage(WalletHistoryResponse it) {
        return new kotlin.Triple<> ( it.getItems(), it.getTxUrl(), it.getLastEvaluatedKey());
    }

    @Override
    public Object apply(Object o) {
        // The raw apply casts its argument, so anything other than a WalletHistoryResponse fails
        // with a ClassCastException.
        return mapPage((WalletHistoryResponse) o);
    }
}
