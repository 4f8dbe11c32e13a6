package io.fenlenix.neeogames.screen.global.listener;

/**
 * Lets a screen ask its host to show or hide a loading indicator.
 */
public interface LoadingListener {
    void showLoading();

    void hideLoading();
}
