/*
 * Turns a validated alerts-history response into a triple of the alert list, the pagination token
 * and the unread count. RemoteRepository.alertsFromNetwork applies the shared INSTANCE after
 * responseConverter has unwrapped the body.
 */
package io.fenlenix.neeogames.application.repository;

import kotlin.Triple;

import io.reactivex.functions.Function;
import io.fenlenix.neeogames.application.api.response.AlertsHistoryResponse;
import io.fenlenix.neeogames.model.domain.AlertModel;

import java.util.List;

final class AlertsPageMapper<T, R> implements Function<AlertsHistoryResponse, Triple<List<AlertModel>, String, Integer>> {
    @Override
    public final Triple<List<AlertModel>, String, Integer> apply(final AlertsHistoryResponse it) {
        List<AlertModel> list = it.getList();
        // A missing list fails the surrounding Single with NullPointerException instead of
        // emitting an empty page.
        if (list == null) {
            throw new NullPointerException();
        }

        String paginationToken = it.getPaginationToken();
        Integer unread = it.getUnread();
        // An absent unread count becomes 0, so the third element is never null; unread 5 gives
        // (list, token, 5).
        if (unread != null) {
            int unreadCount = unread.intValue();
            return new Triple(list, paginationToken, unreadCount);
        } else {
            return new Triple(list, paginationToken, 0);
        }
    }

    public static final AlertsPageMapper INSTANCE = new AlertsPageMapper();
}
