package io.fenlenix.neeogames.screen.ui.news;

/**
 * Each HomeView call is wrapped in an event and passed to a.a. Unless a() is true, every view in b
 * is then called directly, followed by a.b.
 */
public class HomeViewDispatcher extends com.a.a.b.a_2<io.fenlenix.neeogames.screen.ui.news.HomeView> implements io.fenlenix.neeogames.screen.ui.news.HomeView {

    public class ChangeBadgeStateEvent extends com.a.a.b.b_2<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final boolean showBadge;

        ChangeBadgeStateEvent(boolean showBadge) {
            // The name string matches the HomeView method the event replays. All events here pass
            // the same second argument.
            super("changeBadgeState", com.a.a.b.a.a_2.class);
            this.showBadge = showBadge;
        }

        @Override
        public void a(HomeView arg) {
            arg.changeBadgeState(showBadge);
        }
    }

    public class ChangeUpwardArrowStateEvent extends com.a.a.b.b_2<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final boolean showUpwardArrow;

        ChangeUpwardArrowStateEvent(boolean showUpwardArrow) {
            super("changeUpwardArrowState", com.a.a.b.a.a_2.class);
            this.showUpwardArrow = showUpwardArrow;
        }

        @Override
        public void a(HomeView arg) {
            arg.changeUpwardArrowState(showUpwardArrow);
        }
    }

    public class ChangeAlertScreenStateEvent extends com.a.a.b.b_2<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final boolean showAlert;

        ChangeAlertScreenStateEvent(boolean showAlert) {
            super("changeAlertScreenState", com.a.a.b.a.a_2.class);
            this.showAlert = showAlert;
        }

        @Override
        public void a(HomeView arg) {
            arg.changeAlertScreenState(showAlert);
        }
    }

    public class NewsClickedEvent extends com.a.a.b.b_2<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        /**
         * Keeps the reference passed in; no copy is made here.
         */
        public final io.fenlenix.neeogames.model.display.NewsModel news;

        NewsClickedEvent(io.fenlenix.neeogames.model.display.NewsModel news) {
            super("newsClicked", com.a.a.b.a.a_2.class);
            this.news = news;
        }

        @Override
        public void a(io.fenlenix.neeogames.screen.ui.news.HomeView arg) {
            arg.newsClicked(news);
        }
    }

    public class AskKeyAlertClickedEvent extends com.a.a.b.b_2<io.fenlenix.neeogames.screen.ui.news.HomeView> {
        public final io.fenlenix.neeogames.model.display.AlertModel alertModel;

        AskKeyAlertClickedEvent(io.fenlenix.neeogames.model.display.AlertModel model) {
            super("askKeyAlertClicked", com.a.a.b.a.a_2.class);
            alertModel = model;
        }

        @Override
        public void a(io.fenlenix.neeogames.screen.ui.news.HomeView arg) {
            arg.askKeyAlertClicked(this.alertModel);
        }
    }


    @Override
    public void askKeyAlertClicked(io.fenlenix.neeogames.model.display.AlertModel arg) {
        AskKeyAlertClickedEvent event = new AskKeyAlertClickedEvent(arg);
        // a.a runs before the a() check, so the event is handed over even when the direct calls
        // are skipped.
        a.a(event);
        // When a() is true, the method returns early: no view in b is called and a.b is not
        // reached.
        if (a()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : b) {
            current.askKeyAlertClicked(arg);
        }
        // a.b runs only after every view returns; an exception thrown by a view skips it.
        a.b(event);
    }

    @Override
    public void newsClicked(io.fenlenix.neeogames.model.display.NewsModel arg) {
        NewsClickedEvent event = new NewsClickedEvent(arg);
        // Same order as askKeyAlertClicked: hand the event over, check a(), call each view, then
        // a.b.
        a.a(event);
        if (a()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : b) {
            current.newsClicked(arg);
        }
        a.b(event);
    }

    @Override
    public void changeUpwardArrowState(boolean state) {
        ChangeUpwardArrowStateEvent event = new ChangeUpwardArrowStateEvent(state);
        a.a(event);
        if (a()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : b) {
            current.changeUpwardArrowState(state);
        }
        a.b(event);
    }

    @Override
    public void changeAlertScreenState(boolean state) {
        ChangeAlertScreenStateEvent event = new ChangeAlertScreenStateEvent(state);
        a.a(event);
        if (a()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : b) {
            current.changeAlertScreenState(state);
        }
        a.b(event);
    }

    @Override
    public void changeBadgeState(boolean isVisible) {
        ChangeBadgeStateEvent event = new ChangeBadgeStateEvent(isVisible);
        a.a(event);
        if (a()) {
            return;
        }
        for (io.fenlenix.neeogames.screen.ui.news.HomeView current : b) {
            current.changeBadgeState(isVisible);
        }
        a.b(event);
    }
}
