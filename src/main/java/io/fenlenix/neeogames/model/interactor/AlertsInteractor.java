/*
 * Coordinates alert work between user preferences, AlertRepository and AlertFilter, returning Rx
 * streams that do nothing until subscribed. Loading a page checks authorization first and sends
 * the token only for an authorized user. Marking read calls the repository's notify method first
 * and its local mark method only after that completes. markAlertsRead takes one snapshot of the
 * cached alerts, filters it down to unread ones and sends them as one batch, completing at once
 * when none are left.
 */
package io.fenlenix.neeogames.model.interactor;

import kotlin.Triple;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.display.AlertModel;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.security.AlertFilter;
import io.fenlenix.neeogames.screen.ui2.AppUtils;

import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

public final class AlertsInteractor {

    private final UserPreferences prefs;

    private final AlertRepository alertsRepository;

    private final AlertFilter alertsService;

    public AlertsInteractor(UserPreferences prefs, AlertRepository alertsRepository, AlertFilter alertsService) {
        this.prefs = prefs;
        this.alertsRepository = alertsRepository;
        this.alertsService = alertsService;
    }

    public final Completable loadAlertsPage(final String token) {
        // An unauthorized user gets a completed Completable with a warning, not an error, so
        // subscribers see success while no token is sent.
        Completable completable = AppUtils.isUserAuthorized(prefs)
                .flatMapCompletable((Function) new Function<Boolean, CompletableSource>() {
                    @Override
                    public final CompletableSource apply(Boolean authorized) {
                        Completable result;
                        if (authorized) {
                            result = alertsRepository.updateToken(token);
                        } else {
                            Timber.w("User isn't authorized!");
                            result = Completable.complete();
                        }
                        return (CompletableSource) result;
                    }
                });
        return completable;
    }

    public final Observable<Triple<List<AlertModel>, String, Integer>> getAlerts() {
        return this.alertsRepository.getAlerts();
    }

    public final Completable refreshAlerts() {
        return this.alertsRepository.refreshAlerts();
    }

    public final Completable markAlertRead(final String alertId) {
        // doOnComplete runs the local mark only after notifyAlertRead succeeds; if the notify call
        // errors, markAlertRead is never called and the error reaches the subscriber.
        Completable completable = this.alertsRepository.notifyAlertRead(alertId)
                .doOnComplete((Action) new Action() {
                    @Override
                    public final void run() {
                        alertsRepository.markAlertRead(alertId);
                    }
                });
        return completable;
    }

    public final Completable markAlertsRead() {
        Completable completable = this.alertsRepository.getAlerts()
                // The alerts shown now, once: the cache re-emits after each marking and keeps
                // ask-key alerts unread, so following it would send them again without end.
                .take(1)
                .flatMapCompletable((Function) new Function<Triple<List<AlertModel>, String, Integer>, Completable>() {
                    @Override
                    public final Completable apply(Triple<List<AlertModel>, String, Integer> it) {
                        // Only the first element of the triple, the alert list, is used; the
                        // String and Integer are ignored.
                        return sendUnreadAlerts(it.getFirst());
                    }
                });
        return completable;
    }

    // Filters the unread alerts off the IO-free callable and notifies them, completing at once when none are left
    private final Completable sendUnreadAlerts(final List<AlertModel> alerts) {
        // The filter runs lazily when the chain is subscribed, and its result decides whether any
        // notify call is made at all.
        Completable completable = new SingleFromCallable<List<AlertModel>>(new Callable<List<AlertModel>>() {
                    @Override
                    public List<AlertModel> call() {
                        return alertsService.filterUnread(alerts);
                    }
                })
                .flatMapCompletable((Function) new Function<List<AlertModel>, CompletableSource>() {
                    @Override
                    public final CompletableSource apply(List<AlertModel> it) {
                        Completable result;
                        // Example: if filterUnread keeps none of three alerts, the chain completes
                        // at once with a warning; if it keeps two, both are sent together in a
                        // single notifyAlertsRead call.
                        if (it.isEmpty()) {
                            Timber.w("Unread alerts list is empty");
                            result = Completable.complete();
                        } else {
                            result = notifyAndMarkRead(it);
                        }
                        return (CompletableSource) result;
                    }
                });
        return completable;
    }

    private final Completable notifyAndMarkRead(final List<AlertModel> unreadAlerts) {
        Completable completable = this.alertsRepository.notifyAlertsRead(unreadAlerts)
                .doOnComplete((Action) new Action() {
                    @Override
                    public final void run() {
                        // Same order as markAlertRead: markAlertsRead runs only after the batch
                        // notify completes, so a failed request skips the local update for the
                        // whole batch.
                        alertsRepository.markAlertsRead(unreadAlerts);
                    }
                });
        return completable;
    }
}
