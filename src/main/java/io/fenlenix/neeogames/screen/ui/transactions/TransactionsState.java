/*
 * Closed set of states for the transactions screen: loading, a loaded list of display
 * transactions, or an error carrying a message.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

import app.jvm.collections.g_2;
import app.jvm.collections.j;

import io.fenlenix.neeogames.model.display.DisplayTransactionModel;

import java.util.List;

public abstract class TransactionsState {
    private TransactionsState() {}

    /**
     * Subclasses call this constructor with null, and it delegates to the private one.
     */
    public TransactionsState(g_2 marker) {
        this();
    }

    public static final class Loading extends TransactionsState {
        /**
         * Loading carries no data, so one shared instance serves every use.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class Loaded extends TransactionsState {
        private final List<DisplayTransactionModel> transactions;

        public final List<DisplayTransactionModel> getTransactions() {
            return this.transactions;
        }

        public Loaded(List<DisplayTransactionModel> transactions) {
            super(null);
            j.b(transactions, "transactions");
            this.transactions = transactions;
        }
    }

    public static final class Error extends TransactionsState {
        private final String message;
        /**
         * message may be null, because TransactionsViewModel fills it from Throwable.getMessage.
         */
        public Error(String message) {
            super(null);
            this.message = message;
        }
    }
}
