/*
 * Converts domain news records into display NewsModel objects, one for one and in input order.
 * toModels passes each element through toModel and returns the results as a separate list copy.
 */
package io.fenlenix.neeogames.model.mapper;

import io.fenlenix.neeogames.model.display.NewsModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AlertEntityMapper {

   private NewsModel toModel(io.fenlenix.neeogames.model.domain.NewsModel newsEntity) {
        long createdAt;
        // A creation time whose getter throws becomes 0, so one bad record does not stop the whole
        // collection from mapping; every other field is copied as it is.
        try {
            createdAt = newsEntity.getCreatedAt();
        } catch (Exception e) {
            createdAt = 0;
        }
       return new NewsModel(
                newsEntity.getNewsId(),
                createdAt,
                newsEntity.getNewsType(),
                newsEntity.getHead(),
                newsEntity.getShortText(),
                newsEntity.getFullText(),
                newsEntity.getMedia(),
                newsEntity.isRead()
        );
    }

    public List<NewsModel> toModels(Collection<io.fenlenix.neeogames.model.domain.NewsModel> alerts) {
        // collectionSizeOrDefault uses the collection's size, falling back to 10 only for a
        // non-Collection iterable, so the list is presized for a one-to-one map.
        List<NewsModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(alerts, 10));
        for (io.fenlenix.neeogames.model.domain.NewsModel alert : alerts) {
            models.add(toModel(alert));
        }
        return CollectionsKt.toList(models);
    }
}
