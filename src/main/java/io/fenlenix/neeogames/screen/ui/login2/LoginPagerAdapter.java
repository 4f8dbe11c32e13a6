/*
 * Supplies two login pages to a ViewPager through FragmentPagerAdapter: a LoginFragment first and
 * an EnterPasswordFragment second, both of them LoginBaseFragment subclasses.
 */
package io.fenlenix.neeogames.screen.ui.login2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.fenlenix.neeogames.screen.ui.login.password.EnterPasswordFragment;
import io.fenlenix.neeogames.screen.ui.login.phone.LoginFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginPagerAdapter extends FragmentPagerAdapter {
   public LoginPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
      Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
   }

   // Number of pages
   @Override
   public int getCount() {
      return 2;
   }

   // Page 0 is the phone number step, page 1 the password step
   @Override
   public Fragment getItem(int position) {
      LoginBaseFragment fragment;
      if (position != 0) {
         if (position != 1) {
            // Any position other than 0 or 1 throws IllegalArgumentException, in line with
            // getCount returning 2.
            throw new IllegalArgumentException();
         }

         fragment = new EnterPasswordFragment();
      } else {
         fragment = new LoginFragment();
      }

      return (Fragment)fragment;
   }
}
