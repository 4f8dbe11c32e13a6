/*
 * Supplies the two pages of a recovery pager: position 0 holds the code-confirmation fragment and
 * position 1 the password-recovery fragment.
 */
package io.fenlenix.neeogames.screen.ui.signin.recovery;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.fenlenix.neeogames.screen.global.base.CachedViewFragment;
import io.fenlenix.neeogames.screen.ui.recovery.confirmcode.ConfirmCodeFragment;
import io.fenlenix.neeogames.screen.ui.password.RecoverPasswordFragment;

public final class VerificationPagerAdapter extends FragmentPagerAdapter {
    public VerificationPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        CachedViewFragment fragmentImpl;
        // FragmentPagerAdapter calls this only when its manager holds no fragment for that
        // position, so each call builds a new one. getCount keeps positions at 0 or 1, and any
        // other position throws.
        switch (position) {
            case 0:
                fragmentImpl = new ConfirmCodeFragment();
                break;
            case 1:
                fragmentImpl = new RecoverPasswordFragment();
                break;
            default:
                throw new IllegalArgumentException();
        }
        return (androidx.fragment.app.Fragment) fragmentImpl;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
