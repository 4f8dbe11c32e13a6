package io.fenlenix.neeogames.screen.ui.profile;

/**
 * Callbacks the profile flow uses for loading, error and finish states.
 */
public interface ProfileNavigator {
    void showLoading();

    void showError(int errorResId);

    void hideLoading();

    void onFinished();

    // The key actions the private key dialog passes on (its onExportClick / onImportClick).
    void exportKey();

    void importKey();
}
