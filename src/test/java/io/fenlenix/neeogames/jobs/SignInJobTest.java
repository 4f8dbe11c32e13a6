package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.login.password.EnterPasswordFragment;
import io.fenlenix.neeogames.screen.ui.login.phone.LoginFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Sign in with phone and password; the wrong password, the unknown phone, the unconfirmed account. */
@Config(shadows = FcmTokenShadow.class)
public class SignInJobTest extends AccountRun {
    @Test
    public void signsInStoresTheTokenAndPostsTheFcmToken() {
        launch();
        signInAs(AIKO, "Neeo-pass-1");
        assertEquals(AIKO, signedInUser());
        assertFalse(appData().getString("token", "").isEmpty());
        assertTrue(settleUntil(() -> standin.StandIns.backend().pushTokensOf(AIKO).contains(FcmTokenShadow.TOKEN)));
        assertEquals(R.id.actionGames, selectedTab());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheirMessages() {
        launch();
        signIn(AIKO, "Neeo-pass-9");
        settleUntil(() -> errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout) != null);
        assertEquals(context().getString(R.string.error_password_wrong),
                errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout));
        assertEquals("", signedInUser());

        tap(R.id.backButtonContainer);
        typeOn(LoginFragment.class, R.id.phoneEt, "+819000000077");
        tapOn(LoginFragment.class, R.id.nextButton);
        typeOn(EnterPasswordFragment.class, R.id.passwordValue, "Neeo-pass-1");
        tapOn(EnterPasswordFragment.class, R.id.loginButton);
        // The wait compares the exact message, since the field may still hold the wrong-password
        // error from the first attempt.
        settleUntil(() -> context().getString(R.string.error_user_by_phone_doesnt_exist)
                .equals(errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout)));
        assertEquals(context().getString(R.string.error_user_by_phone_doesnt_exist),
                errorOn(EnterPasswordFragment.class, R.id.passwordInputLayout));
    }

    @Test
    public void unconfirmedAccountIsConfirmedByCodeAfterAWrongOneThenSignsIn() {
        launch();
        signIn(MEI, "Neeo-pass-4");
        Class<io.fenlenix.neeogames.screen.ui.confirmcode.ConfirmCodeFragment> confirm =
                io.fenlenix.neeogames.screen.ui.confirmcode.ConfirmCodeFragment.class;
        assertTrue(fragments().toString(), settleUntil(() -> shows(confirm)));
        String code = standin.cognito.CognitoStandIn.codeFor(MEI);
        // A wrong code of the same length is made by swapping the first digit, 1 becoming 2 and
        // any other becoming 1; 123456 would give 223456.
        typeOn(confirm, R.id.codePinEt, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        tapOn(confirm, R.id.nextButton);
        assertTrue(settleUntil(() -> find(R.id.errorTv) != null));
        assertEquals(context().getString(R.string.error_wrong_code), ((TextView) view(R.id.errorTv)).getText().toString());
        assertFalse(standin.StandIns.cognito().exists(MEI));
        // Confirming the same code again sends it again, and the answer is again the wrong code's
        ((TextView) view(R.id.errorTv)).setText("");
        tapOn(confirm, R.id.nextButton);
        assertTrue(settleUntil(() -> ((TextView) view(R.id.errorTv)).length() > 0));
        assertEquals(context().getString(R.string.error_wrong_code), ((TextView) view(R.id.errorTv)).getText().toString());

        typeOn(confirm, R.id.codePinEt, code);
        tapOn(confirm, R.id.nextButton);
        // The right code leads back to LoginFragment and not straight into the app, so MEI signs
        // in from the phone step.
        assertTrue(fragments().toString(), settleUntil(() -> !shows(confirm) && shows(LoginFragment.class)));
        assertTrue(standin.StandIns.cognito().exists(MEI));

        typeOn(LoginFragment.class, R.id.phoneEt, MEI);
        tapOn(LoginFragment.class, R.id.nextButton);
        typeOn(EnterPasswordFragment.class, R.id.passwordValue, "Neeo-pass-4");
        tapOn(EnterPasswordFragment.class, R.id.loginButton);
        assertTrue(settleUntil(() -> MEI.equals(signedInUser())));
    }
}
