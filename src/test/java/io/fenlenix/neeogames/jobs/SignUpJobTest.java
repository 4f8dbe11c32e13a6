/*
 * Drives the sign-up flow end to end through the AccountRun helpers. enterNameAndPhone goes from
 * the Profile tab through the country and credentials pages, and fillPassword fills the password
 * page and ticks both boxes without tapping next, so each test taps next itself and checks what
 * follows. The first test checks the stored account attributes, then a wrong confirmation code,
 * then the right one, which signs the user in and selects the games tab. The second test checks
 * the password-format, mismatch and already-registered errors, which appear in that order. Each
 * wait on asynchronous work goes through settleUntil before its assertion.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.signup.confirmcode.ConfirmCodeFragment;
import io.fenlenix.neeogames.screen.ui.signup.country.SelectCountryFragment;
import io.fenlenix.neeogames.screen.ui.signup.credentials.CredentialsFragment;
import io.fenlenix.neeogames.screen.ui.signup.password.CreatePasswordFragment;

import org.junit.Test;

/** Sign up from the guest profile page to the games list, signed in as the new user. */
public class SignUpJobTest extends AccountRun {
    /**
     * The phone as the account lookups below expect it, which is the typed "+81 9000000055"
     * without its space.
     */
    private static final String YUI = "+819000000055";

    @Test
    public void signsUpConfirmsTheCodeAndLandsOnGames() {
        enterNameAndPhone("Yui Tanaka", "+81 9000000055");

        fillPassword("Neeo-pass-55", "Neeo-pass-55");
        tapOn(CreatePasswordFragment.class, R.id.nextButton);
        // Waits until a code has been issued for the phone and the confirm page is showing; the
        // fragment list is the failure message, so a stuck flow shows which page it stopped on.
        assertTrue(fragments().toString(), settleUntil(() -> standin.cognito.CognitoStandIn.codeFor(YUI) != null
                && shows(ConfirmCodeFragment.class)));
        // The country comes from the country page left as enterNameAndPhone found it, since no
        // country is chosen there.
        assertEquals("JP", standin.StandIns.cognito().attribute(YUI, "custom:country"));
        String wallet = standin.StandIns.cognito().attribute(YUI, "custom:wallet");
        // String.valueOf keeps the failure message readable when the wallet attribute is null.
        assertTrue(String.valueOf(wallet), wallet != null && wallet.startsWith("0x"));

        String code = standin.cognito.CognitoStandIn.codeFor(YUI);
        // Makes a wrong code of the same length by changing only the first digit: a code starting
        // with '1' gets '2', any other gets '1', so "482913" becomes "182913".
        typeOn(ConfirmCodeFragment.class, R.id.codePinEt, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        tapOn(ConfirmCodeFragment.class, R.id.nextButton);
        assertTrue(settleUntil(() -> find(R.id.errorTv) != null));
        // Confirming the same code again sends it again, and the answer is again the wrong code's
        ((TextView) view(R.id.errorTv)).setText("");
        tapOn(ConfirmCodeFragment.class, R.id.nextButton);
        assertTrue(settleUntil(() -> ((TextView) view(R.id.errorTv)).length() > 0));
        assertEquals(context().getString(R.string.error_wrong_code), ((TextView) view(R.id.errorTv)).getText().toString());
        typeOn(ConfirmCodeFragment.class, R.id.codePinEt, code);
        tapOn(ConfirmCodeFragment.class, R.id.nextButton);
        // Success means the signed-in user is the phone and the confirm page is gone.
        assertTrue(fragments().toString(), settleUntil(() -> YUI.equals(signedInUser())
                && !shows(ConfirmCodeFragment.class)));
        assertTrue(standin.StandIns.cognito().exists(YUI));
        assertEquals("Yui Tanaka", standin.StandIns.cognito().attribute(YUI, "custom:full_name"));
        // The private key is kept in app data under the phone followed by "private_key".
        assertNotNull(appData().getString(YUI + "private_key", null));
        assertEquals(R.id.actionGames, selectedTab());
    }

    @Test
    public void shortPasswordMismatchedConfirmationAndARegisteredPhoneShowTheirErrors() {
        // This phone must already be registered, which the last step of this test relies on.
        enterNameAndPhone("Aiko Again", "+81 9000000001");

        // Both fields match here, so only the format rule can reject this short password.
        fillPassword("kurz12", "kurz12");
        tapOn(CreatePasswordFragment.class, R.id.nextButton);
        assertEquals(context().getString(R.string.error_password_format_error),
                errorOn(CreatePasswordFragment.class, R.id.passwordInputLayout));

        typeOn(CreatePasswordFragment.class, R.id.passwordValue, "Neeo-pass-55");
        typeOn(CreatePasswordFragment.class, R.id.confirmPasswordValue, "Neeo-pass-56");
        tapOn(CreatePasswordFragment.class, R.id.nextButton);
        assertEquals(context().getString(R.string.error_password_not_match),
                errorOn(CreatePasswordFragment.class, R.id.passwordConfirmInputLayout));

        typeOn(CreatePasswordFragment.class, R.id.confirmPasswordValue, "Neeo-pass-55");
        tapOn(CreatePasswordFragment.class, R.id.nextButton);
        String registered = context().getString(R.string.error_phone_already_registered);
        // The wait's result is not asserted; the assertEquals below reports the actual error text
        // if the wait runs out.
        settleUntil(() -> registered.equals(errorOn(CreatePasswordFragment.class, R.id.passwordInputLayout)));
        assertEquals(registered, errorOn(CreatePasswordFragment.class, R.id.passwordInputLayout));
        // An empty signed-in user means no one was signed in by the failed attempt.
        assertEquals("", signedInUser());
    }

    /** From the guest profile page: Sign up, the country page as found, then the name and phone. */
    private void enterNameAndPhone(String name, String phone) {
        launch();
        tab(R.id.actionProfile);
        tap(R.id.signUpButton);
        // The wait is for the next button to be enabled as well as shown, so the tap below is not
        // made too early.
        assertTrue(fragments().toString(), settleUntil(() -> shows(SelectCountryFragment.class)
                && on(SelectCountryFragment.class, R.id.nextButton).isEnabled()));
        tapOn(SelectCountryFragment.class, R.id.nextButton);
        typeOn(CredentialsFragment.class, R.id.nameEt, name);
        typeOn(CredentialsFragment.class, R.id.phoneEt, phone);
        tapOn(CredentialsFragment.class, R.id.nextButton);
    }

    /**
     * Waits for the password page, types both fields and ticks the age and privacy boxes, leaving
     * the next tap to the caller.
     */
    private void fillPassword(String password, String confirmation) {
        assertTrue(fragments().toString(), settleUntil(() -> shows(CreatePasswordFragment.class)));
        typeOn(CreatePasswordFragment.class, R.id.passwordValue, password);
        typeOn(CreatePasswordFragment.class, R.id.confirmPasswordValue, confirmation);
        tapOn(CreatePasswordFragment.class, R.id.ageCheckBox);
        tapOn(CreatePasswordFragment.class, R.id.privacyCheckBox);
    }
}
