package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.AppRun;

import java.util.function.BooleanSupplier;

/** The gestures the news, wallet, profile and settings jobs need beyond AppRun's. */
abstract class JobGestures extends AppRun {
    /** Settles until the condition holds, for at most about 20 seconds. */
    protected static void settleUntil(String what, BooleanSupplier condition) {
        assertTrue("never reached: " + what, settleUntil(20, condition));
    }

    /** Signs in and waits until the home shell is back. */
    protected void signedIn(String phone, String password) {
        launch();
        signIn(phone, password);
        settleUntil("the home shell after sign-in", () -> find(io.fenlenix.neeogames.eth.R.id.bottomNavigationView) != null);
    }

    /** The row shown at this adapter position of a list. */
    protected View row(int listId, int position) {
        RecyclerView list = view(listId);
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    protected void tapRow(int listId, int position) {
        row(listId, position).performClick();
        settle();
    }

    /** Scrolls a list down by a finger's fling worth of pixels. */
    protected void scrollDown(int listId) {
        RecyclerView list = view(listId);
        list.scrollBy(0, 10_000);
        settle();
    }

    /** Pulls the view down from its top, as a swipe to refresh. */
    protected void pullDown(int id) {
        View view = view(id);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1200; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        settle();
    }
}
