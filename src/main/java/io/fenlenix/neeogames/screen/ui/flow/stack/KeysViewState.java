/*
 * Closed set of paging states for the keys list, limited to the nested classes by the private
 * constructor. Loading and Idle are singletons, Loaded carries a list of keys, and Failed carries
 * the error message.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import io.fenlenix.neeogames.model.keys.AvailableKeyModel;

import java.util.List;

public abstract class KeysViewState {

    private KeysViewState() {
    }

    public static final class Loading extends KeysViewState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super();
        }
    }

    public static final class Idle extends KeysViewState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super();
        }
    }

    public static final class Loaded extends KeysViewState {

        /**
         * Either a single new page or, when replayed from cache, every page loaded so far.
         */
        private final List<AvailableKeyModel> keys;

        public final List<AvailableKeyModel> getKeys() {
            return this.keys;
        }

        public Loaded(List<AvailableKeyModel> keys) {
            super();
            this.keys = keys;
        }
    }

    public static final class Failed extends KeysViewState {
        private final String message;

        public Failed(String message) {
            super();
            this.message = message;
        }
    }
}
