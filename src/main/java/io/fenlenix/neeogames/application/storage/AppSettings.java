/*
 * Keeps app-wide settings in a SharedPreferences file named app_settings_data, opened lazily on
 * first use and reused afterward. Each setter writes one key through an editor's apply, which
 * updates memory at once and persists in the background. The getters read the same keys with
 * fallbacks: sounds and push notifications default to enabled, and the FCM token comes back null
 * when it is missing or empty.
 */
package io.fenlenix.neeogames.application.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.jvm.collections.j;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppSettings {

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final Companion Companion;

	private final Context context;

	private final Lazy preferences$delegate;

	public AppSettings(final Context context) {
		j.b(context, "context");
		this.context = context;
		// The Function0 runs on the first getPrefs call, and later calls reuse the
		// SharedPreferences it returned.
		this.preferences$delegate = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				return (Object) AppSettings.access$getNamedPreferences(AppSettings.this, "app_settings_data");
			}
		});
	}

	public static final SharedPreferences access$getNamedPreferences(AppSettings settings,
            String name) {
        return settings.openPreferences(name);
    }

	private final SharedPreferences openPreferences(final String s) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        return this.context.getSharedPreferences(s, 0);
    }

	private final SharedPreferences getPrefs() {
		return (SharedPreferences) this.preferences$delegate.getValue();
	}

	public final void saveFcmToken(final String s) {
		this.getPrefs().edit().putString("fcm_token", s).apply();
	}

	public final void setSoundsEnabled(boolean b) {
		this.getPrefs().edit().putBoolean("sounds", b).apply();
	}

	public final void setPushNotificationsEnabled(boolean b) {
		this.getPrefs().edit().putBoolean("push_notifications", b).apply();
	}

	public final boolean isPushNotificationsEnabled() {
		return this.getPrefs().getBoolean("push_notifications", true);
	}

	public final boolean isSoundsEnabled() {
		return this.getPrefs().getBoolean("sounds", true);
	}

	public final String getFcmToken() {
		final String string = this.getPrefs().getString("fcm_token", "");
		return (String) (TextUtils.isEmpty((CharSequence) string) ? null : string);
	}

	static {
		Companion = new Companion(null);
	}
}
