/*
 * Hosts a flow of child fragments and opens the ticket flow screen through the router when it
 * starts with no children. Retry requests go to the first visible child, and only when that child
 * implements RetryListener. A lazily built map caches views looked up by id under the fragment's
 * root view. The map is cleared in onDestroyView so that cached views never outlive their view
 * hierarchy.
 */
package io.fenlenix.neeogames.screen.ui.home.container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import ru.terrakok.cicerone.Screen;

import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.global.base.FlowContainerFragment;
import io.fenlenix.neeogames.screen.global.listener.RetryListener;

import java.util.HashMap;
import java.util.Iterator;

public final class ContainerFragment extends FlowContainerFragment implements RetryListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a boxed view id to the View found for it. It is created on first lookup and emptied by
     * clearViews.
     */
    private HashMap viewCache25;

    // Returns the first visible child fragment, or null if there is none
    private final Fragment findActiveChildFragment() {
        Fragment activeFragment = (Fragment)null;
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        Iterator iterator = fragmentManager.getFragments().iterator();

        // Scans children in the fragment manager's list order. When several children are visible,
        // the earliest one in the list wins.
        while(iterator.hasNext()) {
            Object element = iterator.next();
            Fragment fragment = (Fragment)element;
            Intrinsics.checkExpressionValueIsNotNull(fragment, "fragment");
            if(fragment.isVisible()) {
                activeFragment = (Fragment)element;
                break;
            }
        }

        return activeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // A non-empty child list means the fragment manager already holds children, for example
        // ones restored after recreation. Replacing the screen again would discard them.
        if(fragmentManager.getFragments().isEmpty()) {
            this.getRouter().replaceScreen((Screen) Screens.TicketFlow.INSTANCE);
        }

    }

    @Override
    public void onRetry() {
        Fragment activeFragment = this.findActiveChildFragment();
        // When no child is visible, or the visible one does not handle retries, the call does
        // nothing.
        if(activeFragment != null && activeFragment instanceof RetryListener) {
            ((RetryListener)activeFragment).onRetry();
        }

    }

    @Override
    public View findCachedView(int id) {
        if(this.viewCache25 == null) {
            this.viewCache25 = new HashMap();
        }

        View view = (View)this.viewCache25.get(id);
        if(view == null) {
            View rootView = this.getView();
            // Before onCreateView, or after the view is destroyed, lookups return null and nothing
            // is cached.
            if(rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // A missing id is stored as null, so a later call for that id finds nothing and
            // searches the hierarchy again.
            this.viewCache25.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViews() {
        HashMap cache = this.viewCache25;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops findCachedView from handing out views that
        // belonged to the old hierarchy.
        this.clearViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
