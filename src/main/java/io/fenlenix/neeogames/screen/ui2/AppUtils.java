/*
 * Static helpers for screens that keep no state. They toggle a view's visibility, map a route text
 * to navigation data, build an RxJava Single that reports whether a user is stored in preferences,
 * and read the current locale on API levels before and after 24.
 */
package io.fenlenix.neeogames.screen.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.jvm.collections.j;

import io.reactivex.Single;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.screen.navigation.data.AppNavigationData;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class AppUtils {
    /**
     * Shows the finger image unless it is hidden.
     */
    public static final void setHidden(View fingerImage, boolean hidden) {
        j.b(fingerImage, "fingerImage");
        UiUtilsKt.setVisibleOrGone(fingerImage, !hidden);
    }

    /**
     * @return navigation data for the "wallet" route, null for any other text
     */
    public static final AppNavigationData routeFor(String text) {
        // A non-null text yields data only if it passes both the hash comparison and the
        // case-sensitive equals("wallet"), so "Wallet" or null give null. The data is route 1 with
        // sub-flow 1 and no extra value.
        return text != null && text.hashCode() == -795192327 && text.equals("wallet") ? new AppNavigationData(1, new AppNavigationData.SubFlowNavigationData(1, null)) : null;
    }

    /**
     * @return true if user has already set in the preferences, false if no
     */
    public static final Single<Boolean> observeWalletPresence(final UserPreferences prefs) {
        j.b(prefs, "prefs");
        // SingleFromCallable defers the preference read until subscription, so each subscriber
        // sees the value at that moment, on whatever scheduler the caller subscribes on.
        Single single = (Single)(new io.reactivex.internal.operators.single.SingleFromCallable((Callable)(new Callable() {
            public final boolean isUserPresent() {
                // A null or empty user string both count as absent, so the Single emits false for
                // either.
                return !TextUtils.isEmpty((CharSequence)prefs.getUser());
            }

            @Override
            public Object call() {
                return this.isUserPresent();
            }
        })));
        return single;
    }

    /**
     * The name RemoteRepository.getGames and AlertsInteractor call observeWalletPresence by.
     */
    public static final Single<Boolean> isUserAuthorized(final UserPreferences prefs) {
        return observeWalletPresence(prefs);
    }

    /**
     * @return current locale
     */
    public static final Locale getCurrentLocale(Context context) {
        j.b(context, "context");
        Locale locale;
        String checkMessage;
        int sdkInt;
        // From API 24 the configuration holds a locale list whose first entry is the preferred
        // one; older versions expose only the single locale field.
        if ((sdkInt = Build.VERSION.SDK_INT) >= 24) {
            Configuration configuration = context.getResources().getConfiguration();
            j.a(configuration, "context.resources.configuration");
            locale = configuration.getLocales().get(0);
            checkMessage = "context.resources.configuration.locales.get(0)";
        } else {
            Configuration configuration = context.getResources().getConfiguration();
            locale = configuration.locale;
            checkMessage = "context.resources.configuration.locale";
        }

        j.a(locale, checkMessage);
        return locale;
    }
}
