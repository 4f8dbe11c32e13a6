/*
 * Turns a validated NewsResponse into a triple of its items, the pagination token and the unread
 * count. RemoteRepository.getNewsFromNetwork applies the shared INSTANCE after the body has been
 * unwrapped.
 */
package io.fenlenix.neeogames.application.repository;

import kotlin.Triple;

import io.reactivex.functions.Function;
import io.fenlenix.neeogames.application.api.response.NewsResponse;
import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.List;

final class GamesPageMapper<T, R> implements Function<NewsResponse, Triple<List<NewsModel>, String, Integer>> {
    @Override
    public final Triple<List<NewsModel>, String, Integer> apply(final NewsResponse it) {
        List<NewsModel> items = it.getItems();
        // Null items fail the Single with NullPointerException rather than producing an empty
        // page.
        if (items == null) {
            throw new NullPointerException();
        }

        String paginationToken = it.getPaginationToken();
        Integer unread = it.getUnread();
        // A missing unread count is reported as 0; unread 2 yields (items, token, 2).
        if (unread != null) {
            int unreadCount = unread.intValue();
            return new Triple(items, paginationToken, unreadCount);
        } else {
            return new Triple(items, paginationToken, 0);
        }
    }

    public static final GamesPageMapper INSTANCE = new GamesPageMapper();
}
