/*
 * Supplies an AlertsInteractor on demand by taking a UserPreferences, an AlertRepository and an
 * AlertFilter from their providers and passing them to ModelModule.provideAlertsInteractor. The
 * providers are stored at construction and read only inside get, so the dependencies are resolved
 * each time an interactor is requested. The static provideAlertsInteractor makes the same call for
 * callers that already hold the three objects, and it throws an exception instead of returning
 * null.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.AlertsInteractor;
import io.fenlenix.neeogames.model.repository.AlertRepository;
import io.fenlenix.neeogames.model.security.AlertFilter;
import javax.inject.Provider;

public final class ProvidesAlertsInteractorFactory implements Factory<AlertsInteractor> {
  private final ModelModule module;

  private final Provider<UserPreferences> userPreferences;

  private final Provider<AlertRepository> alertRepository;

  private final Provider<AlertFilter> alertFilter;

  public ProvidesAlertsInteractorFactory(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<AlertRepository> alertRepository,
      Provider<AlertFilter> alertFilter) {
    this.module = module;
    this.userPreferences = userPreferences;
    this.alertRepository = alertRepository;
    this.alertFilter = alertFilter;
  }

  @Override
  public AlertsInteractor get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order shown.
    // If one of them throws, the later providers are not read and the module is not called.
    return provideAlertsInteractor(module, userPreferences.get(), alertRepository.get(), alertFilter.get());
  }

  public static ProvidesAlertsInteractorFactory create(
      ModelModule module,
      Provider<UserPreferences> userPreferences,
      Provider<AlertRepository> alertRepository,
      Provider<AlertFilter> alertFilter) {
    return new ProvidesAlertsInteractorFactory(module, userPreferences, alertRepository, alertFilter);
  }

  public static AlertsInteractor provideAlertsInteractor(
      ModelModule instance,
      UserPreferences userPreferences,
      AlertRepository alertRepository,
      AlertFilter alertFilter) {
    return Preconditions.checkNotNull(
        instance.provideAlertsInteractor(userPreferences, alertRepository, alertFilter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
