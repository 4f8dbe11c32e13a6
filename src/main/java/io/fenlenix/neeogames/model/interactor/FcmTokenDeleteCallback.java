/*
 * Stateless RxJava Action whose run only writes a Timber debug line reporting a successful FCM
 * token deletion, so one shared instance is reused.
 */
package io.fenlenix.neeogames.model.interactor;

import timber.log.Timber;

import io.reactivex.functions.Action;

final class FcmTokenDeleteCallback implements Action {
    static final FcmTokenDeleteCallback INSTANCE = new FcmTokenDeleteCallback();

    private FcmTokenDeleteCallback() {
    }

    @Override
    public void run() {
        Timber.d("Successfully deleted fcm token");
    }
}
