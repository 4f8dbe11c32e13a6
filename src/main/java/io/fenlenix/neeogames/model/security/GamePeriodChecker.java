/*
 * Answers two yes/no questions from API responses: whether a game period's validUntil lies in the
 * future, and whether a subscription's status flag is true. A null response or a null field counts
 * as false in both. isPeriodActive and isSubscriptionActive only delegate to these two checks.
 */
package io.fenlenix.neeogames.model.security;

import io.fenlenix.neeogames.application.api.response.GamePeriodResponse;
import io.fenlenix.neeogames.application.api.response.GameSubscriptionResponse;

import timber.log.Timber;

public final class GamePeriodChecker {
    public final boolean isGamePeriodActive(GamePeriodResponse state) {
        boolean z;
        if ((state != null ? state.getValidUntil() : null) == null) {
            return false;
        }
        // validUntil is compared with System.currentTimeMillis(), so it is read as epoch
        // milliseconds; a value equal to now counts as inactive.
        if (state.getValidUntil().longValue() - System.currentTimeMillis() > 0) {
            z = true;
        } else {
            z = false;
        }
        Timber.d("Game period active:" + z);
        return z;
    }

    public final boolean isFlagEnabled(GameSubscriptionResponse state) {
        Boolean bool = null;
        if (state != null) {
            bool = state.getStatus();
        }
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public final boolean isPeriodActive(GamePeriodResponse state) {
        return isGamePeriodActive(state);
    }

    public final boolean isSubscriptionActive(GameSubscriptionResponse state) {
        return isFlagEnabled(state);
    }
}
