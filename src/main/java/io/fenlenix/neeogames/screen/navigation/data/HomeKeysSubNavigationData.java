/*
 * Immutable, serializable value object wrapping one ChildNavigationData, which pairs an int screen
 * code with an optional Serializable payload for the child screen. The outer class has no other
 * fields, so its equality and hash come straight from the wrapped child record, and a null child
 * is equal only to another null child.
 */
package io.fenlenix.neeogames.screen.navigation.data;

import java.io.Serializable;
import java.util.Objects;

public final class HomeKeysSubNavigationData implements Serializable {

    public static final class ChildNavigationData implements Serializable {

        private final int screenCode;

        /**
         * Any Serializable or null; compared with Objects.equals, so two null payloads are equal.
         */
        private final Serializable childNavigationData;

        public ChildNavigationData(int screenCode, Serializable childNavigationData) {
            this.screenCode = screenCode;
            this.childNavigationData = childNavigationData;
        }

        public final int getScreenCode() {
            return screenCode;
        }

        public final Serializable getChildNavigationData() {
            return childNavigationData;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof ChildNavigationData) {
                ChildNavigationData other = (ChildNavigationData) o;
                return screenCode == other.screenCode
                        && Objects.equals(childNavigationData, other.childNavigationData);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // screenCode 5 with a null payload hashes to 5 * 31 + 0 = 155.
            return screenCode * 31 + (childNavigationData != null ? childNavigationData.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ChildNavigationData(screenCode=" + screenCode + ", childNavigationData=" + childNavigationData + ")";
        }

    }

    /**
     * May be null; getData then returns null, and equals and hashCode still work.
     */
    private final ChildNavigationData data;

    public HomeKeysSubNavigationData(ChildNavigationData data) {
        this.data = data;
    }

    public final ChildNavigationData getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HomeKeysSubNavigationData) {
            HomeKeysSubNavigationData other = (HomeKeysSubNavigationData) o;
            return Objects.equals(data, other.data);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null child hashes to 0; otherwise the child's hash is passed through unchanged.
        return data != null ? data.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HomeKeysSubNavigationData(data=" + data + ")";
    }
}
