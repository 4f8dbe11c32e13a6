/*
 * Produces NewsRepository instances that depend only on the remote source. The source is resolved
 * from its Provider whenever get() runs and passed to AppModule2.provideLinkRepository through a
 * static helper that rejects null.
 */
package io.fenlenix.neeogames.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.model.repository.NewsRepository;
import javax.inject.Provider;

public final class LinkRepositoryFactory implements Factory<NewsRepository> {
  private final AppModule2 module;

  private final Provider<RemoteRepository> remoteDataSourceProvider;

  public LinkRepositoryFactory(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public NewsRepository get() {
    // Goes back to the provider and the module on every call, so callers receive a new repository
    // each time.
    return provideLinkRepository(module, remoteDataSourceProvider.get());
  }

  public static LinkRepositoryFactory create(
      AppModule2 module, Provider<RemoteRepository> remoteDataSourceProvider) {
    return new LinkRepositoryFactory(module, remoteDataSourceProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the fixed message.
   */
  public static NewsRepository provideLinkRepository(
      AppModule2 instance, RemoteRepository remoteDataSource) {
    return Preconditions.checkNotNull(
        instance.provideLinkRepository(remoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
