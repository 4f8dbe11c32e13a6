package io.fenlenix.neeogames.model.interactor;

import b.j_2;

import io.a.b_2;
import io.a.p;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.repository.PushRepository;

import java.util.List;

/**
 * Holds two subjects seeded in the constructor from repository state. Later values come from
 * setEnabled and the push enable/disable callbacks.
 */
public final class PushInteractor {

    private final io.a.j.b_2<Boolean> pushEnabledSubject;

    private final io.a.j.b_2<Boolean> enabledSubject;

    private final PushRepository appDataRepository;

    public PushInteractor(PushRepository appDataRepository) {
        this.appDataRepository = appDataRepository;
        io.a.j.b_2<Boolean> create = io.a.j.b_2.j();
        this.enabledSubject = create;
        io.a.j.b_2<Boolean> create2 = io.a.j.b_2.j();
        this.pushEnabledSubject = create2;
        // enabledSubject starts from isPromptShown, while pushEnabledSubject starts from
        // isPushEnabled.
        this.enabledSubject.b_(this.appDataRepository.isPromptShown());
        this.pushEnabledSubject.b_(this.appDataRepository.isPushEnabled());
    }

    public final p<List<CountryModel>> observeSubscriptions() {
        return this.appDataRepository.getCountryItems();
    }

    /**
     * Fire-and-forget: the caller gets nothing back. Success and failure are only logged by
     * TokenUpdatedAction and TokenUpdateErrorConsumer.
     */
    public final void updateFcmToken(String token) {
        // When b.f.b.j.a reports the stored and new token match, no request is made.
        if (b.f.b.j.a((Object) this.appDataRepository.getToken(), (Object) token)) {
            g.a.a_2.c("Token is same!");
        } else {
            this.appDataRepository.setFcmToken(token)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a((io.a.d.a_2) TokenUpdatedAction.INSTANCE, (io.a.d.e_2) TokenUpdateErrorConsumer.INSTANCE);
        }
    }

    public final void setEnabled(boolean enabled) {
        this.appDataRepository.setPushEnabled(enabled);
        this.enabledSubject.b_(enabled);
    }

    private final b_2 enablePush() {
        b_2 completable = this.appDataRepository.enablePushNotifications()
                .b((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        pushEnabledSubject.b_(true);
                    }
                });
        return completable;
    }

    private final b_2 disablePush() {
        b_2 completable = appDataRepository.deleteFcmToken().b((io.a.d.a_2) new io.a.d.a_2() {
            @Override
            public final void a() {
                pushEnabledSubject.b_(false);
            }
        });
        return completable;
    }

    /**
     * Turning push off calls deleteFcmToken rather than a separate disable request.
     */
    public final b_2 setPushEnabled(boolean enabled) {
        return enabled ? enablePush() : disablePush();
    }

    public final p<j_2<String, String>> observeConfig() {
        return appDataRepository.getCountryNames();
    }

    /**
     * Returns the subject itself, so holders can also emit into it.
     */
    public final io.a.j.b_2<Boolean> getPushEnabledSubject() {
        return this.pushEnabledSubject;
    }

    public final io.a.j.b_2<Boolean> getEnabledSubject() {
        return this.enabledSubject;
    }
}
