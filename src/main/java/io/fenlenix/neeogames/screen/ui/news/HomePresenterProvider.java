package io.fenlenix.neeogames.screen.ui.news;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one presenter binding for NewsFragment, which fills its HomePresenter field.
 */
public class HomePresenterProvider extends com.a.a.i<io.fenlenix.neeogames.screen.ui.news.NewsFragment> {

    public class HomePresenterBinding extends com.a.a.a.a_2 {
        public HomePresenterBinding() {
            super("presenter", null, io.fenlenix.neeogames.screen.ui.news.HomePresenter.class);
        }

        public void setPresenter(io.fenlenix.neeogames.screen.ui.news.NewsFragment news, com.a.a.f_2 presenter) {
            // Unchecked cast: any presenter that is not a HomePresenter throws ClassCastException
            // here.
            news.presenter = (io.fenlenix.neeogames.screen.ui.news.HomePresenter) presenter;
        }

        @Override
        public com.a.a.f_2 b(Object arg) {
            return createPresenter((io.fenlenix.neeogames.screen.ui.news.NewsFragment) arg);
        }

        @Override
        public void a(Object arg, com.a.a.f_2 presenter) {
            setPresenter((io.fenlenix.neeogames.screen.ui.news.NewsFragment) arg, presenter);
        }

        public com.a.a.f_2<?> createPresenter(io.fenlenix.neeogames.screen.ui.news.NewsFragment news) {
            // Each call builds a new HomePresenter; the fragment argument does not affect the
            // result.
            return new io.fenlenix.neeogames.screen.ui.news.HomePresenter();
        }
    }

    @Override
    public List<com.a.a.a.a_2<NewsFragment>> a() {
        // The capacity of 1 matches the single binding added below.
        ArrayList result = new ArrayList(1);
        result.add(new HomePresenterBinding());
        return result;
    }
}
