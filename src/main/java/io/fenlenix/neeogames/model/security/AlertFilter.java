/*
 * Filters a list of AlertModel down to the entries whose isRead() is false, keeping their order;
 * filterUnread is only a second entry point to filterVisible.
 */
package io.fenlenix.neeogames.model.security;

import app.jvm.collections.j;

import kotlin.collections.CollectionsKt;

import io.fenlenix.neeogames.model.display.AlertModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AlertFilter {
    public final List<AlertModel> filterVisible(List<AlertModel> alerts) {
        j.b(alerts, "alerts");
        // Empty input returns the read-only Kotlin empty list instead of a new ArrayList, so
        // callers should not add to the result.
        if (alerts.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        Iterable receiver = (Iterable) alerts;
        Collection destination = new ArrayList();
        Iterator iterator = receiver.iterator();
        while (iterator.hasNext()) {
            Object element;
            Object it = element = iterator.next();
            // Read alerts are dropped: for [read, unread, read] the result holds only the middle
            // alert.
            if (!((AlertModel) it).isRead()) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    public final List<AlertModel> filterUnread(List<AlertModel> alerts) {
        return filterVisible(alerts);
    }
}
