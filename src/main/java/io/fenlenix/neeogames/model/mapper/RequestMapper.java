/*
 * Converts raw alerts into display alerts. convertAll sends each entity through convert, which
 * reads the timestamp and watched flag with defaults and picks the display alert type with
 * requestTypeOf; the input order is kept.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RequestMapper {

    /**
     * An alert is RequestKey only when it has data and its type string equals ask_key.toString();
     * null data, or any other type including null, gives General.
     */
    private final io.fenlenix.neeogames.model.domain.display.AlertModel.AlertType requestTypeOf(String alertType, io.fenlenix.neeogames.model.domain.AlertModel.Data data) {

        if (data == null) {
            return io.fenlenix.neeogames.model.domain.display.AlertModel.AlertType.General;
        }
        return Intrinsics.areEqual(alertType, io.fenlenix.neeogames.model.domain.AlertModel.AlertType.ask_key.toString()) ?
                io.fenlenix.neeogames.model.domain.display.AlertModel.AlertType.RequestKey : io.fenlenix.neeogames.model.domain.display.AlertModel.AlertType.General;

    }

    private final io.fenlenix.neeogames.model.domain.display.AlertModel convert(io.fenlenix.neeogames.model.domain.AlertModel request) {
        // A null createdAt, or an exception while reading it, leaves 0.
        long createdAt = 0L;
        try {
            Long timestamp = request.getCreatedAt();
            createdAt = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
        }

        Boolean watched = request.getWatched();
        // A null watched flag counts as true.
        io.fenlenix.neeogames.model.domain.display.AlertModel converted = new io.fenlenix.neeogames.model.domain.display.AlertModel(request.getUid(), this.requestTypeOf(request.getAlertType(), request.getData()), createdAt, request.getTitle(), request.getDescription(), watched != null ? watched.booleanValue() : true, request.getData());
        return converted;
    }

    public final List<io.fenlenix.neeogames.model.domain.display.AlertModel> convertAll(Collection<io.fenlenix.neeogames.model.domain.AlertModel> entities) {
        // There is no null branch, so entities must be non-null: it is iterated and its size is
        // read.
        Iterable<io.fenlenix.neeogames.model.domain.AlertModel> iterable = entities;
        Collection<io.fenlenix.neeogames.model.domain.display.AlertModel> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (io.fenlenix.neeogames.model.domain.AlertModel entity : iterable) {
            converted.add(this.convert(entity));
        }
        return CollectionsKt.toCollection(converted, new ArrayList<io.fenlenix.neeogames.model.domain.display.AlertModel>(entities.size()));
    }
}
