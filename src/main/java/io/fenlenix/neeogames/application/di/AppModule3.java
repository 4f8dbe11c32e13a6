package io.fenlenix.neeogames.application.di;

/**
 * HelperModule under the name AppComponent's builder gives it; the helper factories take it as
 * their HelperModule.
 */
public final class AppModule3 extends HelperModule {
}
