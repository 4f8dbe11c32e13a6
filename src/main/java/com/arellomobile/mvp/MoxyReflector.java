package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import io.fenlenix.neeogames.screen.ui.keys2.PremiumBinderFactory;
import io.fenlenix.neeogames.screen.ui.keys2.PremiumPresenter;
import io.fenlenix.neeogames.screen.ui.keys2.PremiumPresenterProvider;
import io.fenlenix.neeogames.screen.ui.keys2.SubscriptionFragment;
import io.fenlenix.neeogames.screen.ui.news.HomePresenter;
import io.fenlenix.neeogames.screen.ui.news.HomePresenterProvider;
import io.fenlenix.neeogames.screen.ui.news.HomeViewFactory;
import io.fenlenix.neeogames.screen.ui.news.NewsFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The index Moxy looks presenters' view states and screens' presenter binders up in. The Moxy
 * annotation processor writes this class into the app it builds; this one is written by hand for
 * the hand-written binders and view states of the app (PremiumPresenter on SubscriptionFragment,
 * HomePresenter on NewsFragment).
 */
public final class MoxyReflector {
    private static final Map<Class<?>, Object> viewStateProviders = new HashMap<>();
    private static final Map<Class<?>, List<Object>> presenterBinders = new HashMap<>();
    private static final Map<Class<?>, Object> strategies = new HashMap<>();

    static {
        viewStateProviders.put(PremiumPresenter.class, new PremiumPresenterProvider());
        viewStateProviders.put(HomePresenter.class, new HomeViewFactory());

        presenterBinders.put(SubscriptionFragment.class, Collections.<Object>singletonList(new PremiumBinderFactory()));
        presenterBinders.put(NewsFragment.class, Collections.<Object>singletonList(new HomePresenterProvider()));

        strategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    }

    /**
     * A new view state for the presenter class, or null when it has none.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider provider = (ViewStateProvider) viewStateProviders.get(presenterClass);
        if (provider == null) {
            return null;
        }
        return provider.getViewState();
    }

    /**
     * The binders of the presenters a screen class declares, or null when it declares none.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return presenterBinders.get(delegated);
    }

    /**
     * The shared instance of a state strategy class, or null for one not listed.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return strategies.get(strategyClass);
    }
}
