/*
 * Holds the current login page index as LiveData; construction injects the SignUpInteractor, calls
 * its reset and starts at page 0, so page always has a value.
 */
package io.fenlenix.neeogames.screen.ui.login2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPagerViewModel extends ViewModel {
   private MutableLiveData<Integer> page = new MutableLiveData();
   public SignUpInteractor loginInteractor;

   public LoginPagerViewModel() {
      NeeoApplication.Companion.getAppComponent().inject(this);
      SignUpInteractor interactor = this.loginInteractor;
      if (interactor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
      }

      interactor.reset();
      this.page.setValue(0);
   }

   public final void setPage(int pageIndex) {
      Integer current = (Integer)this.page.getValue();
      // Only a change is published, so observers are not notified again for the page already
      // shown.
      if (current == null || current != pageIndex) {
         this.page.setValue(pageIndex);
      }

   }

   public final MutableLiveData<Integer> getPage() {
      return this.page;
   }

   public final void goToNextPage() {
      // Always sets page 1, the last index the adapter offers, whatever the current value is.
      this.page.setValue(1);
   }

   public final void goToPreviousPage() {
      MutableLiveData pageData = this.page;
      Object value = pageData.getValue();
      if (value == null) {
         Intrinsics.throwNpe();
      }

      // Example: from page 1 this sets 0; the value is not null here because the constructor set
      // 0.
      pageData.setValue(((Number)value).intValue() - 1);
   }
}
