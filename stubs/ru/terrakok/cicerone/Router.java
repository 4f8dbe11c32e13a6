// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): Router.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Turns navigation calls into commands for the navigator.
 */
public class Router extends BaseRouter {

    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    /**
     * Clears the stack and puts the screen at its root.
     */
    public void newRootScreen(Screen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    public void replaceScreen(Screen screen) {
        executeCommands(new Replace(screen));
    }

    /**
     * Goes back to the screen with the same key; null goes back to the root.
     */
    public void backTo(Screen screen) {
        executeCommands(new BackTo(screen));
    }

    /**
     * Opens the screens one on top of the other.
     */
    public void newChain(Screen... screens) {
        Command[] commands = new Command[screens.length];
        for (int i = 0; i < screens.length; i++) {
            commands[i] = new Forward(screens[i]);
        }
        executeCommands(commands);
    }

    /**
     * Clears the stack, puts the first screen at its root and opens the others on top of it.
     */
    public void newRootChain(Screen... screens) {
        Command[] commands = new Command[screens.length + 1];
        commands[0] = new BackTo(null);
        for (int i = 0; i < screens.length; i++) {
            commands[i + 1] = i == 0 ? new Replace(screens[i]) : new Forward(screens[i]);
        }
        executeCommands(commands);
    }

    /**
     * Goes back to the root and closes it.
     */
    public void finishChain() {
        executeCommands(new BackTo(null), new Back());
    }

    public void exit() {
        executeCommands(new Back());
    }
}
