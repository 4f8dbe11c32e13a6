/*
 * Supplies Moxy with the one presenter field of SubscriptionFragment. The factory returns a single
 * PremiumPresenterBinder. That binder builds a PremiumPresenter when Moxy asks for one and stores
 * the presenter it is given in the fragment's callbacks field.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

import java.util.ArrayList;
import java.util.List;

public class PremiumBinderFactory extends com.arellomobile.mvp.PresenterBinder<SubscriptionFragment> {
    @Override
    public List<com.arellomobile.mvp.presenter.PresenterField<SubscriptionFragment>> getPresenterFields() {
        List<com.arellomobile.mvp.presenter.PresenterField<SubscriptionFragment>> list = new ArrayList<>(1);

        list.add(new PremiumPresenterBinder());

        return list;
    }

    public class PremiumPresenterBinder extends com.arellomobile.mvp.presenter.PresenterField {

        public PremiumPresenterBinder() {
            super("presenter", null, PremiumPresenter.class);
        }

        public com.arellomobile.mvp.MvpPresenter<?> createPresenter(SubscriptionFragment subscriptionFragment) {
            // Every call builds a fresh PremiumPresenter; nothing in this class keeps or reuses
            // one.
            return new PremiumPresenter();
        }

        public void setPresenter(SubscriptionFragment subscriptionFragment, com.arellomobile.mvp.MvpPresenter presenter) {
            // The cast needs the presenter to be a PremiumPresenter; any other type throws
            // ClassCastException before the field is touched.
            subscriptionFragment.callbacks = (PremiumPresenter) presenter;
        }

        @Override
        public void bind(Object target, com.arellomobile.mvp.MvpPresenter presenter) {
            setPresenter((SubscriptionFragment) target, presenter);
        }

        @Override
        public com.arellomobile.mvp.MvpPresenter providePresenter(Object target) {
            return createPresenter((SubscriptionFragment) target);
        }

    }
}
