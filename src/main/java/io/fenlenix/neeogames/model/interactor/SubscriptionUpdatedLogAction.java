/*
 * Success callback for checkSubscriptionUpdates: the shared INSTANCE writes a Timber debug line
 * once the subscription-state refresh completes.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

import timber.log.Timber;

final class SubscriptionUpdatedLogAction implements Action
{

    public static final SubscriptionUpdatedLogAction INSTANCE = new SubscriptionUpdatedLogAction();

    @Override
    public final void run()
    {
        Timber.d("Updated subscription state");
    }

}
