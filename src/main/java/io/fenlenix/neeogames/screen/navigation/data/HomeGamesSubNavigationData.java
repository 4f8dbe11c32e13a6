/*
 * Immutable, serializable holder for a single int mode, compared and hashed by that value alone.
 */
package io.fenlenix.neeogames.screen.navigation.data;

import java.io.Serializable;

public final class HomeGamesSubNavigationData implements Serializable {

    public static final Companion Companion = new Companion();

    private final int mode;

    public HomeGamesSubNavigationData(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HomeGamesSubNavigationData) {
            HomeGamesSubNavigationData other = (HomeGamesSubNavigationData) o;
            return mode == other.mode;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the mode itself, so equal modes always hash alike; for example, mode 4
        // hashes to 4.
        return mode;
    }

    @Override
    public String toString() {
        return "HomeGamesSubNavigationData(mode=" + mode + ")";
    }

    public static final class Companion {
        private Companion() {}
    }
}
