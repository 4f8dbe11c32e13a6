// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): Command, one navigation step.
package ru.terrakok.cicerone.commands;

/**
 * One navigation step the router hands to the navigator: Forward, Replace, BackTo or Back.
 */
public interface Command {
}
