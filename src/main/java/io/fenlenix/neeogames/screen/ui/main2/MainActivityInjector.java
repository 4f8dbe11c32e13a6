package io.fenlenix.neeogames.screen.ui.main2;

import e.a.a.e_2;
import e.a.a.f_2;

public final class MainActivityInjector {
  public static void setNavHolder(MainActivity injectionTarget, e_2 navHolder) {
    injectionTarget.navigatorHolder = navHolder;
  }

  public static void setRouter(MainActivity injectionTarget, f_2 router) {
    injectionTarget.router = router;
  }
}
