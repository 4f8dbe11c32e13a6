/*
 * Converts the transaction list in a triple into display models and passes the two strings through
 * unchanged. WalletViewModel.observeTransactions maps each history emission through it.
 */
package io.fenlenix.neeogames.model.interactor;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.model.domain.TransactionModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.mapper.KeyEntityMapper;
import io.reactivex.functions.Function;

import java.util.List;

final class TransactionListMapper implements Function {
    public static final TransactionListMapper INSTANCE = new TransactionListMapper();

    TransactionListMapper() {
    }

    public final Triple<List<DisplayTransactionModel>, String, String> mapTransactions(Triple<? extends List<TransactionModel>, String, String> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A new KeyEntityMapper is created for each call, so no state carries over between
        // emissions.
        return new Triple(new KeyEntityMapper().toModels(it.getFirst()), it.getSecond(), it.getThird());
    }

    @Override
    public Object apply(Object o) {
        return mapTransactions((Triple) o);
    }
}
