package io.fenlenix.neeogames.model.interactor;

/**
 * Completion log for handlePurchase; same text as ConsumableLogActionCopy.
 */
final class ConsumableLogAction implements io.a.d.a_2
{

    public static final ConsumableLogAction INSTANCE = new ConsumableLogAction();

    @Override
    public final void a()
    {
        g.a.a_2.a("Handled consumable purchase");
    }

}
