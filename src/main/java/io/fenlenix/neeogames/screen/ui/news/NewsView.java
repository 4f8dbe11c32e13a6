package io.fenlenix.neeogames.screen.ui.news;

import io.fenlenix.neeogames.model.display.AlertModel;
import io.fenlenix.neeogames.model.display.NewsModel;

/**
 * HomeView under the names the news screen implements it by: each HomeView call goes to the
 * method of the same role.
 */
public interface NewsView extends HomeView {
    void showAskKeyAlert(AlertModel alertModel);

    void onNewsClicked(NewsModel newsModel);

    void setUpwardArrowState(boolean scrolled);

    void setAlertScreenState(boolean alertScreenVisible);

    void setBadgeState(boolean hasBadge);

    @Override
    default void askKeyAlertClicked(AlertModel alertModel) {
        showAskKeyAlert(alertModel);
    }

    @Override
    default void newsClicked(NewsModel newsModel) {
        onNewsClicked(newsModel);
    }

    @Override
    default void changeUpwardArrowState(boolean z) {
        setUpwardArrowState(z);
    }

    @Override
    default void changeAlertScreenState(boolean z) {
        setAlertScreenState(z);
    }

    @Override
    default void changeBadgeState(boolean z) {
        setBadgeState(z);
    }
}
