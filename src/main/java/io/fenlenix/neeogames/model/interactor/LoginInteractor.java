package io.fenlenix.neeogames.model.interactor;

import io.reactivex.Single;

import kotlin.Pair;

/**
 * The name check the personal-data screen asks of the sign-up flow; SignUpInteractor plays this role.
 */
public interface LoginInteractor {
    Single<Pair<String, Boolean>> validateName(String name);
}
