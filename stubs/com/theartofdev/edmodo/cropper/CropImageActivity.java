// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper, not served by any registry):
// CropImageActivity, which crops the image CropImage.ActivityBuilder started it on.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without showing anything: it decodes the image, keeps the largest centred area of the
 * asked aspect ratio, applies the requested size and the shape, writes a PNG into the cache
 * directory and finishes with its uri (RESULT_OK), or with result code 204 and the error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        CropImageOptions options = (CropImageOptions) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        Intent result = new Intent();
        try {
            Bitmap cropped = crop(decode(source, options), options);
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                // The image is written as PNG at quality 100 whatever the options say, while the
                // library writes the output compress format and quality of its options, JPEG at 90
                // unless the caller sets others.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /**
     * With a requested size, large images are decoded at a power-of-two fraction of their size
     * that still covers it.
     */
    private Bitmap decode(Uri source, CropImageOptions options) throws IOException {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if (options.outputRequestSizeOptions != CropImageView.RequestSizeOptions.NONE
                && options.outputRequestWidth > 0 && options.outputRequestHeight > 0) {
            decodeOptions.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, decodeOptions);
            }
            int sampleSize = 1;
            while (decodeOptions.outWidth / (sampleSize * 2) >= options.outputRequestWidth
                    && decodeOptions.outHeight / (sampleSize * 2) >= options.outputRequestHeight) {
                sampleSize *= 2;
            }
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // The bitmap is decoded as stored and allowRotation is never read, so a photo with an
            // EXIF orientation comes out unrotated; the library turns the image by its EXIF
            // orientation before cropping.
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        }
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + source);
        }
        return bitmap;
    }

    private Bitmap crop(Bitmap bitmap, CropImageOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.fixAspectRatio) {
            if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                width = Math.max(1, (int) ((long) height * options.aspectRatioX / options.aspectRatioY));
            } else {
                height = Math.max(1, (int) ((long) width * options.aspectRatioY / options.aspectRatioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);

        if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.RESIZE_INSIDE
                && options.outputRequestWidth > 0 && options.outputRequestHeight > 0
                && (width > options.outputRequestWidth || height > options.outputRequestHeight)) {
            float scale = Math.min((float) options.outputRequestWidth / width, (float) options.outputRequestHeight / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }

        if (options.cropShape == CropImageView.CropShape.OVAL) {
            Bitmap oval = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(oval).drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), paint);
            cropped = oval;
        }
        return cropped;
    }
}
