/*
 * Hands AppComponent the upload interactor factory under a second class name, forwarding its
 * static create call unchanged.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesUploadInteractorFactory;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.UserProfileRepository;
import io.fenlenix.neeogames.model.security.UserDetailsMapper;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesUploadInteractorFactory.
 */
public final class ProvidesModelCFactory {
    /**
     * Private: the class holds only the static create and is never instantiated.
     */
    private ProvidesModelCFactory() {
    }

    public static ProvidesUploadInteractorFactory create(
            ModelModule module,
            Provider<CognitoAuthManager> authManager,
            Provider<UserProfileRepository> profileRepository,
            Provider<UserDetailsMapper> userDetailsMapper) {
        // The module, then the auth manager, profile repository and user details mapper providers,
        // keep their order; this method calls get() on none of them.
        return ProvidesUploadInteractorFactory.create(module, authManager, profileRepository, userDetailsMapper);
    }
}
