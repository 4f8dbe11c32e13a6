/*
 * Maps the selected page to view state: page 0 shows the upward arrow and hides the alert screen,
 * while page 1 hides the arrow and badge and shows the alert screen.
 */
package io.fenlenix.neeogames.screen.ui.news;

public final class HomePresenter extends com.arellomobile.mvp.MvpPresenter<io.fenlenix.neeogames.screen.ui.news.HomeView> {
    public final void onPageSelected(int pos) {
        if (pos != 0) {
            if (pos == 1) {
                getViewState().changeUpwardArrowState(false);
                getViewState().changeBadgeState(false);
                getViewState().changeAlertScreenState(true);
                return;
            }
            // Negative positions or positions above 1 change nothing.
            return;
        }
        getViewState().changeUpwardArrowState(true);
        getViewState().changeAlertScreenState(false);
    }
}
