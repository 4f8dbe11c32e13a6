package io.fenlenix.neeogames.screen.ui.news;

import com.google.android.material.tabs.TabLayout;

/**
 * All three callbacks do nothing, so subclasses override only the ones they use.
 */
public class EmptyTabSelectedListener implements TabLayout.c_2 {
    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }

    @Override
    public void c(TabLayout.f_2 tab) {
    }
}
