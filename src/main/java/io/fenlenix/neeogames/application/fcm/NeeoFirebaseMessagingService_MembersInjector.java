package io.fenlenix.neeogames.application.fcm;

import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;

/**
 * The members-injector AppComponent calls for NeeoFirebaseMessagingService, under the name it
 * calls; each method hands the value to ServiceDependencyInjector.
 */
public final class NeeoFirebaseMessagingService_MembersInjector {
    private NeeoFirebaseMessagingService_MembersInjector() {
    }

    public static void injectConfigInteractor(NeeoFirebaseMessagingService instance, PushInteractor value) {
        ServiceDependencyInjector.setPrimaryDependency(instance, value);
    }

    public static void injectPreferencesInteractor(NeeoFirebaseMessagingService instance, GuestCredentials value) {
        ServiceDependencyInjector.setSecondaryDependency(instance, value);
    }
}
