/*
 * Gives the MVP library a new HomeViewDispatcher each time it asks for a view state.
 */
package io.fenlenix.neeogames.screen.ui.news;

public class HomeViewFactory extends com.arellomobile.mvp.ViewStateProvider {
    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new io.fenlenix.neeogames.screen.ui.news.HomeViewDispatcher();
    }
}
