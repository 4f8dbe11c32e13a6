package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.login.password.EnterPasswordFragment;
import io.fenlenix.neeogames.screen.ui.login.phone.LoginFragment;
import io.fenlenix.neeogames.screen.ui.password.RecoverPasswordFragment;
import io.fenlenix.neeogames.screen.ui.recovery.confirmcode.ConfirmCodeFragment;
import io.fenlenix.neeogames.screen.ui.signin.recovered.RecoveredPasswordFragment;

import org.junit.Test;

/** Forgot password, the code, a new password; then the new one signs in and the old one fails. */
public class RecoverPasswordJobTest extends AccountRun {
    @Test
    public void recoversThePasswordAndSignsInWithTheNewOne() {
        launch();
        tab(R.id.actionProfile);
        tap(R.id.signInButton);
        typeOn(LoginFragment.class, R.id.phoneEt, SAM);
        tapOn(LoginFragment.class, R.id.nextButton);
        tapOn(EnterPasswordFragment.class, R.id.recoverPasswordTv);
        assertTrue(fragments().toString(), settleUntil(() -> shows(ConfirmCodeFragment.class)
                && standin.cognito.CognitoStandIn.codeFor(SAM) != null));

        typeOn(ConfirmCodeFragment.class, R.id.codePinEt, standin.cognito.CognitoStandIn.codeFor(SAM));
        tapOn(ConfirmCodeFragment.class, R.id.nextButton);
        assertTrue(fragments().toString(), settleUntil(() -> shows(RecoverPasswordFragment.class)));
        typeOn(RecoverPasswordFragment.class, R.id.passwordValue, "Neeo-pass-33");
        // The confirmation differs by one character from the new password, so the mismatch error
        // appears on the confirm field; only that field is retyped afterwards.
        typeOn(RecoverPasswordFragment.class, R.id.confirmPasswordValue, "Neeo-pass-34");
        tapOn(RecoverPasswordFragment.class, R.id.nextButton);
        assertTrue(settleUntil(() -> errorOn(RecoverPasswordFragment.class, R.id.passwordConfirmInputLayout) != null));
        assertEquals(context().getString(R.string.error_password_not_match),
                errorOn(RecoverPasswordFragment.class, R.id.passwordConfirmInputLayout));
        typeOn(RecoverPasswordFragment.class, R.id.confirmPasswordValue, "Neeo-pass-33");
        tapOn(RecoverPasswordFragment.class, R.id.nextButton);
        assertTrue(fragments().toString(), settleUntil(() -> shows(RecoveredPasswordFragment.class)));
        // The recovered screen's login button returns to LoginFragment, where the phone has to be
        // entered again.
        tapOn(RecoveredPasswordFragment.class, R.id.loginButton);

        assertTrue(fragments().toString(), settleUntil(() -> shows(LoginFragment.class)));
        typeOn(LoginFragment.class, R.id.phoneEt, SAM);
        tapOn(LoginFragment.class, R.id.nextButton);
        // Neeo-pass-3 is SAM's password before recovery; it must now be refused with the
        // wrong-password message.
        typeOn(EnterPasswordFragment.class, R.id.passwordValue, "Neeo-pass-3");
        tapOn(EnterPasswordFragment.class, R.id.loginButton);
        settleUntil(() -> errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout) != null);
        assertEquals(context().getString(R.string.error_password_wrong),
                errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout));

        typeOn(EnterPasswordFragment.class, R.id.passwordValue, "Neeo-pass-33");
        tapOn(EnterPasswordFragment.class, R.id.loginButton);
        assertTrue(settleUntil(() -> SAM.equals(signedInUser())));
    }
}
