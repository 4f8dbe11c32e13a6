/*
 * Immutable, serializable holder of one boolean, navigateToActivateGamePeriod, compared and hashed
 * by that value alone.
 */
package io.fenlenix.neeogames.screen.navigation.data;

import java.io.Serializable;

public final class SignUpNavigationData implements Serializable {


    private final boolean navigateToActivateGamePeriod;

    public SignUpNavigationData(boolean navigateToActivateGamePeriod) {
        this.navigateToActivateGamePeriod = navigateToActivateGamePeriod;
    }

    public final boolean getNavigateToActivateGamePeriod() {
        return navigateToActivateGamePeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SignUpNavigationData) {
            SignUpNavigationData other = (SignUpNavigationData) o;
            return navigateToActivateGamePeriod == other.navigateToActivateGamePeriod;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, which matches equals, where only equal flags are equal.
        return navigateToActivateGamePeriod ? 1 : 0;
    }

    @Override
    public String toString() {
        return "SignUpNavigationData(navigateToActivateGamePeriod=" + navigateToActivateGamePeriod + ")";
    }
}
