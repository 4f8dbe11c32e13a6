/*
 * Deletes one news row by id from the local database, written as a two-argument Kotlin function;
 * the untyped invoke casts its arguments and returns Unit.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.database.NeeoDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class NewsDeleter extends Lambda implements Function2 {
    public static final NewsDeleter INSTANCE = new NewsDeleter();

    NewsDeleter() {
        // Arity 2 matches the Function2 contract.
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        invoke((String) o, (NeeoDatabase) o2);
        return Unit.INSTANCE;
    }

    public final void invoke(String id, NeeoDatabase database) {
        database.getNewsRepository().deleteById(id);
    }
}
