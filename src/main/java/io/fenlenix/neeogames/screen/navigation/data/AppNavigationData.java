/*
 * Immutable, serializable value objects describing a navigation target: a screen code plus an
 * optional nested SubFlowNavigationData, which holds its own screen code and any Serializable
 * payload for the next level. Equality and hashing are by value across both levels, and a null
 * nested part is equal only to null, so two instances built from equal parts compare equal. Each
 * class has a static Companion instance with no members, which cannot be created anywhere else.
 */
package io.fenlenix.neeogames.screen.navigation.data;

import java.io.Serializable;
import java.util.Objects;

public final class AppNavigationData implements Serializable {

    public static final Companion Companion = new Companion();

    public static final class SubFlowNavigationData implements Serializable {

        public static final Companion Companion = new Companion();

        private final int screenCode;

        /**
         * May be any Serializable or null; the nested class has no getter for it, so only equals,
         * hashCode and toString read it.
         */
        private final Serializable subFlowNavigationData;

        public SubFlowNavigationData(int screenCode, Serializable subFlowNavigationData) {
            this.screenCode = screenCode;
            this.subFlowNavigationData = subFlowNavigationData;
        }

        public final int getScreenCode() {
            return screenCode;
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
            // For screenCode 2 and a null payload this gives 2 * 31 + 0 = 62.
            return screenCode * 31 + (subFlowNavigationData != null ? subFlowNavigationData.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SubFlowNavigationData(screenCode=" + screenCode + ", subFlowNavigationData=" + subFlowNavigationData + ")";
        }

        public static final class Companion {
            private Companion() {}
        }
    }


    private final int screenCode;

    /**
     * May be null when the target has no sub-flow; equals, hashCode and toString all handle that
     * case.
     */
    private final SubFlowNavigationData subFlowData;

    public AppNavigationData(int screenCode, SubFlowNavigationData subFlowData) {
        this.screenCode = screenCode;
        this.subFlowData = subFlowData;
    }

    public final int getScreenCode() {
        return screenCode;
    }

    public final SubFlowNavigationData getSubFlowData() {
        return subFlowData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AppNavigationData) {
            AppNavigationData other = (AppNavigationData) o;
            return screenCode == other.screenCode && Objects.equals(subFlowData, other.subFlowData);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal codes and equal (or both null) sub-flows give the same hash, e.g.
        // code 1 with no sub-flow hashes to 31.
        return screenCode * 31 + (subFlowData != null ? subFlowData.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppNavigationData(screenCode=" + screenCode + ", subFlowData=" + subFlowData + ")";
    }

    public static final class Companion {
        private Companion() {}
    }

}
