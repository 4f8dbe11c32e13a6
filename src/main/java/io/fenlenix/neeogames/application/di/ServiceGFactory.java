package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.request.UploadRequestBuilder;

/**
 * Supplies UploadRequestBuilder via ServiceModule.provideServiceB. It is the only factory here
 * without a Gson provider, and every get() builds a fresh instance.
 */
public final class ServiceGFactory implements a.a.b_2 {
  private final ServiceModule module;

  public ServiceGFactory(ServiceModule module) {
    this.module = module;
  }

  public static ServiceGFactory create(ServiceModule module) {
    return new ServiceGFactory(module);
  }

  public static UploadRequestBuilder provideUploadRequestBuilder(ServiceModule instance) {
    return a.a.e_2.a(instance.provideServiceB(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public UploadRequestBuilder get() {
    return provideUploadRequestBuilder(module);
  }

  @Override
  public Object d() {
    return get();
  }
}
