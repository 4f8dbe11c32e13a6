package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.home.keys.key.GameKeyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Config;

/** The keys jobs' gestures on top of AppRun: waits bounded by a condition, and rows found by their text. */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class KeysRun extends AppRun {
    /** Settles until the condition holds (at most about 20 s); fails otherwise. */
    protected void settleUntil(String what, BooleanSupplier condition) {
        if (!settleUntil(20, condition)) {
            throw new AssertionError("never reached: " + what + "\n" + screen());
        }
    }

    /** Signs in through the guest Profile page and waits for the home shell. */
    protected void signInAs(String phone, int n) {
        launch();
        signIn(phone, "Neeo-pass-" + n);
        settleUntil("home shell after sign-in", () -> find(R.id.bottomNavigationView) != null
                && find(R.id.loginButton) == null);
    }

    /** Aiko signs in and opens her achieved key NEEO-7Q2M-K4TX on the Keys tab: its dialog shows. */
    protected void openAikosAchievedKey() {
        signInAs(AIKO, 1);
        tab(R.id.actionKeys);
        settleUntil("Aiko's keys", () -> findText("Obtained in games") != null);
        tapText("Obtained in games");
        if (!settleUntil(10, () -> findText("NEEO-7Q2M-K4TX") != null)) {
            // the keys came after the section was opened empty: open it again
            tapText("Obtained in games");
        }
        tapText("NEEO-7Q2M-K4TX");
        settleUntil("the key's dialog", () -> fragment(GameKeyDialog.class) != null);
    }

    /** The shown text view (activity or dialog) whose text is exactly this; null if none. */
    protected TextView findText(String text) {
        for (View root : roots()) {
            TextView found = withText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected TextView text(String text) {
        TextView found = findText(text);
        assertNotNull("no shown text '" + text + "'", found);
        return found;
    }

    /** Taps the row (or view) that shows this text, as a finger on it does: the nearest clickable ancestor. */
    protected void tapText(String text) {
        View view = text(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The shown views with this id in the activity's window, in order. */
    protected List<View> all(int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /** Selects the tab at this position of the shown tab layout with this id. */
    protected void selectTab(int tabLayoutId, int position) {
        com.google.android.material.tabs.TabLayout tabs = view(tabLayoutId);
        tabs.getTabAt(position).select();
        settle();
    }

    protected static String string(int id) {
        return context().getString(id);
    }

    /** What the screen shows now, as nested text (for failure messages). */
    protected String screen() {
        StringBuilder out = new StringBuilder(fragments().toString()).append('\n');
        for (View root : roots()) {
            describe(root, "", out);
        }
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0xFFFFFF) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" '").append(((TextView) view).getText()).append('\'');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + " ", out);
            }
        }
    }

    /** The windows shown now: the activity's, then its dialogs' (topmost last). */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : dialogs(activity.getSupportFragmentManager(), new ArrayList<>())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        List<View> topFirst = new ArrayList<>(roots);
        Collections.reverse(topFirst);
        return topFirst;
    }

    private static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
