/*
 * Declares one read-only Cicerone Router that implementing classes expose to callers.
 */
package io.fenlenix.neeogames.screen.global;

import ru.terrakok.cicerone.Router

public interface RouterProvider {
    val router: Router
}
