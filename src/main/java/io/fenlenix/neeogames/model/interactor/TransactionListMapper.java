package io.fenlenix.neeogames.model.interactor;

import b.n;

import io.fenlenix.neeogames.model.domain.TransactionModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.mapper.KeyEntityMapper;

import java.util.List;

/**
 * Builds a new KeyEntityMapper for each mapping. Only the first value of the triple is converted;
 * the second and third pass through as is.
 */
final class TransactionListMapper implements io.a.d.f_2 {
    public static final TransactionListMapper INSTANCE = new TransactionListMapper();

    TransactionListMapper() {
    }

    public final n<List<DisplayTransactionModel>, String, String> mapTransactions(n<? extends List<TransactionModel>, String, String> it) {
        b.f.b.j.b(it, "it");
        return new n(new KeyEntityMapper().toModels(it.a()), it.b(), it.c());
    }

    @Override
    public Object a(Object o) {
        return mapTransactions((n) o);
    }
}
