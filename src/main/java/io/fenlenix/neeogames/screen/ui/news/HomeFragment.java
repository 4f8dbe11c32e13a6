/*
 * Hosts a stack of child fragments and, when first created with no children, routes to the
 * notifications flow screen. Retry and navigation-change events go to the first visible child,
 * found by scanning the child fragment manager. Only a NewsFragment child reacts to navigation
 * changes, and only a RetryListener child reacts to retries. Views are looked up by id through a
 * lazily built cache that is emptied when the view hierarchy is destroyed.
 */
package io.fenlenix.neeogames.screen.ui.news;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

public final class HomeFragment extends io.fenlenix.neeogames.screen.global.base.FlowContainerFragment implements io.fenlenix.neeogames.screen.global.listener.RetryListener, io.fenlenix.neeogames.screen.ui.main.NavigationListener {
    public static final io.fenlenix.neeogames.screen.ui.news.HomeFragment.Companion Companion = new io.fenlenix.neeogames.screen.ui.news.HomeFragment.Companion(null);
    /**
     * Maps view ids to found views; it is created on the first lookup and cleared in
     * onDestroyView.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker arg) {
            this();
        }
    }

    // First child fragment for which C() holds, or null.
    private final androidx.fragment.app.Fragment findActiveChild() {
        // Children are checked in the manager's list order and the scan stops at the first that
        // reports isVisible(), so with two visible children only the earlier one is returned.
        androidx.fragment.app.Fragment activeFragment = null;
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        Iterator it = childFragmentManager.getFragments().iterator();
        while (true) {
            if (it.hasNext()) {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) it.next();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fragment, "fragment");
                if (fragment.isVisible()) {
                    activeFragment = fragment;
                    break;
                }
            } else {
                break;
            }
        }
        return activeFragment;
    }

    @Override
    public void onNavigationChanged() {
        androidx.fragment.app.Fragment activeChild = findActiveChild();
        // Any other kind of visible child, or no visible child, leaves the alert screen untouched.
        if (activeChild != null && (activeChild instanceof io.fenlenix.neeogames.screen.ui.news.NewsFragment)) {
            ((io.fenlenix.neeogames.screen.ui.news.NewsFragment) activeChild).changeAlertScreenState(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // On re-creation the manager already holds restored children, so the initial screen is set
        // only on a fresh start and a restored stack is not replaced.
        if (childFragmentManager.getFragments().isEmpty()) {
            getRouter().replaceScreen((ru.terrakok.cicerone.Screen) io.fenlenix.neeogames.screen.Screens.NotificationsFlow.INSTANCE);
        }
    }

    @Override
    public void onRetry() {
        androidx.fragment.app.Fragment activeChild = findActiveChild();
        if (activeChild != null) {
            // A visible child that does not implement RetryListener makes the retry a no-op.
            io.fenlenix.neeogames.screen.global.listener.RetryListener retryListener = activeChild instanceof io.fenlenix.neeogames.screen.global.listener.RetryListener ? (io.fenlenix.neeogames.screen.global.listener.RetryListener) activeChild : null;
            if (retryListener == null) {
                return;
            }
            retryListener.onRetry();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A lookup that found nothing is stored as null, so the next call misses again and
        // searches the view tree anew.
        if (view == null) {
            View viewG = getView();
            // Without an inflated root view nothing is cached and null is returned.
            if (viewG == null) {
                return null;
            }
            view = viewG.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the hierarchy is gone stops later lookups from returning views
        // of the destroyed layout.
        clearViews();
    }
}
