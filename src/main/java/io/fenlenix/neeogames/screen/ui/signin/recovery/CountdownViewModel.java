package io.fenlenix.neeogames.screen.ui.signin.recovery;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

/**
 * Holds a seconds counter that starts at 0.
 */
public final class CountdownViewModel extends ViewModel {
    private p<Integer> seconds = new p();

    public CountdownViewModel() {
        this.seconds.b(Integer.valueOf(0));
    }

    /**
     * Passes the new count on only when it differs from the stored one, or when the stored one is
     * null.
     */
    public final void setSeconds(int seconds) {
        Integer oldSeconds = (Integer) this.seconds.a();
        if (oldSeconds == null || oldSeconds.intValue() != seconds) {
            this.seconds.b(Integer.valueOf(seconds));
        }
    }

    public final p<Integer> getSeconds() {
        return this.seconds;
    }

    /**
     * There is no lower bound, so one step below 0 gives -1.
     */
    public final void decrement() {
        p<Integer> secondsData = this.seconds;
        Object current = secondsData.a();
        secondsData.b(Integer.valueOf(((Number) current).intValue() - 1));
    }

    public final void restart() {
        this.seconds.b(Integer.valueOf(1));
    }
}
