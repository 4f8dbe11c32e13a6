/*
 * Tracks which sign-up step is shown and where to go when sign-up finishes. The constructor
 * injects the interactor, resets it and sets step 0. The step methods and goBack then write
 * currentStep, which the view observes. onContinue publishes a GamesFlow screen whose payload
 * depends on the flag stored by applyTermsData.
 */
package io.fenlenix.neeogames.screen.ui.signup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.terrakok.cicerone.Screen;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.screen.Screens;
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData;
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SignupViewModel extends ViewModel {
    public SignUpInteractor loginInteractor;

    private MutableLiveData<Integer> currentStep = new MutableLiveData();

    private final MutableLiveData<Screen> navigation = new MutableLiveData();

    private boolean termsAccepted;

    public SignupViewModel() {
        NeeoApplication.Companion.getAppComponent().inject(this);
        SignUpInteractor interactor = this.loginInteractor;
        // Fails at construction when injection left the interactor unset, before reset is called.
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
        }

        interactor.reset();
        this.currentStep.setValue(0);
    }

    public final MutableLiveData<Integer> getCurrentStep() {
        return this.currentStep;
    }

    public final MutableLiveData<Screen> getNavigation() {
        return this.navigation;
    }

    public final void applyTermsData(SignUpNavigationData data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Stores the navigateToActivateGamePeriod flag; onContinue reads it.
        this.termsAccepted = data.getNavigateToActivateGamePeriod();
    }

    public final void setCurrentStep(int step) {
        Integer value = (Integer)this.currentStep.getValue();
        // Writes only when the step changes, because setValue notifies active observers even when
        // the new value equals the old one.
        if (value == null || value != step) {
            this.currentStep.setValue(step);
        }

    }

    public final void showStepOne() {
        this.currentStep.setValue(1);
    }

    public final void showStepTwo() {
        this.currentStep.setValue(2);
    }

    public final void showStepThree() {
        this.currentStep.setValue(3);
    }

    public final void goBack() {
        Object value = this.currentStep.getValue();
        // Throws if currentStep holds no value; otherwise it steps back by one, for example from 3
        // to 2.
        if (value == null) {
            Intrinsics.throwNpe();
        }

        this.currentStep.setValue(((Number)value).intValue() - 1);
    }

    public final void onContinue() {
        // With the flag set, the GamesFlow data includes a sub-flow payload that wraps
        // HomeGamesSubNavigationData; without it, the sub-flow data is null.
        if (this.termsAccepted) {
            Screens.GamesFlow screen = new Screens.GamesFlow(new HomeFlowNavigationData(true, new HomeFlowNavigationData.SubFlowNavigationData(1, (Serializable)(new HomeGamesSubNavigationData(2)))));
            this.navigation.setValue(screen);
        } else {
            this.navigation.setValue(new Screens.GamesFlow(new HomeFlowNavigationData(true, null)));
        }

    }
}
