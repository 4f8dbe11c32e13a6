/*
 * Shared io.a.d.a_2 instance whose a method passes the fixed consumable-purchase message to
 * g.a.a_2.a.
 */
package io.fenlenix.neeogames.model.interactor;

final class ConsumableLogActionCopy implements io.a.d.a_2
{
    public static final ConsumableLogActionCopy INSTANCE = new ConsumableLogActionCopy();

    @Override
    public final void a()
    {
        g.a.a_2.a("Handled consumable purchase");
    }

}
