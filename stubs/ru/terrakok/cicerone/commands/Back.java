// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): the Back command.
package ru.terrakok.cicerone.commands;

/**
 * Closes the current screen.
 */
public class Back implements Command {
}
