/*
 * Returns a PushInteractor built by ModelModule.providePushInteractor from a PushRepository that
 * is read from its provider on each get call. A null result from the module raises a
 * NullPointerException.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.repository.PushRepository;
import javax.inject.Provider;

public final class ProvidesPushInteractorFactory implements Factory<PushInteractor> {
  private final ModelModule module;

  private final Provider<PushRepository> pushRepository;

  public ProvidesPushInteractorFactory(ModelModule module, Provider<PushRepository> pushRepository) {
    this.module = module;
    this.pushRepository = pushRepository;
  }

  @Override
  public PushInteractor get() {
    return providePushInteractor(module, pushRepository.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory each time.
   */
  public static ProvidesPushInteractorFactory create(ModelModule module, Provider<PushRepository> pushRepository) {
    return new ProvidesPushInteractorFactory(module, pushRepository);
  }

  /**
   * Usable without a factory instance when the repository is already resolved.
   */
  public static PushInteractor providePushInteractor(ModelModule instance, PushRepository pushRepository) {
    return Preconditions.checkNotNull(
        instance.providePushInteractor(pushRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
