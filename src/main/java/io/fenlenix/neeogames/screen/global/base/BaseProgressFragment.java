package io.fenlenix.neeogames.screen.global.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d_2;

import com.a.a.c_2;

import io.fenlenix.neeogames.screen.global.infodialog.ProgressDialogFragment;

import java.util.HashMap;

/**
 * Base fragment that inflates its layout, caches found views and shows a progress dialog while loading.
 */
public abstract class BaseProgressFragment extends c_2 {
    private final Handler handler = new Handler();
    /**
     * True once e() has run; dialog transactions are skipped until I() clears it again.
     */
    private boolean savedState;
    /**
     * Remembered even when the dialog cannot be touched, so I() can reapply the last requested
     * value.
     */
    private boolean loading;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void I() {
        super.I();
        savedState = false;
        // Replays a setLoading call that was skipped while savedState was true.
        setLoading(loading);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        savedState = true;
    }

    /**
     * Always records the flag, but only touches the dialog when A() holds and state is not saved.
     * The dialog is found by the tag "bf_progress", so at most one is added.
     */
    protected final void setLoading(boolean loading) {
        this.loading = loading;
        if (A() && !savedState) {
            d_2 fragment = y().a("bf_progress");
            if (fragment != null && !loading) { // loading to not loading
                ((ProgressDialogFragment) fragment).d();
            } else {
                if (fragment != null || !loading) { // nothing to change
                    return;
                }

                // not loading to loading
                new ProgressDialogFragment().a(y(), "bf_progress");
            }
            // Reached only after a dismiss or an add, never on the no-change path.
            y().b();
        }
    }

    protected abstract int getLayoutRes();

    @Override
    public void k() {
        super.k();
        // Drops everything posted to handler so nothing runs after k().
        handler.removeCallbacksAndMessages(null);
        clearViews();
    }

    /**
     * Map to store the already found views.
     */
    private HashMap viewCache;

    /**
     * When G() returns null this returns null and caches nothing. A null lookup is stored too, but
     * get then yields null, so that id is searched again.
     */
    @SuppressWarnings("unchecked")
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = G();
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
