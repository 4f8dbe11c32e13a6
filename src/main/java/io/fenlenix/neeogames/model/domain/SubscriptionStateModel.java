/*
 * Wraps a single int mode, fixed at construction, and bases equality and hashing on it alone. A
 * static companion instance is created when the class loads.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.g_2;

public final class SubscriptionStateModel {
    private final int mode;
    public static final SubscriptionStateModel.Companion companion = new SubscriptionStateModel.Companion((g_2)null);

    public final int getMode() {
        return this.mode;
    }

    public SubscriptionStateModel(int mode) {
        this.mode = mode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SubscriptionStateModel) {
                SubscriptionStateModel that = (SubscriptionStateModel)other;
                if (this.mode == that.mode) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is the mode itself, so mode 3 hashes to 3, which stays consistent with equals
     * comparing only mode.
     */
    public int hashCode() {
        return this.mode;
    }

    public String toString() {
        return "SubscriptionStateModel(mode=" + this.mode + ")";
    }

    /**
     * Declares no fields or methods beyond its two constructors. The public one ignores its
     * argument and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
