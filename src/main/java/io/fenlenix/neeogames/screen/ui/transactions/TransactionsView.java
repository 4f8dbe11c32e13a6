/*
 * Contract for a transactions screen that can show a loading indicator or an error message.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

public interface TransactionsView {
    void showLoading();

    void showError(String message);
}
