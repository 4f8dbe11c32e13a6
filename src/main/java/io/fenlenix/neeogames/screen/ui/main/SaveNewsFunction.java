/*
 * Stores a list of display news models. Each item is turned into a database entity, and a new
 * image loader preloads every entity's media with the application as Context. The whole list is
 * then inserted through the news repository in one call, via a single shared function instance.
 */
package io.fenlenix.neeogames.screen.ui.main;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.display.NewsModel;
import io.fenlenix.neeogames.screen.ui2.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class SaveNewsFunction extends Lambda<Unit> implements Function2<List<? extends NewsModel>, NeeoDatabase, Unit> {

    public static final SaveNewsFunction instance;

    SaveNewsFunction() {
        super(2);
    }

    @Override
    public Unit invoke(List<? extends NewsModel> request, NeeoDatabase requester) {
        save(request, requester);
        return Unit.INSTANCE;
    }

    public final void save(List<? extends NewsModel> request, NeeoDatabase requester) {
        Iterable<? extends NewsModel> news = request;
        // The capacity is the list's size, for example 5 for five items; 10 is only the fallback
        // for an iterable that is not a Collection.
        Collection<io.fenlenix.neeogames.model.domain.NewsModel> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(news, 10));

        for (NewsModel item : news) {
            entities.add(item.toEntity());
        }

        // The cast holds because entities was built as an ArrayList.
        List<io.fenlenix.neeogames.model.domain.NewsModel> entityList = (List<io.fenlenix.neeogames.model.domain.NewsModel>) entities;
        ImageLoader imageLoader = new ImageLoader();

        // Media of every entry is preloaded before the entries are stored
        for (io.fenlenix.neeogames.model.domain.NewsModel entity : entityList) {
            imageLoader.preload((Context) NeeoApplication.Companion.getInstance(), entity.getMedia());
        }
        // An empty request preloads nothing and passes an empty list to insertAll.
        requester.getNewsRepository().insertAll(entityList);
    }

    static {
        instance = new SaveNewsFunction();
    }
}
