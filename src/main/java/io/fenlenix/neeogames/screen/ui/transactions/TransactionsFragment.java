/*
 * Container fragment for the transactions flow. On a fresh start it routes its child area to the
 * settings flow screen. It passes retry requests on to whichever child is visible. It also keeps a
 * per-id cache of looked-up views, which is emptied when the view hierarchy is destroyed.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.jvm.collections.j;

import ru.terrakok.cicerone.Screen;

import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.global.base.FlowContainerFragment;
import io.fenlenix.neeogames.screen.global.listener.RetryListener;

import java.util.HashMap;

public final class TransactionsFragment extends FlowContainerFragment
        implements RetryListener {

    public static final Companion Companion = new Companion(null);
    private HashMap viewCache27;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        androidx.fragment.app.FragmentManager childManager = getChildFragmentManager();
        j.a(childManager, "childFragmentManager");
        // super.onCreate restores any saved child fragments, so an empty list means a fresh start.
        // The check keeps a second screen from being placed over restored ones after a
        // configuration change.
        if (childManager.getFragments().isEmpty()) {
            getRouter().replaceScreen((Screen) Screens.SettingsFlow.INSTANCE);
        }
    }


    @Override
    public void onRetry() {
        Fragment retryTarget = null;
        androidx.fragment.app.FragmentManager childManager = getChildFragmentManager();
        j.a(childManager, "childFragmentManager");
        // Only the first visible child gets the retry. If no child is visible, or that child does
        // not implement RetryListener, the call is dropped.
        for (Fragment fragment : childManager.getFragments()) {
            j.a(fragment, "fragment");
            if (fragment.isVisible()) {
                retryTarget = fragment;
                break;
            }
        }
        if (retryTarget == null) return;
        if (!(retryTarget instanceof RetryListener)) return;
        ((RetryListener)retryTarget).onRetry();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the cache is emptied; otherwise
        // lookups after a new view is created would return the old views.
        clearViews();
    }

    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache27 == null) {
            this.viewCache27 = new HashMap();
        }
        View view = (View) this.viewCache27.get(viewId);
        // A null entry counts as a miss, so an id not found earlier is searched again. While there
        // is no root view, null is returned and nothing is cached.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache27.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        if (this.viewCache27 != null) {
            this.viewCache27.clear();
        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
