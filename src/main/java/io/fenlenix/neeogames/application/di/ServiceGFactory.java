/*
 * Supplies an UploadRequestBuilder through ServiceModule.provideServiceB. It is the only request
 * factory here that needs no Gson provider. Each get() makes a new builder, and a null raises a
 * NullPointerException.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fenlenix.neeogames.application.request.UploadRequestBuilder;

public final class ServiceGFactory implements Factory<UploadRequestBuilder> {
  private final ServiceModule module;

  public ServiceGFactory(ServiceModule module) {
    this.module = module;
  }

  public static ServiceGFactory create(ServiceModule module) {
    return new ServiceGFactory(module);
  }

  /**
   * Static form of get() for a caller that already holds the module.
   */
  public static UploadRequestBuilder provideUploadRequestBuilder(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideServiceB(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UploadRequestBuilder get() {
    return provideUploadRequestBuilder(module);
  }

  public Object d() {
    return get();
  }
}
