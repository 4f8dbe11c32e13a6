/*
 * Scales the drawable so it covers the padded view area and pins it to the top-left, so any
 * overflow is cut from the bottom or right. The constructor forces the scale type to MATRIX. The
 * matrix is recomputed when setFrame changes the bounds and again after layout.
 */
package io.fenlenix.neeogames.screen.global.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    private void initScaleType() {
        super.setScaleType(ScaleType.MATRIX);
    }

    private void applyTopCrop() {
        Drawable d = getDrawable();
        if (d == null) return;

        Matrix m = getImageMatrix();

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        float scale;

        // Cross-multiplying compares the two aspect ratios without dividing. If the drawable is
        // relatively wider, height decides the scale; otherwise width does. For example, a 200x100
        // drawable in a 100x100 view gives 200*100 > 100*100, so scale = 100/100 = 1, and the
        // right 100 pixels are cut.
        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // setScale resets the matrix to a pure scale with no translation, so the image starts at
        // the top-left of the content area.
        m.setScale(scale, scale);

        setImageMatrix(m);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyTopCrop();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before super.setFrame, so getWidth and getHeight still report the old size here.
        // The onLayout call then recomputes the matrix with the new size.
        applyTopCrop();
        return super.setFrame(l, t, r, b);
    }
}
