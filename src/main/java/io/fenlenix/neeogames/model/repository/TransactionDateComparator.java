/*
 * Orders TransactionModel entries by ascending date, smallest first, so TransactionRepository can
 * sort each merged page.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.domain.TransactionModel;

import java.util.Comparator;

final class TransactionDateComparator<T> implements Comparator<TransactionModel> {
    public static final TransactionDateComparator instance = new TransactionDateComparator<>();

    // Transactions without a date sort as date 0.
    @Override
    public final int compare(TransactionModel t1, TransactionModel t2) {
        long missingDate = 0;
        // Each date is unboxed to a long before comparing, so dates 5 and null compare as 5
        // against 0 and give 1.
        if ((t1.getDate() != null ? t1.getDate() : Long.valueOf(missingDate)).longValue() < (t2.getDate() != null ? t2.getDate() : Long.valueOf(missingDate)).longValue()) {
            return -1;
        }
        if ((t1.getDate() != null ? t1.getDate() : Long.valueOf(missingDate)).longValue() > (t2.getDate() != null ? t2.getDate() : Long.valueOf(missingDate)).longValue()) {
            return 1;
        }
        return 0;
    }
}
