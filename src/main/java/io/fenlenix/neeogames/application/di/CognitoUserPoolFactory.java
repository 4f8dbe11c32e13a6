package io.fenlenix.neeogames.application.di;

/**
 * Despite its name, this supplies CiceroneModule.getRouter(). Every get() asks the module again
 * and keeps nothing.
 */
public final class CognitoUserPoolFactory implements a.a.b_2 {
  private final CiceroneModule module;

  public CognitoUserPoolFactory(CiceroneModule module) {
    this.module = module;
  }

  public static CognitoUserPoolFactory create(CiceroneModule module) {
    return new CognitoUserPoolFactory(module);
  }

  public static e.a.a.f_2 provideRouter(CiceroneModule instance) {
    return a.a.e_2.a(instance.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public e.a.a.f_2 get() {
    return provideRouter(module);
  }

  @Override
  public Object d() {
    return get();
  }
}
