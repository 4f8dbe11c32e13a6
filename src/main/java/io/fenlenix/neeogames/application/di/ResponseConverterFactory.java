/*
 * Supplies CognitoErrorHandler from AppModule's provideAccountService, which takes no arguments,
 * so the factory holds only the module and no Provider fields. A null result is turned into a
 * NullPointerException with the fixed message.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;

public final class ResponseConverterFactory implements Factory<CognitoErrorHandler> {
  private final AppModule module;

  public ResponseConverterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CognitoErrorHandler get() {
    return provideResponseConverter(module);
  }

  public static ResponseConverterFactory create(AppModule module) {
    return new ResponseConverterFactory(module);
  }

  /**
   * Callable without a factory instance, given only the module.
   */
  public static CognitoErrorHandler provideResponseConverter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAccountService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
