/*
 * Orders AlertModel objects by createdAt ascending, for sorting the merged cache in
 * AlertRepository.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.display.AlertModel;

import java.util.Comparator;

final class AlertTimeComparator<T> implements Comparator {

    public static final AlertTimeComparator INSTANCE = new AlertTimeComparator();

    public final int compareByTime(AlertModel o1, AlertModel o2) {
        // For example, createdAt 5 against 9 gives -1, so the older alert sorts first; equal times
        // give 0, which keeps the pair's existing order in a stable sort.
        return o1.getCreatedAt() < o2.getCreatedAt() ? -1 : (o1.getCreatedAt() > o2.getCreatedAt() ? 1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((AlertModel) o1, (AlertModel) o2);
    }
}
