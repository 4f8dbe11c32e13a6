/*
 * Hands AppComponent the push interactor factory under a second class name by forwarding its one
 * static create call.
 */
package io.fenlenix.neeogames.application.di;

import io.fenlenix.neeogames.application.di.module.ProvidesPushInteractorFactory;
import io.fenlenix.neeogames.model.repository.PushRepository;

import javax.inject.Provider;

/**
 * The factory AppComponent calls under this name; it is ProvidesPushInteractorFactory.
 */
public final class ProvidesModelBFactory {
    private ProvidesModelBFactory() {
    }

    public static ProvidesPushInteractorFactory create(
            ModelModule module,
            Provider<PushRepository> pushRepository) {
        // The module and the push repository provider pass through in order; neither is read here.
        return ProvidesPushInteractorFactory.create(module, pushRepository);
    }
}
