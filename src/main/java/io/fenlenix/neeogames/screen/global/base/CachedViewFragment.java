/*
 * Adds an abstract setup hook and replaces the view cache with this class's own map, leaving the
 * base class map unused. onDestroyView clears this map twice: first through the base
 * onDestroyView, which calls the overridden clearViews, then directly.
 */
package io.fenlenix.neeogames.screen.global.base;

import android.view.View;

import java.util.HashMap;

public abstract class CachedViewFragment extends BaseProgressFragment {
    private HashMap viewCache;

    public abstract void setup();

    @SuppressWarnings("unchecked")
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
