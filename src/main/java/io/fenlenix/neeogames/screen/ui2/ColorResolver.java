package io.fenlenix.neeogames.screen.ui2;

import android.os.Build;

import androidx.core.content.ContextCompat;

import io.fenlenix.neeogames.application.NeeoApplication;

public final class ColorResolver {
    public static final ColorResolver INSTANCE = new ColorResolver();

    private ColorResolver() {
    }

    /**
     * @return application color taking into account the platform specific implementation
     */
    public final int getColor2(int resId) {
        // From API 23 the framework Context.getColor is used; older versions go through
        // ContextCompat. Either way the color is resolved against the application context, not an
        // activity theme.
        return Build.VERSION.SDK_INT >= 23 ?
                NeeoApplication.Companion.getInstance().getColor(resId) :
                ContextCompat.getColor(NeeoApplication.Companion.getInstance(), resId);
    }

    /**
     * The static form the premium screen calls, ColorResolver.getColor(resId).
     */
    public static int getColor(int resId) {
        return INSTANCE.getColor2(resId);
    }
}
