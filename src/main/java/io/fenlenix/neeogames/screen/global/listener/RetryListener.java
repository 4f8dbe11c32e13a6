/*
 * Callback interface with one method, onRetry, for asking a listener to repeat an action.
 */
package io.fenlenix.neeogames.screen.global.listener;

public interface RetryListener {
    void onRetry();
}
