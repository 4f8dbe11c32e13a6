package io.fenlenix.neeogames.screen.ui.keys2;

import b.f.a.b_2;
import app.jvm.collections.j;
import b.n;
import b.s;

import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

public final class PremiumPresenter extends com.a.a.f_2<PremiumView> {

    @Override
    protected void a() {
        super.a();
        // The prices are requested again each time a() runs, after the superclass step.
        loadPrices();
    }

    /**
     * Looks up the subscription prices with PriceSelector through SingleExecutor and hands the
     * resulting triple to the view.
     */
    private void loadPrices() {
        // 216 is the mask of the arguments left at their defaults
        SingleExecutor.Companion.executeAsync(SingleExecutor.Companion,
                s.a,
                NeeoDatabase.Companion.getInstance(),
                PriceSelector.INSTANCE,
                null,
                null,
                new b_2<n<? extends String, ? extends String, ? extends String>, s>() {
                    @Override
                    public s a(n<? extends String, ? extends String, ? extends String> it) {
                        applyCosts(it);
                        return s.a;
                    }

                    public final void applyCosts(n<? extends String, ? extends String, ? extends String> it) {
                        j.b(it, "it");
                        // PriceSelector builds the triple as one, three and six months, which is
                        // the order setCosts expects.
                        c().setCosts(it.a(), it.b(), it.c());
                    }
                },
                null,
                null,
                216,
                null);
    }
}
