package io.fenlenix.neeogames.model.interactor;

/**
 * Stateless singleton used as the success callback of updateFcmToken. It only logs.
 */
final class TokenUpdatedAction implements io.a.d.a_2 {
    public static final TokenUpdatedAction INSTANCE = new TokenUpdatedAction();

    TokenUpdatedAction() {
    }

    @Override
    public final void a() {
        g.a.a_2.a("Successfully updated token on backend");
    }
}
