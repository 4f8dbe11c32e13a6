/*
 * Builds a GameViewModel through ModelModule.provideGameViewModel from five dependencies: an
 * Android Context, a GameResponseParser, a GameRepository, GameRequests and a KeysRepository, each
 * read from its own provider. The constructor only stores the module and the providers. get
 * resolves all five at call time and passes them in the same order to the static
 * provideGameViewModel, which also serves callers that hold ready instances. This class caches
 * nothing, so whether repeated get calls share objects depends on the providers and the module.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.response.GameResponseParser;
import io.fenlenix.neeogames.model.interactor.GameViewModel;
import io.fenlenix.neeogames.model.repository.GameRepository;
import io.fenlenix.neeogames.model.repository.GameRequests;
import io.fenlenix.neeogames.model.repository.KeysRepository;
import javax.inject.Provider;

public final class ProvidesGameViewModelFactory implements Factory<GameViewModel> {
  private final ModelModule module;

  private final Provider<Context> context;

  private final Provider<GameResponseParser> gameResponseParser;

  private final Provider<GameRepository> gameRepository;

  private final Provider<GameRequests> gameRequests;

  private final Provider<KeysRepository> keysRepository;

  public ProvidesGameViewModelFactory(
      ModelModule module,
      Provider<Context> context,
      Provider<GameResponseParser> gameResponseParser,
      Provider<GameRepository> gameRepository,
      Provider<GameRequests> gameRequests,
      Provider<KeysRepository> keysRepository) {
    this.module = module;
    this.context = context;
    this.gameResponseParser = gameResponseParser;
    this.gameRepository = gameRepository;
    this.gameRequests = gameRequests;
    this.keysRepository = keysRepository;
  }

  @Override
  public GameViewModel get() {
    // Every get reads all five providers again. The argument order must match the parameter list
    // of provideGameViewModel, and an exception from one provider stops the ones after it.
    return provideGameViewModel(
        module,
        context.get(),
        gameResponseParser.get(),
        gameRepository.get(),
        gameRequests.get(),
        keysRepository.get());
  }

  public static ProvidesGameViewModelFactory create(
      ModelModule module,
      Provider<Context> context,
      Provider<GameResponseParser> gameResponseParser,
      Provider<GameRepository> gameRepository,
      Provider<GameRequests> gameRequests,
      Provider<KeysRepository> keysRepository) {
    return new ProvidesGameViewModelFactory(
        module, context, gameResponseParser, gameRepository, gameRequests, keysRepository);
  }

  public static GameViewModel provideGameViewModel(
      ModelModule instance,
      Context context,
      GameResponseParser gameResponseParser,
      GameRepository gameRepository,
      GameRequests gameRequests,
      KeysRepository keysRepository) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null, so get never returns null.
    return Preconditions.checkNotNull(
        instance.provideGameViewModel(
            context, gameResponseParser, gameRepository, gameRequests, keysRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
