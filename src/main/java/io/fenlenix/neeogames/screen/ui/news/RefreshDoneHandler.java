package io.fenlenix.neeogames.screen.ui.news;

/**
 * Completion action of refreshAll. The refresh state is set before this runs.
 */
final class RefreshDoneHandler implements io.a.d.a_2 {
    public static final RefreshDoneHandler INSTANCE = new RefreshDoneHandler();

    RefreshDoneHandler() {
    }

    @Override
    public final void a() {
        g.a.a_2.a("Refreshed data");
    }
}
