/*
 * Completion callback for purchase consumption: the shared INSTANCE writes a Timber debug line,
 * and SubscriptionManager subscribes it in handlePurchase and handleBillingPurchase.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Action;

import timber.log.Timber;

final class ConsumableLogAction implements Action
{

    public static final ConsumableLogAction INSTANCE = new ConsumableLogAction();

    @Override
    public final void run()
    {
        Timber.d("Handled consumable purchase");
    }

}
