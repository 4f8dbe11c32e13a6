/*
 * Exposes a navigation LiveData of router screens. openDefaultScreen sets it to the result flow
 * screen for an observer to act on. Construction runs the app component injection, which can fill
 * loginInteractor.
 */
package io.fenlenix.neeogames.screen.ui.home.container;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.Screens;

public final class ContainerViewModel extends ViewModel {
    public SignUpInteractor loginInteractor;
    private final MutableLiveData<ru.terrakok.cicerone.Screen> navigation = new MutableLiveData<>();

    {
        NeeoApplication.Companion.getAppComponent().inject(this);
    }

    public final MutableLiveData<ru.terrakok.cicerone.Screen> getNavigation() {
        return this.navigation;
    }

    public final void openDefaultScreen() {
        // setValue must run on the main thread. Any active observer receives the new screen at
        // once.
        this.navigation.setValue(Screens.ResultFlow.INSTANCE);
    }
}
