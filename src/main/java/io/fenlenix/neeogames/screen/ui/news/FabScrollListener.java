/*
 * Shrinks a floating action button to zero scale while a list scrolls down and grows it back when
 * a scroll event is upward or level. It also hides the button whenever the scroll state changes
 * while the list sits at its top. The button's enabled flag serves as the record of visibility, so
 * each change animates once and a hidden button cannot be tapped.
 */
package io.fenlenix.neeogames.screen.ui.news;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public static final Companion Companion = new Companion();
    private final RecyclerView recycler;
    private final FloatingActionButton fab;

    public FabScrollListener(RecyclerView recycler, FloatingActionButton fab) {
        this.recycler = recycler;
        this.fab = fab;
    }

    /**
     * Animates only on an enabled-to-disabled change. Example: five downward scroll events in a
     * row start one shrink animation, and the rest only set the flag again.
     */
    private final void hideFab() {
        if (this.fab.isEnabled()) {
            animateFab(this.fab, 0f, 200L, new AccelerateInterpolator());
        }
        this.fab.setEnabled(false);
    }

    private final void showFab() {
        if (!this.fab.isEnabled()) {
            animateFab(this.fab, 1.0f, 200L, new DecelerateInterpolator());
        }
        this.fab.setEnabled(true);
    }

    private final void animateFab(FloatingActionButton fab, float scale, long millis, BaseInterpolator interpolator) {
        fab.animate().scaleY(scale).scaleX(scale).setInterpolator((TimeInterpolator) interpolator).setDuration(millis).start();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of zero counts as upward, so the button is shown.
        if (dy > 0) {
            hideFab();
        } else {
            showFab();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(-1) is false at the top of the list, so the button is hidden there
        // whenever scrolling starts or stops.
        if (!this.recycler.canScrollVertically(-1)) {
            hideFab();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
