package io.fenlenix.neeogames.model.interactor;

/**
 * One shared stateless callback that only reports a finished level update.
 */
final class LevelUpdateSuccess implements io.a.d.a_2 {
    public static final LevelUpdateSuccess INSTANCE = new LevelUpdateSuccess();

    LevelUpdateSuccess() {
    }

    @Override
    public final void a() {
        g.a.a_2.a("Successfully notify server lvl updated", new Object[0]);
    }
}
