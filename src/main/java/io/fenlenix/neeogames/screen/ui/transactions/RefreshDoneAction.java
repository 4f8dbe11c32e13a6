package io.fenlenix.neeogames.screen.ui.transactions;

final class RefreshDoneAction implements io.a.d.a_2 {
    public static final RefreshDoneAction INSTANCE = new RefreshDoneAction();

    @Override
    public final void a() {
        // Logs only; one shared instance serves every refresh.
        g.a.a_2.a("Refreshed data");
    }
}
