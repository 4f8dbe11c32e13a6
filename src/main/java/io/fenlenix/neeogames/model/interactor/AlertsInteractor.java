package io.fenlenix.neeogames.model.interactor;

import b.n;

import io.a.b_2;
import io.a.l;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.display.AlertModel;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.security.AlertFilter;
import io.fenlenix.neeogames.screen.ui2.AppUtils;

import java.util.List;
import java.util.concurrent.Callable;

public final class AlertsInteractor {

    private final UserPreferences prefs;

    private final AlertRepository alertsRepository;

    private final AlertFilter alertsService;

    public AlertsInteractor(UserPreferences prefs, AlertRepository alertsRepository, AlertFilter alertsService) {
        this.prefs = prefs;
        this.alertsRepository = alertsRepository;
        this.alertsService = alertsService;
    }

    /**
     * Sends the token only when AppUtils reports an authorized user. Otherwise it logs and
     * updateToken is never called.
     */
    public final b_2 notifyIfAuthorized(final String token) {
        b_2 completable = AppUtils.isUserAuthorized(prefs)
                .c((io.a.d.f_2) new io.a.d.f_2<Boolean, io.a.f_2>() {
                    @Override
                    public final io.a.f_2 a(Boolean authorized) {
                        b_2 result;
                        if (authorized) {
                            result = alertsRepository.updateToken(token);
                        } else {
                            g.a.a_2.c("User isn't authorized!");
                            result = b_2.a();
                        }
                        return (io.a.f_2) result;
                    }
                });
        return completable;
    }

    public final l<n<List<AlertModel>, String, Integer>> getAlerts() {
        return this.alertsRepository.getAlerts();
    }

    /**
     * Delegates to refreshAlerts. No alert list is sent from here.
     */
    public final b_2 markAllAlertsRead() {
        return this.alertsRepository.refreshAlerts();
    }

    /**
     * alertId is captured so the local markAlertRead uses the same id that went to
     * notifyAlertRead.
     */
    public final b_2 markAlertRead(final String alertId) {
        b_2 completable = this.alertsRepository.notifyAlertRead(alertId)
                .b((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        alertsRepository.markAlertRead(alertId);
                    }
                });
        return completable;
    }

    /**
     * Of the triple from getAlerts, only the list component is used. The String and Integer are
     * dropped.
     */
    public final b_2 notifyUnreadAlerts() {
        b_2 completable = this.alertsRepository.getAlerts()
                .a((io.a.d.f_2) new io.a.d.f_2<n<List<AlertModel>, String, Integer>, b_2>() {
                    @Override
                    public final b_2 a(n<List<AlertModel>, String, Integer> it) {
                        return sendUnreadAlerts(it.a());
                    }
                });
        return completable;
    }

    // Filters the unread alerts off the IO-free callable and notifies them, completing at once when none are left
    private final b_2 sendUnreadAlerts(final List<AlertModel> alerts) {
        b_2 completable = new io.a.e.e.f.j<List<AlertModel>>(new Callable<List<AlertModel>>() {
                    @Override
                    public List<AlertModel> call() {
                        return alertsService.filterUnread(alerts);
                    }
                })
                .c((io.a.d.f_2) new io.a.d.f_2<List<AlertModel>, io.a.f_2>() {
                    @Override
                    public final io.a.f_2 a(List<AlertModel> it) {
                        b_2 result;
                        // An empty filtered list skips notifyAndMarkRead, so no request is sent
                        // for zero alerts.
                        if (it.isEmpty()) {
                            g.a.a_2.c("Unread alerts list is empty");
                            result = b_2.a();
                        } else {
                            result = notifyAndMarkRead(it);
                        }
                        return (io.a.f_2) result;
                    }
                });
        return completable;
    }

    /**
     * The same list instance goes to notifyAlertsRead and markAlertsRead, so remote and local
     * marking cover identical alerts.
     */
    private final b_2 notifyAndMarkRead(final List<AlertModel> unreadAlerts) {
        b_2 completable = this.alertsRepository.notifyAlertsRead(unreadAlerts)
                .b((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        alertsRepository.markAlertsRead(unreadAlerts);
                    }
                });
        return completable;
    }
}
