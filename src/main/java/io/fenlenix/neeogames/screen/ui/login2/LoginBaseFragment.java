/*
 * Base for the login fragments that caches views by id in a map, which is filled lazily from the
 * fragment's root view and emptied when that view is destroyed.
 */
package io.fenlenix.neeogames.screen.ui.login2;

import android.view.View;

import io.fenlenix.neeogames.screen.global.base.BaseProgressFragment;

import java.util.HashMap;

public abstract class LoginBaseFragment extends BaseProgressFragment {
   private HashMap viewCache31;

   public abstract void onViewsReady();

   @Override
   public View findCachedView(int id) {
      if (this.viewCache31 == null) {
         this.viewCache31 = new HashMap();
      }

      // A missing entry and a cached null both lead to a fresh lookup through the root view.
      View cached = (View)this.viewCache31.get(id);
      View view = cached;
      if (cached == null) {
         // G() returns the fragment's root view, or null when it has none
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            this.viewCache31.put(id, view);
         } else {
            // Without a root view nothing is cached, so a later call looks the view up again once
            // it exists.
            view = null;
         }
      }

      return view;
   }

   @Override
   public void clearViews() {
      HashMap cache = this.viewCache31;
      if (cache != null) {
         cache.clear();
      }
   }

   // Drops the cached views together with the fragment's view
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the view is destroyed keeps the next view from getting widgets that belong
      // to the old layout.
      this.clearViews();
   }
}
