// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper, not served by any registry):
// CropImageView, here only the crop options its callers name.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the option types of a crop; the crop itself is done by CropImageActivity.
 */
public class CropImageView {

    private CropImageView() {
    }

    /**
     * The shape of the cropped image: the whole rectangle, or the oval inside it with the corners
     * left transparent.
     */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /**
     * How the requested size is applied to the cropped image: NONE keeps the cropped size,
     * RESIZE_INSIDE scales it down, keeping its aspect ratio, until it fits inside the requested
     * width and height (a smaller image is left as it is).
     */
    public enum RequestSizeOptions {
        NONE,
        RESIZE_INSIDE
    }
}
