/*
 * Subclasses supply a layout resource for onCreateView to inflate. setLoading shows or dismisses a
 * progress dialog in the child fragment manager under the tag "bf_progress". It always stores the
 * requested flag, but it changes the dialog only while the fragment is added and its state is not
 * saved. onResume clears the saved flag and applies the stored flag again, so a request made after
 * onSaveInstanceState takes effect on the next resume. findCachedView looks views up under the
 * root view and keeps them until onDestroyView clears the cache.
 */
package io.fenlenix.neeogames.screen.global.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpAppCompatFragment;

import io.fenlenix.neeogames.screen.global.infodialog.ProgressDialogFragment;

import java.util.HashMap;

/**
 * Base fragment that inflates its layout, caches found views and shows a progress dialog while loading.
 */
public abstract class BaseProgressFragment extends MvpAppCompatFragment {
    private final Handler handler = new Handler();
    /**
     * Set once onSaveInstanceState has run. A dialog show or dismiss committed after that point
     * can throw an IllegalStateException, so setLoading leaves the dialog alone while this is
     * true.
     */
    private boolean savedState;
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        savedState = false;
        setLoading(loading);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedState = true;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
        if (isAdded() && !savedState) {
            // The tag lookup picks the transition. An existing dialog with loading false is
            // dismissed, and no dialog with loading true shows a new one. The other two
            // combinations return without any change.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("bf_progress");
            if (fragment != null && !loading) { // loading to not loading
                ((ProgressDialogFragment) fragment).dismiss();
            } else {
                if (fragment != null || !loading) { // nothing to change
                    return;
                }

                // not loading to loading
                new ProgressDialogFragment().show(getChildFragmentManager(), "bf_progress");
            }
            // Runs the show or dismiss at once, so the next setLoading call sees the dialog's true
            // presence by tag. Without this, two quick true calls could both find no dialog and
            // show two.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    protected abstract int getLayoutRes();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        clearViews();
    }

    /**
     * Map to store the already found views.
     */
    private HashMap viewCache;

    @SuppressWarnings("unchecked")
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // There is no root before the view is created or after it is destroyed, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
