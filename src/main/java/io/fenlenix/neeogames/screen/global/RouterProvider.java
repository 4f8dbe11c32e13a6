package io.fenlenix.neeogames.screen.global;

import e.a.a.f_2;

/**
 * Lets callers obtain the f_2 from getRouter without depending on the concrete host class.
 */
public interface RouterProvider {
    f_2 getRouter();
}
