/*
 * Creates a NewsViewModel by giving ModelModule.provideNewsViewModel a UserPreferences and a
 * NewsRepository, each taken from its provider when get runs. The static provideNewsViewModel
 * performs that call for get and for outside callers, and it throws a NullPointerException if the
 * module returns null.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.NewsViewModel;
import io.fenlenix.neeogames.model.repository.NewsRepository;
import javax.inject.Provider;

public final class ProvidesNewsViewModelFactory implements Factory<NewsViewModel> {
  private final ModelModule module;
  private final Provider<UserPreferences> userPreferences;
  private final Provider<NewsRepository> newsRepository;

  public ProvidesNewsViewModelFactory(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<NewsRepository> newsRepository) {
    this.module = module;
    this.userPreferences = userPreferences;
    this.newsRepository = newsRepository;
  }

  @Override
  public NewsViewModel get() {
    // Both providers are consulted on every call and nothing is kept, so the factory itself does
    // not make the view model a single shared instance.
    return provideNewsViewModel(module, userPreferences.get(), newsRepository.get());
  }

  public static ProvidesNewsViewModelFactory create(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<NewsRepository> newsRepository) {
    return new ProvidesNewsViewModelFactory(module, userPreferences, newsRepository);
  }

  public static NewsViewModel provideNewsViewModel(
      ModelModule instance,
      UserPreferences userPreferences,
      NewsRepository newsRepository) {
    return Preconditions.checkNotNull(
        instance.provideNewsViewModel(userPreferences, newsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
