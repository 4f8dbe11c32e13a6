/*
 * Implements AppComponent2 with three cached providers, for a Router, a NavigatorHolder and an
 * ImageLoader, built once from a CiceroneModule and a ScreenModule. Builder.build() supplies
 * default modules and the constructor runs initialize, so every provider exists before the first
 * inject call. DoubleCheck makes each provider compute its value on the first get() and return
 * that same object afterwards, so all targets of one component share one Router, one
 * NavigatorHolder and one ImageLoader. MainActivity receives the first two; each of the other five
 * targets receives the ImageLoader.
 */
package io.fenlenix.neeogames.application.injection;

import dagger.internal.DoubleCheck;

import io.fenlenix.neeogames.application.di.CiceroneModule;
import io.fenlenix.neeogames.application.di.CognitoUserPoolFactory;
import io.fenlenix.neeogames.application.di.NavigatorHolderProviderFactory;
import io.fenlenix.neeogames.application.di.ScreenModule;
import io.fenlenix.neeogames.application.di.ScreenViewModelFactory;
import io.fenlenix.neeogames.screen.ui.main2.MainActivity;
import io.fenlenix.neeogames.screen.ui.main2.MainActivityInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class DaggerAppComponent implements AppComponent2 {
  /**
   * Read only by injectMainActivity; set once in initialize.
   */
  private Provider<Router> cognitoUserPoolProvider;

  private Provider<NavigatorHolder> cognitoUserPoolProvider2;

  /**
   * The one ImageLoader handed to every adapter and to NewsDescriptionFragment.
   */
  private Provider<io.fenlenix.neeogames.screen.ui2.ImageLoader> mainScreenProvider;

  private DaggerAppComponent(ScreenModule screenModuleParam,
      CiceroneModule ciceroneModuleParam) {
    initialize(screenModuleParam, ciceroneModuleParam);
  }

  /**
   * Each call returns a new Builder with no modules set.
   */
  public static Builder build() {
    return new Builder();
  }

  /**
   * The name NeeoApplication calls; the same as build().
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ScreenModule screenModuleParam,
      final CiceroneModule ciceroneModuleParam) {
    // After the first get(), the Router is returned from the cache, so CiceroneModule.getRouter
    // runs at most once per component.
    this.cognitoUserPoolProvider = DoubleCheck.provider(CognitoUserPoolFactory.create(ciceroneModuleParam));
    this.cognitoUserPoolProvider2 = DoubleCheck.provider(NavigatorHolderProviderFactory.create(ciceroneModuleParam));
    this.mainScreenProvider = DoubleCheck.provider(ScreenViewModelFactory.create(screenModuleParam));
  }

  /**
   * Writes the Router and NavigatorHolder into the activity. The returned instance is ignored by
   * inject and serves only for chaining.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.setRouter(instance, cognitoUserPoolProvider.get());
    MainActivityInjector.setNavHolder(instance, cognitoUserPoolProvider2.get());
    return instance;
  }

  private io.fenlenix.neeogames.screen.ui.home.bind.HomeGamesAdapter injectHomeGamesAdapter(
      io.fenlenix.neeogames.screen.ui.home.bind.HomeGamesAdapter instance) {
    // HomeGamesAdapter gets the same cached ImageLoader as the other adapters, through ViewBinder.
    io.fenlenix.neeogames.screen.ui.home.bind.ViewBinder.bindModel(instance, mainScreenProvider.get());
    return instance;
  }

  private io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter injectGameDescriptionAdapter(
      io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter instance) {
    io.fenlenix.neeogames.screen.ui.game.description.adapter.ViewStateInjector.setImageLoader(instance, mainScreenProvider.get());
    return instance;
  }

  private io.fenlenix.neeogames.screen.ui.news.description.NewsDescriptionFragment injectNewsDescriptionFragment(
      io.fenlenix.neeogames.screen.ui.news.description.NewsDescriptionFragment instance) {
    // The fragment's setter is named setNavigator, but the value it receives is the shared
    // ImageLoader.
    io.fenlenix.neeogames.screen.ui.news.description.ShareKeyStateInjector.setNavigator(instance, mainScreenProvider.get());
    return instance;
  }

  private io.fenlenix.neeogames.screen.ui.news.NewsAdapter injectNewsAdapter(
      io.fenlenix.neeogames.screen.ui.news.NewsAdapter instance) {
    io.fenlenix.neeogames.screen.ui.news.HomeBinder.setImageLoader(instance, mainScreenProvider.get());
    return instance;
  }

  private io.fenlenix.neeogames.screen.ui.home.profile.adapter.ProfileAdapter injectProfileAdapter(
      io.fenlenix.neeogames.screen.ui.home.profile.adapter.ProfileAdapter instance) {
    io.fenlenix.neeogames.screen.ui.home.profile.adapter.PersonalDataBinder.inject(instance, mainScreenProvider.get());
    return instance;
  }

  /**
   * Each public inject forwards to its private inject method and drops the returned instance.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.home.bind.HomeGamesAdapter adapter) {
    injectHomeGamesAdapter(adapter);
  }

  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter adapter) {
    injectGameDescriptionAdapter(adapter);
  }

  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.news.description.NewsDescriptionFragment descriptionFragment) {
    injectNewsDescriptionFragment(descriptionFragment);
  }

  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.news.NewsAdapter newsAdapter) {
    injectNewsAdapter(newsAdapter);
  }

  @Override
  public void inject(io.fenlenix.neeogames.screen.ui.home.profile.adapter.ProfileAdapter profileAdapter) {
    injectProfileAdapter(profileAdapter);
  }

  /**
   * Within this class only build() assigns the two fields, so a fresh Builder always ends with new
   * default modules.
   */
  public static final class Builder {
    private ScreenModule screenModule;

    private CiceroneModule ciceroneModule;

    private Builder() {
    }

    /**
     * Missing modules are created here. A second build() on the same Builder reuses those modules
     * but makes a new component with new cached providers, so the two components share none of
     * their cached values.
     */
    public AppComponent2 build() {
      if (screenModule == null) {
        this.screenModule = new ScreenModule();
      }
      if (ciceroneModule == null) {
        this.ciceroneModule = new CiceroneModule();
      }
      return new DaggerAppComponent(screenModule, ciceroneModule);
    }
  }
}
