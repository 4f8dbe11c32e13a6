/*
 * No-op TabLayout listener for all three tab callbacks; because the class is not final, a subclass
 * can override only the callbacks it needs.
 */
package io.fenlenix.neeogames.screen.ui.news;

import com.google.android.material.tabs.TabLayout;

public class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
