/*
 * Yields GuestCredentials from ModelModule.provideGuestCredentials, using a UserPreferences that
 * is fetched from its provider when get is called rather than when the factory is built.
 */
package io.fenlenix.neeogames.application.di.module;

import io.fenlenix.neeogames.application.di.ModelModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.interactor.GuestCredentials;
import javax.inject.Provider;

public final class ProvidesGuestCredentialsFactory implements Factory<GuestCredentials> {
  private final ModelModule module;

  /**
   * Kept as a provider so the preferences object is resolved on each get.
   */
  private final Provider<UserPreferences> userPreferences;

  public ProvidesGuestCredentialsFactory(ModelModule module, Provider<UserPreferences> userPreferences) {
    this.module = module;
    this.userPreferences = userPreferences;
  }

  @Override
  public GuestCredentials get() {
    return provideGuestCredentials(module, userPreferences.get());
  }

  public static ProvidesGuestCredentialsFactory create(
      ModelModule module, Provider<UserPreferences> userPreferences) {
    return new ProvidesGuestCredentialsFactory(module, userPreferences);
  }

  public static GuestCredentials provideGuestCredentials(ModelModule instance, UserPreferences userPreferences) {
    // A null from the module becomes a NullPointerException carrying this message, so callers of
    // get or of provideGuestCredentials always receive a non-null value.
    return Preconditions.checkNotNull(
        instance.provideGuestCredentials(userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
