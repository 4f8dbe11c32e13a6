// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): NavigatorHolder.
package ru.terrakok.cicerone;

/**
 * Where the screen sets its navigator while it is shown (onResume) and removes it (onPause).
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
