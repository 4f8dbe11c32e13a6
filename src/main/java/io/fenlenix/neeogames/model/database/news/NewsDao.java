/*
 * Declares the news table operations on top of ResultCallback, whose single-item callback the
 * implementation turns into an insert.
 */
package io.fenlenix.neeogames.model.database.news;

import io.fenlenix.neeogames.model.database.ResultCallback;
import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.List;

public abstract class NewsDao extends ResultCallback<NewsModel> {

    public abstract List<NewsModel> getAll();

    public abstract void setRead(String newsId, boolean isRead);

    public abstract void insertAll(List<NewsModel> newsModels);

    public abstract void deleteAll();
}
