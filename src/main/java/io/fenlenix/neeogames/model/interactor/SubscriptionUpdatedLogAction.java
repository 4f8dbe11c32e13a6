package io.fenlenix.neeogames.model.interactor;

/**
 * Logged when checkSubscriptionUpdates finishes without an error.
 */
final class SubscriptionUpdatedLogAction implements io.a.d.a_2
{

    public static final SubscriptionUpdatedLogAction INSTANCE = new SubscriptionUpdatedLogAction();

    @Override
    public final void a()
    {
        g.a.a_2.a("Updated subscription state");
    }

}
