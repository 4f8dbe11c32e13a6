/*
 * Counts the news entries in the database that are not marked read, as a two-argument function
 * whose first argument is ignored. One shared instance is created when the class loads.
 */
package io.fenlenix.neeogames.screen.ui.main;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.Collection;

final class CountUnreadFunction extends Lambda<Integer> implements Function2<Unit, NeeoDatabase, Integer> {

    public static final CountUnreadFunction instance;

    CountUnreadFunction() {
        super(2);
    }

    // Counts the stored news entries that are not read yet
    public final int count(Unit ignored, NeeoDatabase database) {
        Iterable<NewsModel> news = database.getNewsRepository().getAll();
        boolean isCollection = news instanceof Collection;
        int unread = 0;
        // An empty collection skips the loop, while an iterable that is not a Collection is always
        // walked.
        if (!isCollection || !((Collection) news).isEmpty()) {
            for (NewsModel entity : news) {
                // The count grows only on unread entries. If it wraps past Integer.MAX_VALUE to a
                // negative value, throwCountOverflow throws instead of a wrong count being
                // returned.
                if (!entity.isRead() && ++unread < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }

        return unread;
    }

    @Override
    public Integer invoke(Unit ignored, NeeoDatabase database) {
        return count(ignored, database);
    }

    static {
        instance = new CountUnreadFunction();
    }
}
