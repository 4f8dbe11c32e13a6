package io.fenlenix.neeogames.screen.ui.main;

public interface NavigationListener {

    void onNavigate();
}
