// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): the BackTo command.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/**
 * Goes back to the screen with the given key; a null screen goes back to the root.
 */
public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
