/*
 * Stateless singleton completion callback that passes a fixed success message to g.a.a_2.a.
 */
package io.fenlenix.neeogames.model.interactor;

final class KeysUpdateSuccess implements io.a.d.a_2 {
    public static final KeysUpdateSuccess INSTANCE = new KeysUpdateSuccess();

    KeysUpdateSuccess() {
    }

    @Override
    public final void a() {
        g.a.a_2.a("Successfully updated keys", new Object[0]);
    }
}
