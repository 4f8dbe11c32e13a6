/*
 * Callbacks a home screen implements for messages, errors, an empty state and hiding progress.
 */
package io.fenlenix.neeogames.screen.ui.flow;

public interface HomeView {
    void showMessage(String str);

    void hideProgress();

    void showError(String str);

    void showEmptyState();
}
