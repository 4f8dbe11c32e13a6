/*
 * A ViewPager whose swiping is off by default. While swipeable is false, both touch hooks return
 * false without calling super, so touches are neither intercepted from children nor able to move
 * pages. Page changes made from code still work.
 */
package io.fenlenix.neeogames.screen.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class LockableViewPager extends ViewPager {

    private boolean swipeable;

    public LockableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Starts locked; setSwipeable(true) restores the normal ViewPager touch handling.
        swipeable = false;
    }

    public final void setSwipeable(final boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return swipeable ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable ? super.onTouchEvent(event) : false;
    }
}
