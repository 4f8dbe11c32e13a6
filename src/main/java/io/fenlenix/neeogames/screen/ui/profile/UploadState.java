/*
 * States of an image upload that ProfileViewModel posts: Uploading when the upload starts, then
 * Uploaded, or UploadFailed with the error text. The private constructor keeps the subtypes to the
 * nested classes, and the two variants without data are singletons.
 */
package io.fenlenix.neeogames.screen.ui.profile;

public abstract class UploadState {
    private UploadState() {
    }

    public final static class UploadFailed extends UploadState {
        private final String message;

        public UploadFailed(String message) {
            super();
            this.message = message;
        }
    }

    public final static class Uploaded extends UploadState {
        public final static Uploaded INSTANCE = new Uploaded();

        private Uploaded() {
            super();
        }
    }

    public final static class Uploading extends UploadState {
        public final static Uploading INSTANCE = new Uploading();

        private Uploading() {
            super();
        }
    }

}
