/*
 * Presenter for the premium screen that loads the three subscription prices and pushes them to its
 * view state. The work goes to SingleExecutor together with the database instance and
 * PriceSelector. Its callback receives the price triple and forwards it to setCosts.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

import kotlin.jvm.functions.Function1;
import app.jvm.collections.j;
import kotlin.Triple;
import kotlin.Unit;

import io.fenlenix.neeogames.model.database.NeeoDatabase;
import io.fenlenix.neeogames.screen.ui2.SingleExecutor;

public final class PremiumPresenter extends com.arellomobile.mvp.MvpPresenter<PremiumView> {

    @Override
    protected void onFirstViewAttach() {
        // Moxy calls onFirstViewAttach once per presenter, so the prices are not reloaded when a
        // view reattaches; the view state replays the last costs instead.
        super.onFirstViewAttach();
        loadPrices();
    }

    private void loadPrices() {
        // 216 is the mask of the arguments left at their defaults
        SingleExecutor.Companion.executeAsync(SingleExecutor.Companion,
                Unit.INSTANCE,
                NeeoDatabase.Companion.getInstance(),
                PriceSelector.INSTANCE,
                null,
                null,
                new Function1<Triple<? extends String, ? extends String, ? extends String>, Unit>() {
                    @Override
                    public Unit invoke(Triple<? extends String, ? extends String, ? extends String> it) {
                        applyCosts(it);
                        return Unit.INSTANCE;
                    }

                    public final void applyCosts(Triple<? extends String, ? extends String, ? extends String> it) {
                        j.b(it, "it");
                        // The triple holds the one, three and six month subscription prices in
                        // that order, matching the parameter order of setCosts.
                        getViewState().setCosts(it.getFirst(), it.getSecond(), it.getThird());
                    }
                },
                null,
                null,
                216,
                null);
    }
}
