/*
 * Feeds a FragmentPagerAdapter with the four sign-up step fragments in order: country selection,
 * credentials, password creation, then code confirmation.
 */
package io.fenlenix.neeogames.screen.ui.signup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.fenlenix.neeogames.screen.ui.signup.confirmcode.ConfirmCodeFragment;
import io.fenlenix.neeogames.screen.ui.signup.country.SelectCountryFragment;
import io.fenlenix.neeogames.screen.ui.signup.credentials.CredentialsFragment;
import io.fenlenix.neeogames.screen.ui.signup.password.CreatePasswordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SignupPagerAdapter extends FragmentPagerAdapter {
    public SignupPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The null check runs after super because Java requires the super call to come first.
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
    }

    // Number of sign-up steps.
    @Override
    public int getCount() {
        return 4;
    }

    // Fragment shown for the given sign-up step.
    @Override
    public Fragment getItem(int position) {
        Object obj;
        // Each case builds a new fragment; FragmentPagerAdapter calls getItem only when the
        // FragmentManager holds no fragment for that position yet. The cases must stay in step
        // with getCount, which returns 4.
        switch (position) {
            case 0:
                obj = new SelectCountryFragment();
                break;
            case 1:
                obj = new CredentialsFragment();
                break;
            case 2:
                obj = new CreatePasswordFragment();
                break;
            case 3:
                obj = new ConfirmCodeFragment();
                break;
            default:
                // Positions outside 0 to 3 throw; for example, getItem(4) throws.
                throw new IllegalArgumentException();
        }
        return (Fragment)obj;
    }
}
