package io.fenlenix.neeogames.screen.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Lets a fling on a RecyclerView expand the app bar once the list has scrolled back to its top.
 */
public final class RecyclerViewAppBarBehavior extends AppBarLayout.Behavior {

    /**
     * One tracker per list. Entries are never removed, so each list stays referenced for as long
     * as this behavior lives.
     */
    private final HashMap<RecyclerView, ScrollTracker> scrollTrackers = new HashMap<>();

    public RecyclerViewAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            float velocityX,
            float velocityY,
            boolean consumed
    ) {
        View tar = target;
        if (tar instanceof RecyclerView) {
            // A tracker is attached only the first time a list is seen, so its scroll deltas are
            // not counted twice.
            if (scrollTrackers.get(tar) == null) {
                ScrollTracker scrollTracker = new ScrollTracker(coordinatorLayout, child, this);
                scrollTracker.scrollOffset = ((RecyclerView) tar).computeVerticalScrollOffset();
                scrollTrackers.put((RecyclerView) tar, scrollTracker);
                ((RecyclerView) tar).addOnScrollListener(scrollTracker);
            }
            ScrollTracker scrollTracker = scrollTrackers.get(tar);
            if (scrollTracker != null) {
                scrollTracker.setVelocityY(velocityY);
                // A fling is reported as consumed while the list is below its top; at an offset of
                // 0 or less it passes on unconsumed. The velocity is kept for the later replay.
                consumed = scrollTracker.getScrollOffset() > 0;
            }
        }
        return super.onNestedFling(
                coordinatorLayout,
                child,
                tar,
                velocityX,
                velocityY,
                consumed
        );
    }

    /**
     * Starts from the list's offset when attached and sums dy to track how far the list is from its
     * top. Once it returns there without a drag, it replays the last fling to the behavior. Weak
     * references stop this
     * listener from keeping the layout or the behavior alive.
     */
    private static final class ScrollTracker extends RecyclerView.OnScrollListener {

        private final WeakReference<CoordinatorLayout> coordinatorRef;
        private final WeakReference<AppBarLayout> childRef;
        private final WeakReference<RecyclerViewAppBarBehavior> behaviorRef;

        private int scrollOffset;
        private float velocityY;
        private boolean dragging;

        public ScrollTracker(
                CoordinatorLayout coordinatorLayout,
                AppBarLayout child,
                RecyclerViewAppBarBehavior barBehavior
        ) {
            coordinatorRef = new WeakReference<>(coordinatorLayout);
            childRef = new WeakReference<>(child);
            behaviorRef = new WeakReference<>(barBehavior);
        }

        public final int getScrollOffset() {
            return scrollOffset;
        }

        public final void setVelocityY(float velocityY) {
            this.velocityY = velocityY;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 1: the list is being dragged by the user
            dragging = newState == 1;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // For example, +300 then -300 gives 0, which counts as back at the top.
            scrollOffset += dy;
            if (
                    scrollOffset <= 0
                            && !dragging
                            && childRef.get() != null
                            && coordinatorRef.get() != null
                            && behaviorRef.get() != null
            ) {
                // Horizontal velocity is passed as 0 and consumed as false, so the app bar can
                // expand.
                behaviorRef.get().onNestedFling(
                        coordinatorRef.get(),
                        childRef.get(),
                        recyclerView,
                        0,
                        velocityY,
                        false
                );
            }
        }
    }
}
