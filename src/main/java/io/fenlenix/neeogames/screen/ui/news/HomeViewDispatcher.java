/*
 * Stands between HomePresenter and its attached views: each HomeView call is wrapped in a command
 * object, recorded in the library's command queue, then delivered to every attached view. When no
 * view is attached, the command stays recorded and the call returns, so a view that attaches later
 * receives it through the command's apply method. All five commands use the add-to-end-single
 * strategy, under which a new command replaces an earlier one of the same kind, so only the latest
 * call of each kind is kept.
 */
package io.fenlenix.neeogames.screen.ui.news;

public class HomeViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<io.fenlenix.neeogames.screen.ui.news.HomeView> implements io.fenlenix.neeogames.screen.ui.news.HomeView {

    /**
     * Replays the latest badge visibility onto a view when it attaches.
     */
    public class ChangeBadgeStateEvent extends com.arellomobile.mvp.viewstate.ViewCommand<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final boolean showBadge;

        ChangeBadgeStateEvent(boolean showBadge) {
            // The first argument is the command tag, matching the name of the HomeView method it
            // replays.
            super("changeBadgeState", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.showBadge = showBadge;
        }

        @Override
        public void apply(HomeView arg) {
            arg.changeBadgeState(showBadge);
        }
    }

    public class ChangeUpwardArrowStateEvent extends com.arellomobile.mvp.viewstate.ViewCommand<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final boolean showUpwardArrow;

        ChangeUpwardArrowStateEvent(boolean showUpwardArrow) {
            super("changeUpwardArrowState", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.showUpwardArrow = showUpwardArrow;
        }

        @Override
        public void apply(HomeView arg) {
            arg.changeUpwardArrowState(showUpwardArrow);
        }
    }

    public class ChangeAlertScreenStateEvent extends com.arellomobile.mvp.viewstate.ViewCommand<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final boolean showAlert;

        ChangeAlertScreenStateEvent(boolean showAlert) {
            super("changeAlertScreenState", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.showAlert = showAlert;
        }

        @Override
        public void apply(HomeView arg) {
            arg.changeAlertScreenState(showAlert);
        }
    }

    /**
     * Holds a reference to the clicked NewsModel so it can be delivered again to a later view.
     */
    public class NewsClickedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final io.fenlenix.neeogames.model.display.NewsModel news;

        NewsClickedEvent(io.fenlenix.neeogames.model.display.NewsModel news) {
            super("newsClicked", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.news = news;
        }

        @Override
        public void apply(io.fenlenix.neeogames.screen.ui.news.HomeView arg) {
            arg.newsClicked(news);
        }
    }

    /**
     * Carries the AlertModel of the clicked alert for delivery and replay.
     */
    public class AskKeyAlertClickedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final io.fenlenix.neeogames.model.display.AlertModel alertModel;

        AskKeyAlertClickedEvent(io.fenlenix.neeogames.model.display.AlertModel model) {
            super("askKeyAlertClicked", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            alertModel = model;
        }

        @Override
        public void apply(io.fenlenix.neeogames.screen.ui.news.HomeView arg) {
            arg.askKeyAlertClicked(this.alertModel);
        }
    }


    @Override
    public void askKeyAlertClicked(io.fenlenix.neeogames.model.display.AlertModel arg) {
        AskKeyAlertClickedEvent event = new AskKeyAlertClickedEvent(arg);
        // beforeApply records the command before the attached-view check, which is what lets a
        // call made while no view is attached still reach a view attached later.
        mViewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        // Each attached view receives the call directly rather than through apply.
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : mViews) {
            current.askKeyAlertClicked(arg);
        }
        // afterApply is reached only when a view was attached, and it lets the strategy decide
        // what stays queued after delivery.
        mViewCommands.afterApply(event);
    }

    @Override
    public void newsClicked(io.fenlenix.neeogames.model.display.NewsModel arg) {
        NewsClickedEvent event = new NewsClickedEvent(arg);
        mViewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : mViews) {
            current.newsClicked(arg);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void changeUpwardArrowState(boolean state) {
        // This follows the same record-then-deliver sequence as askKeyAlertClicked, with the
        // boolean captured in the command for replay.
        ChangeUpwardArrowStateEvent event = new ChangeUpwardArrowStateEvent(state);
        mViewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : mViews) {
            current.changeUpwardArrowState(state);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void changeAlertScreenState(boolean state) {
        ChangeAlertScreenStateEvent event = new ChangeAlertScreenStateEvent(state);
        mViewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : mViews) {
            current.changeAlertScreenState(state);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void changeBadgeState(boolean isVisible) {
        ChangeBadgeStateEvent event = new ChangeBadgeStateEvent(isVisible);
        mViewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : mViews) {
            current.changeBadgeState(isVisible);
        }
        mViewCommands.afterApply(event);
    }
}
