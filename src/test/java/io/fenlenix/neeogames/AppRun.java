package io.fenlenix.neeogames;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.main2.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the job tests: the app launched as a user's tap on its icon starts it, against the backend
 * and sign-in stand-ins (reset to their seed before each test), and the few gestures a user makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFirebaseInstanceId.class, ShadowGifInfoHandle.class})
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppRun {
    /** Seeded users of the stand-ins (stubs/standin/seed.json); the password of user n is Neeo-pass-n. */
    protected static final String AIKO = "+819000000001";
    protected static final String KEN = "+819000000002";
    protected static final String SAM = "+14155550003";
    protected static final String MEI = "+819000000004";

    protected MainActivity activity;

    @BeforeClass
    public static void startStandIns() {
        standin.StandIns.start();
    }

    @Before
    public void resetStandIns() {
        standin.StandIns.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        forgetCognitoTokens();
    }

    /**
     * Each test is a fresh install: the sign-in SDK's token cache (kept in a static map while it has no
     * AndroidKeyStore to persist with) must not hand a later test the session a former one signed in.
     */
    private static void forgetCognitoTokens() {
        try {
            java.lang.reflect.Field cache = AWSKeyValueStore.class.getDeclaredField("cacheFactory");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity and lets its first requests come back. */
    protected MainActivity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the background calls (Rx on other threads, the stand-ins) are answered. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, at most this many rounds; whether it holds then. */
    protected static boolean settleUntil(int rounds, BooleanSupplier condition) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            settle();
        }
        return condition.getAsBoolean();
    }

    /** The shown view with this id, in the activity or in a dialog on top of it; null if none. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs(activity.getSupportFragmentManager(), new ArrayList<>())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View found = shown(root, id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    protected <T extends View> T view(int id) {
        T view = find(id);
        assertNotNull("no shown view " + context().getResources().getResourceEntryName(id), view);
        return view;
    }

    protected void tap(int id) {
        view(id).performClick();
        settle();
    }

    protected void type(int id, String text) {
        TextView field = view(id);
        field.setText(text);
        settle();
    }

    protected void tab(int itemId) {
        com.google.android.material.bottomnavigation.BottomNavigationView tabs = view(R.id.bottomNavigationView);
        tabs.setSelectedItemId(itemId);
        settle();
    }

    /** Signs in through the guest Profile page, as a user does: phone, then password. */
    protected void signIn(String phone, String password) {
        tab(R.id.actionProfile);
        tap(R.id.signInButton);
        type(R.id.phoneEt, phone);
        tap(R.id.nextButton);
        type(R.id.passwordValue, password);
        tap(R.id.loginButton);
    }

    /** The fragments shown now, innermost last. */
    protected List<Fragment> fragments() {
        return collect(activity.getSupportFragmentManager(), new ArrayList<>());
    }

    protected <T extends Fragment> T fragment(Class<T> type) {
        T last = null;
        for (Fragment fragment : fragments()) {
            if (type.isInstance(fragment)) {
                last = type.cast(fragment);
            }
        }
        return last;
    }

    private static List<Fragment> collect(FragmentManager manager, List<Fragment> into) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                into.add(fragment);
                collect(fragment.getChildFragmentManager(), into);
            }
        }
        return into;
    }

    /** The dialogs shown by the fragments of this manager and of their children. */
    protected static List<Dialog> dialogs(FragmentManager manager, List<Dialog> into) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    into.add(dialog);
                }
            }
            if (fragment.isAdded()) {
                dialogs(fragment.getChildFragmentManager(), into);
            }
        }
        return into;
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
