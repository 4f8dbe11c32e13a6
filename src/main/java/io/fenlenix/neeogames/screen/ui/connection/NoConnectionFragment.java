/*
 * Screen shown when there is no connection. It supplies a fixed layout, swallows back presses, and
 * its onRetry leaves the screen through the router's exit. Looked-up views are kept in a map keyed
 * by id, filled on demand and emptied when the view is destroyed.
 */
package io.fenlenix.neeogames.screen.ui.connection;

import android.view.View;

import java.util.HashMap;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.global.base.CiceroneContainerFragment;

public final class NoConnectionFragment extends CiceroneContainerFragment {

    private HashMap viewCache;
    private final int layoutId;

    public final void onRetry() {
        this.getRouter().exit();
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    public NoConnectionFragment() {
        this.layoutId = R.layout.fragment_no_connection;
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        // A missing or null entry falls through to a fresh lookup.
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // Before the view exists, or after it is gone, the lookup gives null and nothing
                // is cached.
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Back presses are consumed while this screen is shown
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps a later view from getting views of the destroyed one.
        this.clearViews();
    }
}
