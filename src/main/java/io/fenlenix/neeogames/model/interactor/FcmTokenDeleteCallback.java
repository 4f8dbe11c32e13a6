package io.fenlenix.neeogames.model.interactor;

import g.a.a_2;

import io.reactivex.functions.Action;

/**
 * A single shared, stateless instance that logs when FCM token deletion succeeds.
 */
final class FcmTokenDeleteCallback implements Action {
    static final FcmTokenDeleteCallback INSTANCE = new FcmTokenDeleteCallback();

    private FcmTokenDeleteCallback() {
    }

    @Override
    public void run() {
        a_2.a("Successfully deleted fcm token");
    }
}
