/*
 * Callback interface with one no-argument method, onSignupComplete, for implementers to handle.
 */
package io.fenlenix.neeogames.screen.ui.signup;

public interface SignupListener {
    void onSignupComplete();
}
