/*
 * Drives MainActivity through a lost and restored network by calling the DroidNet singleton's
 * change callback directly, then checks which fragments are on screen. The first test records the
 * fragments before the loss and compares them as sets afterwards, so order is ignored but any
 * added or dropped fragment fails it. The second checks that the screen also appears on an
 * activity that has been through recreate.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.droidnet.DroidNet;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.connection.NoConnectionFragment;
import io.fenlenix.neeogames.screen.ui.main2.MainActivity;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The no-connection screen while the network is gone; back where the user was once it returns. */
public class NoConnectionJobTest extends AppRun {
    @Test
    public void lostConnectionShowsTheScreenAndItsReturnGoesBack() {
        launch();
        tab(R.id.actionNews);
        // Taken after switching to News, so the set compared on reconnection reflects that tab.
        List<Fragment> before = fragments();

        // DroidNet (a process-wide singleton) tells its listeners what its network check found.
        DroidNet.getInstance().onNetworkChange(false);
        settle();
        assertNotNull(fragment(NoConnectionFragment.class));
        // Back must not dismiss the no-connection screen while the network is still reported down.
        activity.onBackPressed();
        settle();
        assertNotNull(fragment(NoConnectionFragment.class));

        DroidNet.getInstance().onNetworkChange(true);
        settle();
        assertNull(fragment(NoConnectionFragment.class));
        assertEquals(new HashSet<>(before), new HashSet<>(fragments()));
        BottomNavigationView tabs = view(R.id.bottomNavigationView);
        assertEquals(R.id.actionNews, tabs.getSelectedItemId());
    }

    @Test
    public void aRecreatedActivityStillShowsTheScreen() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().recreate().get();
        settle();
        DroidNet.getInstance().onNetworkChange(false);
        settle();
        assertNotNull(fragment(NoConnectionFragment.class));
    }
}
