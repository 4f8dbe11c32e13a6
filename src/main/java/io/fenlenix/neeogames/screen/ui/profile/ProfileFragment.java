/*
 * Hosts the profile flow as a container of child fragments. On first creation it routes to the
 * receipt flow screen, and it forwards retry requests to whichever child is visible. It also keeps
 * a lookup cache keyed by view id. findCachedView fills the cache lazily, and onDestroyView
 * empties it, so references to an old view hierarchy do not outlive that hierarchy.
 */
package io.fenlenix.neeogames.screen.ui.profile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.global.base.FlowContainerFragment;
import io.fenlenix.neeogames.screen.global.listener.RetryListener;

import java.util.HashMap;

public final class ProfileFragment extends FlowContainerFragment implements RetryListener {
    public static final Companion Companion = new Companion();

    private HashMap viewCache20;

    // First child fragment that is currently visible, if any.
    private Fragment findVisibleChild() {
        Fragment result = null;
        FragmentManager childFragmentManager = getChildFragmentManager();
        for(Fragment fragment : childFragmentManager.getFragments()) {
            if(fragment.isVisible()) {
                result = fragment;
                break;
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // An empty child manager means no children were restored, so the first screen is set only
        // then and is not placed over restored children.
        if(childFragmentManager.getFragments().isEmpty()) {
            getRouter().replaceScreen(Screens.ReceiptFlow.INSTANCE);
        }
    }

    @Override
    public void onRetry() {
        Fragment visibleChild = findVisibleChild();
        if(visibleChild != null) {
            // A visible child that cannot handle retries ends the call without doing anything.
            if(!(visibleChild instanceof RetryListener)) {
                return;
            }
            ((RetryListener)visibleChild).onRetry();
        }
    }

    @Override
    public View findCachedView(int i) {
        if(this.viewCache20 == null) {
            this.viewCache20 = new HashMap();
        }
        // A miss, including a cached null, falls through to findViewById on the current root and
        // stores the result.
        View view = (View) this.viewCache20.get(Integer.valueOf(i));
        if(view == null) {
            View view2 = this.getView();
            // With no view created, there is nothing to search, so null is returned and nothing is
            // cached.
            if(view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache20.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        if(this.viewCache20 != null) {
            this.viewCache20.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    public static final class Companion {
        private Companion() {
            super();
        }
    }

}
