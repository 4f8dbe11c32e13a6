package io.fenlenix.neeogames.screen.global.listener;

/**
 * Lets a screen ask its host to show or hide a loading indicator.
 */
public interface LoadingListener {
    void showLoading();

    void hideLoading();

    /**
     * The name the sign-in and recovery pages call; by default the same as showLoading().
     * SignInFragment and signin.recovery.RecoverPasswordFragment show their indicator here, since
     * the recovery pager's showLoading() (VerificationView) opens the "password changed" screen.
     */
    default void showLoading2() {
        showLoading();
    }
}
