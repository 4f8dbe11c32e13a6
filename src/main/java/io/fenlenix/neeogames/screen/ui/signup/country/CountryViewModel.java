/*
 * Backs the country sign-up screen. It loads a country list and a configured country from two
 * interactor streams, and exposes the list, the picked position and the Continue state as
 * LiveData. Both streams are subscribed on the IO scheduler and delivered on the main thread. Each
 * arrival calls selectCurrentCountry, so the preselection happens once both values are in,
 * whichever comes first. User picks go through selectCountry, which forwards the model to
 * loginInteractor and enables Continue; subscriptions end in onCleared.
 */
package io.fenlenix.neeogames.screen.ui.signup.country;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

import java.util.List;
import java.util.Objects;

public final class CountryViewModel extends ViewModel {

    private final MutableLiveData<List<CountryModel>> countries = new MutableLiveData<>();
    private final MutableLiveData<Boolean> continueEnabled = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();

    public SignUpInteractor loginInteractor;
    public PushInteractor appDataInteractor;

    private boolean countrySelected;
    private Pair<String, String> selectedCountry;

    public CountryViewModel() {
        // Injection has to come first because loadCountries dereferences appDataInteractor
        // straight away.
        NeeoApplication.Companion.getAppComponent().inject(this);
        loadCountries();
        // Continue starts disabled and stays so until selectCountry runs.
        continueEnabled.setValue(false);
    }

    // Selects the position of the current country once both the list and the country are known
    private void selectCurrentCountry() {
        if (countries.getValue() == null) return;
        if (selectedCountry == null) return;

        List<CountryModel> coutriesList = countries.getValue();
        // Matches the config pair's first value against each alpha2 code; e.g. a list [US, DE]
        // with first value "DE" sets position 1. With no match, selectedPosition keeps its old
        // value.
        for (CountryModel countryModel : coutriesList) {
            if (Objects.equals(countryModel.getAlpha2(), selectedCountry.getFirst())) {
                selectedPosition.setValue(coutriesList.indexOf(countryModel));
                break;
            }
        }
    }

    private void logCountriesError(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    private void setCountries(List<CountryModel> countries) {
        this.countries.setValue(countries);
        selectCurrentCountry();
    }

    private void updateContinueState() {
        continueEnabled.setValue(countrySelected);
    }

    private void logSelectedCountryError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private void setSelectedCountry(Pair<String, String> selectedCountry) {
        this.selectedCountry = selectedCountry;
        selectCurrentCountry();
    }

    public final void selectCountry(int position) {
        if (countries.getValue() == null) return;
        // Skips setValue when the position already matches, so observers are not notified again
        // for the row that preselection already set. The position must lie inside the list, or get
        // throws.
        if (!Objects.equals(selectedPosition.getValue(), position)) selectedPosition.setValue(position);
        CountryModel selectedCountry = countries.getValue().get(position);
        loginInteractor.setCountry(selectedCountry);
        // countrySelected is never reset in this class, so Continue stays enabled after the first
        // pick.
        countrySelected = true;
        updateContinueState();
    }

    private io.reactivex.disposables.Disposable disposable;
    private io.reactivex.disposables.Disposable configDisposable;

    @Override
    protected void onCleared() {
        if (disposable != null) disposable.dispose();
        if (configDisposable != null) configDisposable.dispose();
        super.onCleared();
    }

    private void loadCountries() {
        disposable = appDataInteractor
                .observeSubscriptions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setCountries, this::logCountriesError);

        // Disposing first leaves a single config subscription when this runs again from
        // reloadIfNeeded.
        if (configDisposable != null) configDisposable.dispose();
        configDisposable = appDataInteractor
                .observeConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setSelectedCountry, this::logSelectedCountryError);
    }

    public final MutableLiveData<List<CountryModel>> getCountries() {
        return countries;
    }

    public final MutableLiveData<Boolean> getContinueEnabled() {
        return continueEnabled;
    }

    public final MutableLiveData<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    public final boolean isCountrySelected() {
        return countrySelected;
    }

    /**
     * Reloads only when no list has arrived and there is either no subscription or a disposed one;
     * a live subscription that is still pending is left to finish.
     */
    public final void reloadIfNeeded() {
        if (countries.getValue() == null) {
            if (disposable != null) {
                if (disposable.isDisposed())
                    loadCountries();
            } else {
                loadCountries();
            }
        }
    }
}
