// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper, not served by any registry):
// the options of one crop, handed from CropImage.ActivityBuilder to CropImageActivity.
package com.theartofdev.edmodo.cropper;

import java.io.Serializable;

/**
 * What the caller asked of the crop. The defaults keep the whole picked image as it is.
 */
class CropImageOptions implements Serializable {
    CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    boolean fixAspectRatio = false;
    boolean allowRotation = true;
    int outputRequestWidth = 0;
    int outputRequestHeight = 0;
    CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
}
