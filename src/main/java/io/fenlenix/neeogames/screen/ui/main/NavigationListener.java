package io.fenlenix.neeogames.screen.ui.main;

public interface NavigationListener {

    /**
     * Told to the visible flow the shell is leaving; by default the flow's onNavigationChanged.
     */
    default void onNavigate() {
        onNavigationChanged();
    }

    void onNavigationChanged();
}
