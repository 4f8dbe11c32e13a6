// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): Navigator, which performs commands.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Performs the router's commands on the screen (fragment transactions, activity starts).
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}
