package io.fenlenix.neeogames.screen.ui.keys2;

import java.util.ArrayList;
import java.util.List;

public class PremiumBinderFactory extends com.a.a.i<SubscriptionFragment> {
    @Override
    public List<com.a.a.a.a_2<SubscriptionFragment>> a() {
        // Sized for the single binder added below.
        List<com.a.a.a.a_2<SubscriptionFragment>> list = new ArrayList<>(1);

        list.add(new PremiumPresenterBinder());

        return list;
    }

    public class PremiumPresenterBinder extends com.a.a.a.a_2 {

        public PremiumPresenterBinder() {
            super("presenter", null, PremiumPresenter.class);
        }

        public com.a.a.f_2<?> createPresenter(SubscriptionFragment subscriptionFragment) {
            return new PremiumPresenter();
        }

        public void setPresenter(SubscriptionFragment subscriptionFragment, com.a.a.f_2 presenter) {
            // The cast needs a PremiumPresenter; any other presenter type throws
            // ClassCastException.
            subscriptionFragment.callbacks = (PremiumPresenter) presenter;
        }

        @Override
        public void a(Object target, com.a.a.f_2 presenter) {
            setPresenter((SubscriptionFragment) target, presenter);
        }

        @Override
        public com.a.a.f_2 b(Object target) {
            return createPresenter((SubscriptionFragment) target);
        }

    }
}
