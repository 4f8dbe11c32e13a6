package io.fenlenix.neeogames.screen.ui.signup.country;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import b.Pair;

import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.domain.CountryModel;
import io.fenlenix.neeogames.model.interactor.PushInteractor;
import io.fenlenix.neeogames.model.interactor.SignUpInteractor;

import java.util.List;
import java.util.Objects;

public final class CountryViewModel extends ViewModel {

    private final p<List<CountryModel>> countries = new p<>();
    private final p<Boolean> continueEnabled = new p<>();
    private final p<Integer> selectedPosition = new p<>();

    public SignUpInteractor loginInteractor;
    public PushInteractor appDataInteractor;

    private boolean countrySelected;
    private Pair<String, String> selectedCountry;

    public CountryViewModel() {
        // loadCountries reads appDataInteractor, so that field must already be assigned when the
        // next line runs.
        NeeoApplication.Companion.getAppComponent().a(this);
        loadCountries();
        // Continue starts disabled; only selectCountry can turn it on.
        continueEnabled.b(false);
    }

    // Selects the position of the current country once both the list and the country are known
    private void selectCurrentCountry() {
        // The list and the current country arrive from two streams in either order. The first to
        // arrive returns here, and the second one does the matching.
        if (countries.a() == null) return;
        if (selectedCountry == null) return;

        List<CountryModel> coutriesList = countries.a();
        // Matches on the alpha-2 code and the first match wins. With no match, selectedPosition is
        // left unchanged.
        for (CountryModel countryModel : coutriesList) {
            if (Objects.equals(countryModel.getAlpha2(), selectedCountry.a())) {
                selectedPosition.b(coutriesList.indexOf(countryModel));
                break;
            }
        }
    }

    private void logCountriesError(Throwable throwable) {
        UiUtilsKt.logError(throwable);
    }

    private void setCountries(List<CountryModel> countries) {
        this.countries.b(countries);
        selectCurrentCountry();
    }

    private void updateContinueState() {
        continueEnabled.b(countrySelected);
    }

    private void logSelectedCountryError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private void setSelectedCountry(Pair<String, String> selectedCountry) {
        this.selectedCountry = selectedCountry;
        selectCurrentCountry();
    }

    public final void selectCountry(int position) {
        // Taps before the list has arrived are ignored. Otherwise position must be a valid index
        // into the list, because get() is not guarded.
        if (countries.a() == null) return;
        selectedPosition.b(position);
        CountryModel selectedCountry = countries.a().get(position);
        loginInteractor.setCountry(selectedCountry);
        // countrySelected is never reset, so once a country is picked Continue stays enabled.
        countrySelected = true;
        updateContinueState();
    }

    private io.a.b.Disposable disposable;

    /**
     * Each call subscribes to both streams again.
     */
    private void loadCountries() {
        disposable = appDataInteractor
                .observeSubscriptions()
                .b(io.a.i.Schedulers.b())
                .a(io.a.a.b.AndroidSchedulers.mainThread())
                .a(this::setCountries, this::logCountriesError);

        appDataInteractor
                .observeConfig()
                .b(io.a.i.Schedulers.b())
                .a(io.a.a.b.AndroidSchedulers.mainThread())
                .a(this::setSelectedCountry, this::logSelectedCountryError);
    }

    public final p<List<CountryModel>> getCountries() {
        return countries;
    }

    public final p<Boolean> getContinueEnabled() {
        return continueEnabled;
    }

    public final p<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    public final boolean isCountrySelected() {
        return countrySelected;
    }

    public final void reloadIfNeeded() {
        // Reloads only while no list has arrived, and either nothing has been subscribed yet or
        // disposable.s_() is true.
        if (countries.a() == null) {
            if (disposable != null) {
                if (disposable.s_())
                    loadCountries();
            } else {
                loadCountries();
            }
        }
    }
}
