/*
 * Click listener that, on each tap, detaches itself from the view, schedules a Timer to reinstall
 * a fresh delayed listener through Navigator after 1000 ms, and then runs the wrapped action. Taps
 * within that second therefore do nothing.
 */
package io.fenlenix.neeogames.screen.ui2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Timer;
import java.util.TimerTask;

final class ClickDelayListener implements View.OnClickListener {
    final View view;
    final Function0<Unit> listener;

    @Override
    public final void onClick(View it) {
        this.view.setOnClickListener((View.OnClickListener)null);
        (new Timer()).schedule((TimerTask)(new TimerTask() {
            public void run() {
                Navigator.Companion.setDelayedClickListener(ClickDelayListener.this.view, ClickDelayListener.this.listener);
            }
        }), 1000L);
        this.listener.invoke();
    }

    ClickDelayListener(View view, Function0 listener) {
        this.view = view;
        this.listener = listener;
    }
}
