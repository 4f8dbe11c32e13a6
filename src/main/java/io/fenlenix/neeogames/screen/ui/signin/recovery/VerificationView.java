/*
 * Callbacks a verification screen implements to show success, an error, or loading.
 */
package io.fenlenix.neeogames.screen.ui.signin.recovery;

public interface VerificationView {
    void showSuccess();
    void showError(Throwable error);
    void showLoading();
}
