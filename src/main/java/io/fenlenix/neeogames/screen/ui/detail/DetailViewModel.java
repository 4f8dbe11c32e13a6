/*
 * Loads one game for a detail screen. loadGame asks gamesInteractor for the game with the given id
 * on the io scheduler and delivers it on the Android main thread into a LiveData that both getGame
 * and getGameLiveData return. Errors are only logged. loadGame dereferences gamesInteractor, so
 * the injection requested in the constructor must already have set it. onCleared disposes the
 * stored subscription so no callback reaches a cleared model.
 */
package io.fenlenix.neeogames.screen.ui.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.model.interactor.GamesInteractor;

public final class DetailViewModel extends ViewModel {
    public GamesInteractor gamesInteractor;

    private Disposable gameDisposable;

    private final MutableLiveData<GameModel> gameLiveData = new MutableLiveData();

    public DetailViewModel() {
        NeeoApplication.Companion.getAppComponent().inject(this);
    }

    private final void postGame(GameModel it) {
        // setValue, not postValue, is used here, so this must run on the main thread, which the
        // observeOn in loadGame provides.
        gameLiveData.setValue(it);
    }

    /**
     * The anonymous consumer in loadGame calls this to reach the private postGame.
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
        // The handle is null until loadGame runs, and a handle that is already disposed is
        // skipped.
        if (gameDisposable != null && !gameDisposable.isDisposed()) {
            gameDisposable.dispose();
        }
        super.onCleared();
    }

    public final void loadGame(String gameId) {
        gameDisposable = gamesInteractor.getGame(gameId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe((Consumer) new Consumer<GameModel>() {
                @Override
                public final void accept(GameModel it) {
                    DetailViewModel viewModel = DetailViewModel.this;
                    forwardGame(viewModel, it);
                }
            }, (Consumer) new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    DetailViewModel viewModel = DetailViewModel.this;
                    forwardError(viewModel, it);
                }
            });
    }

    public final MutableLiveData<GameModel> getGame() {
        return gameLiveData;
    }

    /**
     * The name the description screen reads the game by; the same as getGame.
     */
    public final MutableLiveData<GameModel> getGameLiveData() {
        return gameLiveData;
    }
}
