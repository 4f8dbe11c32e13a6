package io.fenlenix.neeogames.screen.ui.login2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current login page index, which starts at 0, and resets the sign-up interactor when
 * created.
 */
public final class LoginPagerViewModel extends ViewModel {
   private p<Integer> page = new p();
   public SignUpInteractor loginInteractor;

   public LoginPagerViewModel() {
      // Injection has to run first so that loginInteractor is set before reset() is called.
      NeeoApplication.Companion.getAppComponent().inject(this);
      SignUpInteractor interactor = this.loginInteractor;
      if (interactor == null) {
         Intrinsics.b("loginInteractor");
      }

      interactor.reset();
      this.page.b(0);
   }

   public final void setPage(int pageIndex) {
      Integer current = (Integer)this.page.a();
      // The page is set only when it is unset or different, so an equal index causes no update.
      if (current == null || current != pageIndex) {
         this.page.b(pageIndex);
      }

   }

   public final p<Integer> getPage() {
      return this.page;
   }

   public final void goToNextPage() {
      this.page.b(1);
   }

   public final void goToPreviousPage() {
      p pageData = this.page;
      Object value = pageData.a();
      if (value == null) {
         Intrinsics.a();
      }

      pageData.b(((Number)value).intValue() - 1);
   }
}
