/*
 * Assigns the two interactor fields of a given NeeoFirebaseMessagingService instance from outside
 * the service, using one static method per field and no checks on the arguments passed in.
 */
package io.fenlenix.neeogames.application.fcm;

import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import io.fenlenix.neeogames.model.interactor.PushInteractor;

public final class ServiceDependencyInjector {

    public static void setPrimaryDependency(NeeoFirebaseMessagingService instance, PushInteractor appDataInteractor) {
        instance.appDataInteractor = appDataInteractor;
    }

    public static void setSecondaryDependency(NeeoFirebaseMessagingService instance, GuestCredentials launchInteractor) {
        instance.launchInteractor = launchInteractor;
    }

}
