// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): SupportAppScreen, a screen
// shown as an androidx Fragment or as an Activity.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

/**
 * A screen overrides getFragment to be shown as a fragment, or getActivityIntent to be started as
 * an activity. Both return null by default.
 */
public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }
}
