/*
 * Immutable, serializable value object for entering the home flow: a playSound flag and an
 * optional nested SubFlowNavigationData that names a screen by int code and carries a Serializable
 * payload for it. The nested class returns its payload under two getter names, and both read the
 * same field. Both levels compare and hash by value, and a null nested part is equal only to null.
 */
package io.fenlenix.neeogames.screen.navigation.data;

import java.io.Serializable;
import java.util.Objects;

public final class HomeFlowNavigationData implements Serializable {

    public static final Companion Companion = new Companion();

    public static final class SubFlowNavigationData implements Serializable {

        private final int screenCode;

        /**
         * Any Serializable or null; compared with Objects.equals, so two null payloads count as
         * equal.
         */
        private final Serializable subFlowNavigationData;

        public SubFlowNavigationData(int screenCode, Serializable subFlowNavigationData) {
            this.screenCode = screenCode;
            this.subFlowNavigationData = subFlowNavigationData;
        }

        public final int getScreenCode() {
            return screenCode;
        }

        public final Serializable getSubFlowNavigationData() {
            return subFlowNavigationData;
        }

        // The name the shell's view model (screen/ui/main/MainNavigationViewModel) reads it by.
        public final Serializable getSubFlowData() {
            return subFlowNavigationData;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof SubFlowNavigationData) {
                SubFlowNavigationData other = (SubFlowNavigationData) o;
                return screenCode == other.screenCode
                        && Objects.equals(subFlowNavigationData, other.subFlowNavigationData);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // screenCode 3 with a null payload hashes to 3 * 31 + 0 = 93.
            return screenCode * 31 + (subFlowNavigationData != null ? subFlowNavigationData.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SubFlowNavigationData(screenCode=" + screenCode + ", subFlowNavigationData=" + subFlowNavigationData + ")";
        }

    }

    private final boolean playSound;

    /**
     * May be null, in which case getSubFlowData returns null and callers have to check for it.
     */
    private final SubFlowNavigationData subFlowData;

    public HomeFlowNavigationData(boolean playSound, SubFlowNavigationData subFlowData) {
        this.playSound = playSound;
        this.subFlowData = subFlowData;
    }

    public final boolean getPlaySound() {
        return playSound;
    }

    public final SubFlowNavigationData getSubFlowData() {
        return subFlowData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HomeFlowNavigationData) {
            HomeFlowNavigationData other = (HomeFlowNavigationData) o;
            return playSound == other.playSound && Objects.equals(subFlowData, other.subFlowData);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // playSound counts as 1 or 0, so true with a null sub-flow hashes to 31, and false with a
        // null sub-flow hashes to 0.
        return (playSound ? 1 : 0) * 31 + (subFlowData != null ? subFlowData.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HomeFlowNavigationData(playSound=" + playSound + ", subFlowData=" + subFlowData + ")";
    }

    public static final class Companion {
        private Companion() {}
    }

}
