/*
 * Supplies a Router by asking the CiceroneModule it was built with, through provideRouter, on
 * every get(), and turns a null Router into a NullPointerException carrying the message shown.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

public final class CognitoUserPoolFactory implements Factory<Router> {
  private final CiceroneModule module;

  public CognitoUserPoolFactory(CiceroneModule module) {
    this.module = module;
  }

  public static CognitoUserPoolFactory create(CiceroneModule module) {
    return new CognitoUserPoolFactory(module);
  }

  public static Router provideRouter(CiceroneModule instance) {
    // No caching happens here: DaggerAppComponent wraps this factory in DoubleCheck, so the module
    // is asked once per component.
    return Preconditions.checkNotNull(instance.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Router get() {
    return provideRouter(module);
  }

  public Object d() {
    return get();
  }
}
