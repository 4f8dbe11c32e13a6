/*
 * Declares the commands the home presenter sends to its view: two click events and three show/hide
 * toggles for the arrow, the alert screen and the badge.
 */
package io.fenlenix.neeogames.screen.ui.news;

public interface HomeView extends com.arellomobile.mvp.MvpView {
    void askKeyAlertClicked(io.fenlenix.neeogames.model.display.AlertModel alertModel);

    void newsClicked(io.fenlenix.neeogames.model.display.NewsModel newsModel);

    void changeUpwardArrowState(boolean z);

    void changeAlertScreenState(boolean z);

    void changeBadgeState(boolean z);
}
