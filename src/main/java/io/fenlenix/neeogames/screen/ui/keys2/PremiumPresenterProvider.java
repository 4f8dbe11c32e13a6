/*
 * Gives Moxy a new PremiumViewState, the object that records setCosts commands for premium views.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

import com.arellomobile.mvp.ViewStateProvider;

public class PremiumPresenterProvider extends ViewStateProvider {

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new PremiumViewState();
    }
}
