/*
 * One-shot actions the profile view model pushes to the UI through its action LiveData: a key was
 * imported, an export finished, or an import or export failed. The private constructor keeps the
 * subtypes to the nested classes, and the two variants that carry no data are singletons.
 */
package io.fenlenix.neeogames.screen.ui.profile;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileEvent {
    private ProfileEvent() {
    }

    public final static class KeyImported extends ProfileEvent {
        private final String key;

        public final String getKey() {
            return this.key;
        }

        public KeyImported(String key) {
            super();
            // Rejects a null key by throwing before the field is assigned.
            Intrinsics.checkParameterIsNotNull(key, "key");
            this.key = key;
        }
    }

    public final static class ExportDone extends ProfileEvent {
        public final static ExportDone INSTANCE = new ExportDone();

        private ExportDone() {
            super();
        }
    }

    public final static class ImportError extends ProfileEvent {
        private final Throwable error;

        public final Throwable getError() {
            return this.error;
        }

        public ImportError(Throwable t) {
            super();
            Intrinsics.checkParameterIsNotNull(t, "t");
            this.error = t;
        }
    }

    public final static class ExportError extends ProfileEvent {
        private final Throwable error;

        public ExportError(Throwable t) {
            super();
            Intrinsics.checkParameterIsNotNull(t, "t");
            this.error = t;
        }
    }

}
