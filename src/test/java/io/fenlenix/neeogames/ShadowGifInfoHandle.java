package io.fenlenix.neeogames;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable's native handle as on a device whose GIF decoder has nothing to decode: the
 * library's .so (Android only) is not loaded, and the native calls answer nothing.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
