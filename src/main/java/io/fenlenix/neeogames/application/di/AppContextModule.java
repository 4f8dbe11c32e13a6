/*
 * Keeps the Context passed in at construction and returns it unchanged, so the graph can hand that
 * one Context to other providers; the constructor rejects null.
 */
package io.fenlenix.neeogames.application.di;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class AppContextModule {
    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    public AppContextModule(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
