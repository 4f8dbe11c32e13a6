package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.changepassword.ChangePasswordFragment;
import io.fenlenix.neeogames.screen.ui.home.profile.settings.SettingsFragment;
import io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataFragment;
import io.fenlenix.neeogames.screen.ui.profile.HomeProfileFragment;

import org.junit.Test;

/** Edit the name, change the password, from the signed-in profile page. */
public class ProfileEditJobTest extends AccountRun {
    @Test
    public void editsTheNameAndTheProfileShowsIt() {
        openProfileAs(KEN, "Neeo-pass-2");
        openProfileAction(R.string.profile_action_edit_personal_data);
        assertTrue(fragments().toString(), settleUntil(() -> shows(PersonalDataFragment.class)));
        typeOn(PersonalDataFragment.class, R.id.nameValue, "Kenji Sato");
        tapOn(PersonalDataFragment.class, R.id.saveButton);
        assertTrue(settleUntil(() -> "Kenji Sato".equals(standin.StandIns.cognito().attribute(KEN, "custom:full_name"))));
        assertTrue(settleUntil(() -> find(R.id.okButton) != null));
        tap(R.id.okButton);
        // The saved dialog's OK takes the user back to the profile
        assertTrue(fragments().toString(), settleUntil(() -> !shows(PersonalDataFragment.class) && shows(HomeProfileFragment.class)
                && find(R.id.profileNameTv) != null));
        assertEquals("Kenji Sato", ((TextView) view(R.id.profileNameTv)).getText().toString());
    }

    @Test
    public void changesThePasswordAfterAWrongOldOne() {
        openProfileAs(KEN, "Neeo-pass-2");
        openProfileAction(R.string.profile_action_settings);
        assertTrue(fragments().toString(), settleUntil(() -> shows(SettingsFragment.class)));
        tapOn(SettingsFragment.class, R.id.changePasswordButton);
        assertTrue(fragments().toString(), settleUntil(() -> shows(ChangePasswordFragment.class)));

        // A wrong current password with a matching new pair must fail on the current password's
        // field; the retry below retypes only the current password, so it relies on the new pair
        // staying in its fields.
        typeOn(ChangePasswordFragment.class, R.id.passwordValue, "Neeo-pass-9");
        typeOn(ChangePasswordFragment.class, R.id.newPasswordValue, "Neeo-pass-22");
        typeOn(ChangePasswordFragment.class, R.id.newPasswordConfirmValue, "Neeo-pass-22");
        tapOn(ChangePasswordFragment.class, R.id.saveButton);
        assertTrue(settleUntil(() -> errorOn(ChangePasswordFragment.class, R.id.passwordInputLayout) != null));
        assertEquals(context().getString(R.string.error_password_wrong),
                errorOn(ChangePasswordFragment.class, R.id.passwordInputLayout));

        typeOn(ChangePasswordFragment.class, R.id.passwordValue, "Neeo-pass-2");
        tapOn(ChangePasswordFragment.class, R.id.saveButton);
        assertTrue(fragments().toString(), settleUntil(() -> find(R.id.okButton) != null));
        tap(R.id.okButton);
        // As on the name screen, OK takes the user back: to the settings
        assertTrue(fragments().toString(), settleUntil(() -> !shows(ChangePasswordFragment.class) && shows(SettingsFragment.class)));
        tapOn(SettingsFragment.class, R.id.logoutButton);
        // Logging out may first show the private key with an OK button; that button is tapped only
        // when the key is on screen.
        if (find(R.id.privateKeyTv) != null) {
            tap(R.id.okButton);
        }
        assertTrue(settleUntil(() -> signedInUser().isEmpty()));
        // Signing in with the new password is what proves the change took effect.
        signInAs(KEN, "Neeo-pass-22");
        assertEquals(KEN, signedInUser());
    }

    private void openProfileAs(String phone, String password) {
        launch();
        signInAs(phone, password);
        tab(R.id.actionProfile);
        assertTrue(fragments().toString(), settleUntil(() -> shows(HomeProfileFragment.class)));
    }
}
