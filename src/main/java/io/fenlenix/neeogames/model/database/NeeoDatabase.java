/*
 * Declares the app's Room database with two DAOs, hands out one process-wide instance, and wraps
 * each DAO in a repository built on first use. Callers obtain the database through
 * Companion.getDatabase or getInstance, then its repositories; clearAll empties both tables
 * through them, and NeeoDatabase_Impl supplies the DAO methods.
 */
package io.fenlenix.neeogames.model.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.database.news.NewsDao;
import io.fenlenix.neeogames.model.database.news.NewsRepository;
import io.fenlenix.neeogames.model.database.sku.SkuDao;
import io.fenlenix.neeogames.model.database.sku.SkuRepository;

public abstract class NeeoDatabase extends RoomDatabase {
    /**
     * Holds the NewsRepository, made on the first getNewsRepository call; Kotlin's lazy defaults
     * to synchronized mode, so concurrent first calls share one instance.
     */
    private final Lazy newsDaoHolder;
    private final Lazy skuDaoHolder;

    private static volatile NeeoDatabase instance;

    public abstract NewsDao newsDao();
    public abstract SkuDao skuDao();

    /**
     * Only registers factories here; the abstract DAO getters run when a repository getter first
     * asks, not during construction.
     */
    public NeeoDatabase() {
        newsDaoHolder = LazyKt.lazy(new kotlin.jvm.functions.Function0<NewsRepository>() {
            @Override
            public NewsRepository invoke() {
                return new NewsRepository(newsDao());
            }
        });

        skuDaoHolder = LazyKt.lazy(new kotlin.jvm.functions.Function0<SkuRepository>() {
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
        public final NeeoDatabase getDatabase() {
            // The volatile field is read once into a local, and the lock is taken only while no
            // instance exists; the second check under the lock stops two racing threads from each
            // building a database.
            NeeoDatabase instance = NeeoDatabase.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = NeeoDatabase.instance;
                    if (instance == null) {
                        // Needs NeeoApplication running for the context; with destructive
                        // migration, Room drops and recreates the tables, losing their rows, when
                        // no migration reaches the stored version.
                        RoomDatabase build = Room.databaseBuilder((Context) NeeoApplication.Companion.getInstance(), NeeoDatabase.class, "neeo_database").fallbackToDestructiveMigration()
                                .addCallback(new DatabaseCallback())
                                .build();

                        instance = (NeeoDatabase) build;
                        NeeoDatabase.instance = instance;
                    }
                }
            }

            return instance;
        }

        /**
         * The name the callers (repositories, view models, SingleExecutor jobs) ask for the database by.
         */
        public final NeeoDatabase getInstance() {
            return getDatabase();
        }
    }

    /**
     * Only logs; Room calls these when it actually opens the file, not when build returns.
     */
    private static final class DatabaseCallback extends RoomDatabase.Callback {
        @Override
        public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            super.onCreate(db);
            timber.log.Timber.d("Database created");
        }

        @Override
        public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
            super.onOpen(db);
            timber.log.Timber.d("Database opened");
        }

        @Override
        public void onDestructiveMigration(androidx.sqlite.db.SupportSQLiteDatabase db) {
            super.onDestructiveMigration(db);
            timber.log.Timber.d("Database migrated");
        }
    }

    public final NewsRepository getNewsRepository() {
        return (NewsRepository)this.newsDaoHolder.getValue();
    }
    public final SkuRepository getSkuRepository() {
        return (SkuRepository)this.skuDaoHolder.getValue();
    }

    /**
     * Clears news first, then SKUs; if the first call throws, the SKU table is left as it was.
     */
    public final void clearAll() {
        this.getNewsRepository().clearNews();
        this.getSkuRepository().clearSkus();
    }
}
