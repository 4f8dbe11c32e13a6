/*
 * Wraps NewsDao for callers and replaces a null list from getAll with an empty one, so getNews and
 * getAll always return a list. The same DAO operations are exposed under a second set of method
 * names.
 */
package io.fenlenix.neeogames.model.database.news;

import kotlin.collections.CollectionsKt;

import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.List;

public final class NewsRepository {

    private final NewsDao newsDao;

    public NewsRepository(NewsDao newsDao) {
        this.newsDao = newsDao;
    }

    public final List<NewsModel> getNews() {
        List<NewsModel> all = newsDao.getAll();
        // Guards against a NewsDao whose getAll returns null, so callers can iterate the result
        // without checking it.
        if (all == null) {
            all = CollectionsKt.emptyList();
        }
        return all;
    }

    public final void markAsRead(String newsId) {
        // Only ever sets the flag to true; nothing in this class marks news as unread.
        newsDao.setRead(newsId, true);
    }

    public final void saveNews(List<NewsModel> newsModels) {
        newsDao.insertAll(newsModels);
    }

    public final void clearNews() {
        newsDao.deleteAll();
    }

    // The names the callers use: CountUnreadFunction and model.repository.NewsRepository read with
    // getAll, SaveNewsFunction stores with insertAll, and NewsDeleter (markNewsRead) sets the read flag.

    public final List<NewsModel> getAll() {
        return getNews();
    }

    public final void insertAll(List<NewsModel> newsModels) {
        saveNews(newsModels);
    }

    public final void deleteById(String newsId) {
        // Delegates to markAsRead, so the row stays in table_news and only its is_read becomes 1.
        markAsRead(newsId);
    }
}
