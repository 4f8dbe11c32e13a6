/*
 * Passes the two dependencies AppComponent supplies for a PersonalDataViewModel to
 * PersonalDataViewModelInjector, one static call each. Nothing is stored, checked or ordered here.
 */
package io.fenlenix.neeogames.screen.ui.main.profile.personaldata;

import io.fenlenix.neeogames.model.interactor.SignUpInteractor;
import io.fenlenix.neeogames.model.interactor.UploadInteractor;
import io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataViewModel;
import io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataViewModelInjector;

/**
 * The members-injector AppComponent calls for PersonalDataViewModel, under the name it calls; each
 * method hands the value to PersonalDataViewModelInjector.
 */
public final class PersonalDataViewModel_MembersInjector {
    /**
     * Private, since the class only holds static methods.
     */
    private PersonalDataViewModel_MembersInjector() {
    }

    public static void injectLoginInteractor(PersonalDataViewModel instance, SignUpInteractor value) {
        PersonalDataViewModelInjector.injectLoginInteractor(instance, value);
    }

    /**
     * UploadInteractor arrives as injectProfileInteractor and is handed to injectUserInteractor.
     */
    public static void injectProfileInteractor(PersonalDataViewModel instance, UploadInteractor value) {
        PersonalDataViewModelInjector.injectUserInteractor(instance, value);
    }
}
