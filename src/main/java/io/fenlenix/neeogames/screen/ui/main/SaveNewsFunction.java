package io.fenlenix.neeogames.screen.ui.main;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.model.domain.NewsEntity;
import io.fenlenix.neeogames.model.domain.display.NewsModel;
import io.fenlenix.neeogames.screen.ui2.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class SaveNewsFunction extends Lambda implements Function2<List<? extends NewsModel>, NeeoDatabase, Unit> {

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
        Collection<NewsEntity> entities = new ArrayList<>(CollectionsKt.a(news, 10));

        for (NewsModel item : news) {
            entities.add(item.toEntity());
        }

        List<NewsEntity> entityList = (List<NewsEntity>) entities;
        ImageLoader imageLoader = new ImageLoader();

        // Media of every entry is preloaded before the entries are stored
        for (NewsEntity entity : entityList) {
            imageLoader.preload((Context) NeeoApplication.Companion.getInstance(), entity.getMedia());
        }
        requester.getNewsRepository().insertAll(entityList);
    }

    static {
        instance = new SaveNewsFunction();
    }
}
