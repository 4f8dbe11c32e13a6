package io.fenlenix.neeogames.model.database;

import android.content.Context;

import androidx.room.i;
import androidx.room.j;

import b.e_2;
import b.f_2;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.database.news.NewsDao;
import io.fenlenix.neeogames.model.database.news.NewsRepository;
import io.fenlenix.neeogames.model.database.sku.SkuDao;
import io.fenlenix.neeogames.model.database.sku.SkuRepository;

/**
 * App database with news and sku tables. getDatabase keeps one shared instance in the volatile
 * field.
 */
public abstract class NeeoDatabase extends j {
    private final e_2 newsDaoHolder;
    private final e_2 skuDaoHolder;

    private static volatile NeeoDatabase instance;

    public abstract NewsDao newsDao();
    public abstract SkuDao skuDao();

    public NeeoDatabase() {
        // newsDao() is abstract here. NeeoDatabase_Impl supplies it, and the holder calls it from
        // invoke().
        newsDaoHolder = f_2.a(new b.f.a.a_2<NewsRepository>() {
            @Override
            public NewsRepository invoke() {
                return new NewsRepository(newsDao());
            }
        });

        skuDaoHolder = f_2.a(new b.f.a.a_2<SkuRepository>() {
            @Override
            public SkuRepository invoke() {
                return new SkuRepository(skuDao());
            }
        });
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
        /**
         * Returns the shared instance, building it with DatabaseCallback on the first call.
         */
        public final NeeoDatabase getDatabase() {
            // A local copy reads the volatile field once on the fast path.
            NeeoDatabase instance = NeeoDatabase.instance;
            if (instance == null) {
                synchronized (this) {
                    j build = i.a((Context) NeeoApplication.Companion.getInstance(), NeeoDatabase.class, "neeo_database").a()
                            .a(new DatabaseCallback())
                            .b();

                    instance = (NeeoDatabase) build;
                    NeeoDatabase.instance = instance;
                }
            }

            return instance;
        }
    }

    /**
     * Only logs the lifecycle calls, each after the super call. NeeoDatabase_Impl invokes a, b and
     * c on it.
     */
    private static final class DatabaseCallback extends j.b_2 {
        @Override
        public void a(androidx.j.a.b_2 db) {
            super.a(db);
            g.a.a_2.a("Database created");
        }

        @Override
        public void b(androidx.j.a.b_2 db) {
            super.b(db);
            g.a.a_2.a("Database opened");
        }

        @Override
        public void c(androidx.j.a.b_2 db) {
            super.c(db);
            g.a.a_2.a("Database migrated");
        }
    }

    public final NewsRepository getNewsRepository() {
        return (NewsRepository)this.newsDaoHolder.a();
    }
    public final SkuRepository getSkuRepository() {
        return (SkuRepository)this.skuDaoHolder.a();
    }

    /**
     * Clears news first, then skus, both through their repositories.
     */
    public final void clearAll() {
        this.getNewsRepository().clearNews();
        this.getSkuRepository().clearSkus();
    }
}
