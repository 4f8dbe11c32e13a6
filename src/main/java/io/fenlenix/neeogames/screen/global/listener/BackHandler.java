package io.fenlenix.neeogames.screen.global.listener;

public interface BackHandler {
    /**
     * Returns whether the implementer handled the back press.
     */
    boolean onBackPressed();

    /**
     * The name MainActivity asks by; the same as onBackPressed.
     */
    default boolean handleBackPressed() {
        return onBackPressed();
    }
}
