/*
 * Opens a fresh in-memory NeeoDatabase before each test and closes it after, so no rows carry over
 * between tests. news() builds rows that differ only in id, creation time and read flag, and
 * find() picks a row by id out of getAll(). The tests check what the DAOs keep on insert and on a
 * repeated id, and that clearing empties the tables.
 */
package io.fenlenix.neeogames.model.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import io.fenlenix.neeogames.model.database.news.NewsRepository;
import io.fenlenix.neeogames.model.database.sku.Sku;
import io.fenlenix.neeogames.model.database.sku.SkuRepository;
import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The news and sku tables of NeeoDatabase through their DAOs (the unread badge and the premium prices read them). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsAndSkuDaoTest {
    private NeeoDatabase database;

    @Before
    public void open() {
        // Room refuses queries on the main thread unless this is allowed, and the tests call the
        // DAOs directly from the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NeeoDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        database.close();
    }

    private static NewsModel news(String id, Long createdAt, boolean read) {
        // The title and full text are built from the id, so a row's fields can be traced back to
        // it.
        return new NewsModel(id, createdAt, "news", "Head " + id, "short", "full " + id, "media", read);
    }

    private static NewsModel find(List<NewsModel> all, String id) {
        for (NewsModel item : all) {
            if (id.equals(item.getNewsId())) {
                return item;
            }
        }
        // Returns null when the id is absent, so a later dereference fails the test.
        return null;
    }

    @Test
    public void newsRowsKeepTheirFieldsAndReadFlag() {
        NewsRepository news = database.getNewsRepository();
        assertTrue(news.getAll().isEmpty());
        news.insertAll(Arrays.asList(news("n1", 5L, false), news("n2", null, true)));
        news.deleteById("n1");

        List<NewsModel> all = news.getAll();
        assertEquals(2, all.size());
        NewsModel first = find(all, "n1");
        assertTrue(first.isRead());
        assertEquals(Long.valueOf(5L), first.getCreatedAt());
        assertEquals("full n1", first.getFullText());
        // A null creation time is kept as null, not turned into 0.
        assertNull(find(all, "n2").getCreatedAt());

        // Saving an id again replaces the row, read flag included.
        news.insertAll(Arrays.asList(news("n1", 6L, false)));
        assertFalse(find(news.getAll(), "n1").isRead());

        // clearAll empties the whole database, which includes the news table.
        database.clearAll();
        assertTrue(news.getAll().isEmpty());
    }

    @Test
    public void skuRowsAreReplacedByProductId() {
        SkuRepository skus = database.getSkuRepository();
        skus.insert(new Sku("month.purchase.premium", "$1"));
        // A second insert with the same product id replaces the first, so the monthly price ends
        // as "$2".
        skus.insert(new Sku("month.purchase.premium", "$2"));
        skus.addSku(new Sku("six_month.purchase.premium", "$9"));

        List<Sku> all = skus.getSkus();
        // The two rows are the monthly product and the six-month one added through addSku.
        assertEquals(2, all.size());
        for (Sku sku : all) {
            if (sku.getProductId().equals("month.purchase.premium")) {
                assertEquals("$2", sku.getPrice());
            }
        }
        skus.clearSkus();
        assertTrue(skus.getSkus().isEmpty());
    }
}
