/*
 * Produces a GamesInteractor on each get by reading a GameRepository from its provider and passing
 * it, with the stored ModelModule, to provideGamesInteractor. That method turns a null result into
 * a NullPointerException.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;
import io.fenlenix.neeogames.model.repository.GameRepository;
import javax.inject.Provider;

public final class ProvidesGamesInteractorFactory implements Factory<GamesInteractor> {
  private final ModelModule module;

  private final Provider<GameRepository> gameRepository;

  public ProvidesGamesInteractorFactory(ModelModule module, Provider<GameRepository> gameRepository) {
    this.module = module;
    this.gameRepository = gameRepository;
  }

  @Override
  public GamesInteractor get() {
    // Nothing is cached, so each get calls the module again.
    return provideGamesInteractor(module, gameRepository.get());
  }

  /**
   * Static equivalent of the constructor that returns a new factory on every call and keeps no
   * registry.
   */
  public static ProvidesGamesInteractorFactory create(ModelModule module, Provider<GameRepository> gameRepository) {
    return new ProvidesGamesInteractorFactory(module, gameRepository);
  }

  public static GamesInteractor provideGamesInteractor(ModelModule instance, GameRepository gameRepository) {
    return Preconditions.checkNotNull(
        instance.provideGamesInteractor(gameRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
