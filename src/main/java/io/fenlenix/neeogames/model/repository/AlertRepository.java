/*
 * Keeps an in-memory, deduplicated, time-sorted list of alerts fetched page by page from
 * RemoteRepository, and publishes it through a BehaviorSubject together with the latest scroll id
 * and total count. getAlerts(offset) fetches a page and merges it into the cache under cacheLock.
 * observeAlerts triggers a first fetch only when the subject has never emitted, then streams the
 * subject. Read marks are either sent to the server (notify and dismiss calls) or applied in place
 * to the cached objects and re-emitted. clearCache discards both the cache and the subject.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.display.AlertModel;
import io.fenlenix.neeogames.model.mapper.RequestMapper;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public final class AlertRepository {

    private final RemoteRepository remoteDataSource;

    /**
     * Holds the merged list, the last scroll id and the total. It is null until the first page is
     * merged, and again after clearCache.
     */
    private Triple<List<AlertModel>, String, Integer> cachedAlerts;
    /**
     * Replaced by clearCache, so an Observable taken from observeAlerts before that stays attached
     * to the old subject.
     */
    private BehaviorSubject<Triple<List<AlertModel>, String, Integer>> alertsLiveData;
    private final Object cacheLock = new Object();

    public AlertRepository(RemoteRepository remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
        alertsLiveData = BehaviorSubject.create();
    }

    private Triple<List<AlertModel>, String, Integer> mergeAlerts(
            List<AlertModel> cachedAlerts,
            List<io.fenlenix.neeogames.model.domain.AlertModel> onlineAlerts,
            int total,
            String scrollId
    ) {
        ArrayList<AlertModel> alerts = new ArrayList<>();

        // Cached alerts go first so that, on duplicate ids, the cached object, with any read flag
        // set locally, wins over the freshly fetched copy.
        final List<AlertModel> allAlerts = new ArrayList<>();
        if (cachedAlerts != null) {
            allAlerts.addAll(cachedAlerts);
        }
        allAlerts.addAll(new RequestMapper().convertAll(onlineAlerts));

        final HashSet<String> uniqueIds = new HashSet<>();


        // HashSet.add returns false for an id already seen, so the filter keeps only the first
        // occurrence of each id. For example, cached [A, B] plus online [B, C] yields A, the
        // cached B, and C.
        alerts.addAll(allAlerts.stream().filter(alertModel -> uniqueIds.add(alertModel.getAlertId())).collect(Collectors.toList()));
        // Sorts ascending by creation time, so the oldest alert comes first.
        CollectionsKt.sortWith(alerts, AlertTimeComparator.INSTANCE);
        // The scroll id and total come from the newest page only and replace the previous ones.
        return new Triple<>(alerts, scrollId, total);
    }

    /**
     * Merges the fetched page into the cache and emits the result
     */
    private Completable refreshAlertsFrom(List<io.fenlenix.neeogames.model.domain.AlertModel> onlineAlerts, String scrollId, int total) {
        return new CompletableFromAction(() -> {
            // Locks on cacheLock, as the markCached methods and clearCache do, so a merge and a
            // read-flag edit never interleave.
            synchronized (cacheLock) {
                // The action runs only on subscription, which here happens after the page has
                // arrived through flatMapCompletable.
                cachedAlerts = mergeAlerts(cachedAlerts != null ? cachedAlerts.getFirst() : null, onlineAlerts, total, scrollId);
                alertsLiveData.onNext(cachedAlerts);
            }
        });
    }

    private Completable refreshAll() {
        return getAlerts(null);
    }

    // The names AlertsInteractor calls this repository by: updateToken loads the page after the
    // given token, getAlerts() observes, and the notify/mark pairs are the remote and cached read marks.

    public Completable updateToken(String offset) {
        return getAlerts(offset);
    }

    public Observable<Triple<List<AlertModel>, String, Integer>> getAlerts() {
        return observeAlerts();
    }

    public Completable refreshAlerts() {
        return refresh();
    }

    public Completable notifyAlertRead(String alertId) {
        return dismissAlert(alertId);
    }

    public void markAlertRead(String alertId) {
        markCachedAlertRead(alertId);
    }

    public Completable notifyAlertsRead(List<AlertModel> unreadAlerts) {
        return markAsRead(unreadAlerts);
    }

    public void markAlertsRead(List<AlertModel> alerts) {
        markCachedAsRead(alerts);
    }

    public Completable getAlerts(String offset) {
        // The page Triple carries the alerts, the next scroll id and the total, in that order;
        // refresh and refreshAll pass null as the offset.
        return remoteDataSource.getRequests(offset).flatMapCompletable(pageWithNext -> refreshAlertsFrom(pageWithNext.getFirst(), pageWithNext.getSecond(), pageWithNext.getThird()));
    }

    public Completable markAsRead(List<AlertModel> unreadAlerts) {
        return remoteDataSource.markAlertsRead(unreadAlerts);
    }

    private Observable<Triple<List<AlertModel>, String, Integer>> getAlertsData() {
        return alertsLiveData.hide();
    }

    public Observable<Triple<List<AlertModel>, String, Integer>> observeAlerts() {
        // hasValue is read at subscription time. If the subject has emitted before, no request is
        // made and the subscriber just gets the latest value replayed; otherwise the first page is
        // fetched first, and a failed fetch ends the stream with an error before any value.
        return Single
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return alertsLiveData.hasValue();
                    }
                })
                .flatMapCompletable((Boolean alertsHasValue) -> (alertsHasValue)
                        ? Completable.complete()
                        : refreshAll())
                .andThen(getAlertsData());
    }

    public Completable refresh() {
        return getAlerts(null);
    }

    public Completable dismissAlert(String alertId) {
        return remoteDataSource.markAlertRead(alertId);
    }

    /**
     * Manually updates data in cache
     */
    public void markCachedAsRead(List<AlertModel> alerts) {
        // Each requested id marks the first cached alert with that id, unless it is a RequestKey
        // alert, which stays unread here. Objects are mutated in place, so lists already emitted
        // see the change too, and the re-emit happens even when nothing matched.
        synchronized (cacheLock) {
            if (cachedAlerts != null) {
                for (AlertModel alert : alerts) {
                    for (AlertModel cachedAlert : cachedAlerts.getFirst()) {
                        if (Intrinsics.areEqual((Object) cachedAlert.getAlertId(), (Object) alert.getAlertId())
                                && cachedAlert.getAlertType() != AlertModel.AlertType.RequestKey) {
                            cachedAlert.setRead(true);
                            break;
                        }
                    }
                }

                alertsLiveData.onNext(cachedAlerts);
            }
        }
    }

    /**
     * Drops the cached alerts and starts a new subject
     */
    public void clearCache() {
        synchronized (cacheLock) {
            cachedAlerts = null;
            // The new subject has no value, so the next observeAlerts subscription fetches the
            // first page again.
            alertsLiveData = BehaviorSubject.create();
        }
    }

    public void markCachedAlertRead(String alertId) {
        synchronized (cacheLock) {
            // Unlike markCachedAsRead, this marks any alert type, including RequestKey. With no
            // cache, nothing is emitted.
            if (cachedAlerts != null) {
                AlertModel cachedAlert = null;
                for (AlertModel i : cachedAlerts.getFirst()) {
                    if (Intrinsics.areEqual((Object) i.getAlertId(), (Object) alertId)) {
                        cachedAlert = i;
                        break;
                    }
                }
                if (cachedAlert != null) {
                    cachedAlert.setRead(true);
                }

                alertsLiveData.onNext(cachedAlerts);
            }
        }
    }
}
