/*
 * Starts activities with an optional enter/exit animation pair, and installs click listeners that
 * ignore repeated taps. Every static method on Navigator forwards to the Companion.
 * startActivityWithTransition builds an explicit Intent and passes it to startWithTransition,
 * which starts the activity and then calls applyTransition to override the pending transition with
 * the pair that TransitionType supplies. setDelayedClickListener wraps the action in a
 * ClickDelayListener, and that listener calls back into setDelayedClickListener after each tap to
 * reinstall itself.
 */
package io.fenlenix.neeogames.screen.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import app.jvm.collections.g_2;
import app.jvm.collections.j;
import kotlin.Pair;
import kotlin.Unit;

public final class Navigator {
    public static final Companion Companion = new Companion((g_2)null);

    // The names the screens call; each forwards to the Companion member that does the work.

    public static void open(Intent intent, FragmentActivity origin, TransitionType animation) {
        Companion.startWithTransition(intent, origin, animation);
    }

    public static void startActivity(Intent intent, FragmentActivity origin, TransitionType animation) {
        Companion.startWithTransition(intent, origin, animation);
    }

    public static void navigateTo(FragmentActivity origin, Class<?> targetClass, TransitionType animation) {
        Companion.startActivityWithTransition(origin, targetClass, animation);
    }

    public static void openActivity(FragmentActivity origin, Class<?> targetClass, TransitionType animation) {
        Companion.startActivityWithTransition(origin, targetClass, animation);
    }

    public static void setOnClick(View view, Function0<Unit> listener) {
        Companion.setDelayedClickListener(view, listener);
    }

    public static void setClickAction(View view, Function0<Unit> listener) {
        Companion.setDelayedClickListener(view, listener);
    }

    public static void setOnSafeClick(View view, Function0<Unit> listener) {
        Companion.setDelayedClickListener(view, listener);
    }

    public static final class Companion {

        public final void startActivityWithTransition(FragmentActivity origin, Class<?> targetClass, TransitionType animation) {
            j.b(targetClass, "cls");
            j.b(animation, "animation");
            // A null origin makes the call a no-op: no Intent is built and nothing starts.
            if (origin != null) {
                Intent intent = new Intent((Context)origin, targetClass);
                this.startWithTransition(intent, (FragmentActivity)origin, animation);
            }

        }

        public final void startWithTransition(Intent intent, FragmentActivity origin, TransitionType animation) {
            j.b(intent, "intent");
            j.b(animation, "animation");
            if (origin != null) {
                // overridePendingTransition applies to the activity start just requested, so
                // applyTransition has to follow startActivity, as it does here.
                origin.startActivity(intent);
                this.applyTransition(origin, animation);
            }

        }

        public final void applyTransition(FragmentActivity activity, TransitionType animation) {
            j.b(activity, "activity");
            j.b(animation, "animation");
            // NO_ANIMATION skips the override and keeps the platform default. Any other type
            // passes the pair's first element as the enter animation and the second as the exit
            // animation.
            if (animation != TransitionType.NO_ANIMATION) {
                Pair animationsPair = TransitionType.Companion.getAnimations(animation);
                activity.overridePendingTransition(((Number)animationsPair.component1()).intValue(), ((Number)animationsPair.component2()).intValue());
            }

        }

        // Each click disables the listener for a second to ignore repeated taps.
        public final void setDelayedClickListener(View view, Function0<Unit> listener) {
            j.b(listener, "listener");
            // A null view is silently ignored.
            if (view != null) {
                view.setOnClickListener(new ClickDelayListener(view, listener));
            }

        }

        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
