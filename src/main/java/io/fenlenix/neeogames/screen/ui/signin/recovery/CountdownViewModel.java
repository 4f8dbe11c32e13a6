/*
 * Holds a seconds counter in LiveData, starting at 0, which callers can set, decrement or reset to
 * 1.
 */
package io.fenlenix.neeogames.screen.ui.signin.recovery;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class CountdownViewModel extends ViewModel {
    private MutableLiveData<Integer> seconds = new MutableLiveData();

    public CountdownViewModel() {
        this.seconds.setValue(Integer.valueOf(0));
    }

    public final void setSeconds(int seconds) {
        Integer oldSeconds = (Integer) this.seconds.getValue();
        // Equal values are not posted again, since LiveData would notify observers even for an
        // unchanged value.
        if (oldSeconds == null || oldSeconds.intValue() != seconds) {
            this.seconds.setValue(Integer.valueOf(seconds));
        }
    }

    public final MutableLiveData<Integer> getSeconds() {
        return this.seconds;
    }

    public final void decrement() {
        MutableLiveData<Integer> secondsData = this.seconds;
        Object current = secondsData.getValue();
        // The value is never null, because every write stores an Integer. There is no lower bound,
        // so decrementing 0 gives -1.
        secondsData.setValue(Integer.valueOf(((Number) current).intValue() - 1));
    }

    public final void restart() {
        this.seconds.setValue(Integer.valueOf(1));
    }
}
