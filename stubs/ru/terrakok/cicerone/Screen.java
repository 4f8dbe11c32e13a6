// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): Screen, a navigation target.
package ru.terrakok.cicerone;

/**
 * A navigation target. Its key names it in the back stack; by default the canonical class name,
 * so "io.fenlenix.neeogames.screen.Screens.NewsFlow" for Screens.NewsFlow.
 */
public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
