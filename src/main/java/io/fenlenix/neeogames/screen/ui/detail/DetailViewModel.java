package io.fenlenix.neeogames.screen.ui.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;

/**
 * Loads one game by id into gameLiveData; errors are only logged.
 */
public final class DetailViewModel extends ViewModel {
    public GamesInteractor gamesInteractor;

    private b_2 gameDisposable;

    private final p<GameModel> gameLiveData = new p();

    public DetailViewModel() {
        // gamesInteractor must be set here before loadGame dereferences it.
        NeeoApplication.Companion.getAppComponent().inject(this);
    }

    private final void postGame(GameModel it) {
        gameLiveData.b(it);
    }

    /**
     * Static entry point used by the success handler in loadGame.
     */
    public static final void forwardGame(DetailViewModel viewModel, GameModel game) {
        viewModel.postGame(game);
    }

    private final void logError(Throwable err) {
        UiUtilsKt.logError(err);
    }

    public static final void forwardError(DetailViewModel viewModel, Throwable error) {
        viewModel.logError(error);
    }

    @Override
    protected void onCleared() {
        // Skips a null field, so clearing works even if loadGame never ran.
        if (gameDisposable != null && !gameDisposable.s_()) {
            gameDisposable.a();
        }
        super.onCleared();
    }

    /**
     * gameId is passed to getGame unchanged. On failure nothing is posted, so observers keep their
     * last value.
     */
    public final void loadGame(String gameId) {
        gameDisposable = gamesInteractor.getGame(gameId)
            .b(io.a.i.a_2.b())
            .a(io.a.a.b.a_2.a())
            .a((e_2) new e_2<GameModel>() {
                @Override
                public final void a(GameModel it) {
                    DetailViewModel viewModel = DetailViewModel.this;
                    forwardGame(viewModel, it);
                }
            }, (e_2) new e_2<Throwable>() {
                @Override
                public final void a(Throwable it) {
                    DetailViewModel viewModel = DetailViewModel.this;
                    forwardError(viewModel, it);
                }
            });
    }

    public final p<GameModel> getGame() {
        return gameLiveData;
    }
}
