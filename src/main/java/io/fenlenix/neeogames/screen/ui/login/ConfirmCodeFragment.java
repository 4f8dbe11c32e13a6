/*
 * Hosts a child navigation container for the login flow and keeps a cache of child views looked up
 * by id. On first creation it opens the splash flow, and after a restore it leaves the restored
 * child screens in place. Each view is looked up once by id and reused until the view hierarchy is
 * destroyed.
 */
package io.fenlenix.neeogames.screen.ui.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ru.terrakok.cicerone.Screen;

import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.global.RouterProvider;
import io.fenlenix.neeogames.screen.global.base.CiceroneContainerFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmCodeFragment extends CiceroneContainerFragment implements RouterProvider {
   private HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentManager fragmentManager = this.getChildFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
      // Only open the first screen when no child screen was restored.
      if (fragmentManager.getFragments().isEmpty()) {
         this.getRouter().replaceScreen((Screen)Screens.SplashFlow.INSTANCE);
      }

   }

   @Override
   public View findCachedView(int id) {
      // The map is created on first use. When there is no root view the method returns null
      // without caching anything, and a lookup that finds null is stored but repeated next time,
      // since a null entry counts as a miss.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViews() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the cache after the hierarchy is destroyed keeps views from an old layout from
      // being returned for a recreated one.
      this.clearViews();
   }
}
