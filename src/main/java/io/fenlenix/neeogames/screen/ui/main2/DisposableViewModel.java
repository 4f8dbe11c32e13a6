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
                disposables.a();
            }
            CompositeDisposable disposables2 = this.disposables;
            if (disposables2 != null) {
                disposables2.c();
            }
        }
    }

    @Override
    protected void a() {
        clearDisposables();
        super.a();
    }

    public final void addDisposable(Disposable disposable) {
        // The container is created lazily on the first subscription
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.a(disposable);
        }
    }
}
