/*
 * Tells the MVP library how to supply a NewsFragment's presenter: one binding creates a new
 * HomePresenter on request and writes it into the fragment's presenter field.
 */
package io.fenlenix.neeogames.screen.ui.news;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterProvider extends com.arellomobile.mvp.PresenterBinder<io.fenlenix.neeogames.screen.ui.news.NewsFragment> {

    public class HomePresenterBinding extends com.arellomobile.mvp.presenter.PresenterField {
        public HomePresenterBinding() {
            // The field is identified by the tag "presenter" and the HomePresenter class.
            super("presenter", null, io.fenlenix.neeogames.screen.ui.news.HomePresenter.class);
        }

        public void setPresenter(io.fenlenix.neeogames.screen.ui.news.NewsFragment news, com.arellomobile.mvp.MvpPresenter presenter) {
            // The cast throws ClassCastException if the library passes a presenter of another
            // class.
            news.presenter = (io.fenlenix.neeogames.screen.ui.news.HomePresenter) presenter;
        }

        @Override
        public com.arellomobile.mvp.MvpPresenter providePresenter(Object arg) {
            return createPresenter((io.fenlenix.neeogames.screen.ui.news.NewsFragment) arg);
        }

        @Override
        public void bind(Object arg, com.arellomobile.mvp.MvpPresenter presenter) {
            setPresenter((io.fenlenix.neeogames.screen.ui.news.NewsFragment) arg, presenter);
        }

        public com.arellomobile.mvp.MvpPresenter<?> createPresenter(io.fenlenix.neeogames.screen.ui.news.NewsFragment news) {
            // Each call builds a fresh instance, and the fragment argument is not used.
            return new io.fenlenix.neeogames.screen.ui.news.HomePresenter();
        }
    }

    @Override
    public List<com.arellomobile.mvp.presenter.PresenterField<NewsFragment>> getPresenterFields() {
        ArrayList result = new ArrayList(1);
        result.add(new HomePresenterBinding());
        return result;
    }
}
