/*
 * Base ViewModel that collects Rx subscriptions through addDisposable and disposes them all in
 * onCleared. The container is made on the first add, so a model that never subscribes holds none.
 */
package io.fenlenix.neeogames.screen.ui.main2;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableViewModel extends ViewModel {

    private CompositeDisposable disposables;

    private final void clearDisposables() {
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            if (disposables != null) {
                // Once disposed, the container disposes any later addition at once, so
                // subscriptions added after onCleared do not stay alive.
                disposables.dispose();
            }
            CompositeDisposable disposables2 = this.disposables;
            if (disposables2 != null) {
                disposables2.clear();
            }
        }
    }

    @Override
    protected void onCleared() {
        clearDisposables();
        super.onCleared();
    }

    public final void addDisposable(Disposable disposable) {
        // The container is created lazily on the first subscription
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.add(disposable);
        }
    }
}
