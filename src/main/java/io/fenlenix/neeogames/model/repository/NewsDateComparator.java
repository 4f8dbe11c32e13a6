/*
 * Orders news by creation time, newest first, by negating each timestamp before an ascending
 * compare; an element that is not a NewsModel throws ClassCastException.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.display.NewsModel;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders news newest first.
 */
public final class NewsDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // For example, times 100 and 200 become -100 and -200, so the news at 200 sorts first.
        return ComparisonsKt.compareValues(Long.valueOf(-((NewsModel) first).getCreatedAt()),
                Long.valueOf(-((NewsModel) second).getCreatedAt()));
    }
}
