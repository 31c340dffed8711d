/*
 * Shows a drawable fitted and centred in the view and lets a pinch zoom it between minScale and
 * maxScale while keeping it inside the view. onMeasure computes the fitted matrix and displayWidth
 * and displayHeight, the unzoomed image size that ScaleListener and keepInBounds multiply by
 * currentScale. All of them change the single imageMatrix in place, so a scale step is followed by
 * keepInBounds to pull the translation back into range. Touch events go to a TouchListener that is
 * given this view.
 */
package com.brimeria.marathon2014.common.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import lib.app.shared.ui.support.TouchListener;

public class TouchView extends AppCompatImageView {

    /**
     * ScaleListener sets it to 2 when a pinch begins.
     */
    public int touchMode = 0;
    public PointF lastTouch = new PointF();
    public PointF startTouch = new PointF();
    public ScaleGestureDetector scaleDetector;
    public float minScale = 1f;
    public float maxScale = 3f;
    public float[] matrixValues;

    public float currentScale = 1;
    public Matrix imageMatrix;
    public int viewWidth;
    public int viewHeight;

    public float displayHeight;
    public float displayWidth;

    public int lastMeasuredHeight;

    /**
     * Off by default: until setZoomEnabled(true) is called, onScale leaves the matrix and scale
     * unchanged but still returns true.
     */
    public boolean zoomEnabled = false;

    /**
     * Instantiates a new Touch view.
     *
     * @param context the context
     */
    public TouchView(Context context) {
        super(context);
        initTouch(context);
    }

    /**
     * Instantiates a new Touch view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch(context);
    }

    /**
     * Sets zoom enabled.
     *
     * @param zoomEnabled the zoom enabled
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (zoomEnabled) {
                float mScaleFactor = detector.getScaleFactor();
                float origScale = currentScale;
                // Clamping rewrites the factor so the total scale lands exactly on the limit: at
                // 2.8 with a factor of 1.2 the product 3.36 is above 3, so the scale becomes 3 and
                // the applied factor 3 / 2.8, about 1.07.
                currentScale *= mScaleFactor;
                if (currentScale > maxScale) {
                    currentScale = maxScale;
                    mScaleFactor = maxScale / origScale;
                } else if (currentScale < minScale) {
                    currentScale = minScale;
                    mScaleFactor = minScale / origScale;
                }

                // While the zoomed image still fits the view in either direction, it scales around
                // the view centre so it stays centred; once it is larger in both directions it
                // scales around the fingers.
                if (displayWidth * currentScale <= viewWidth || displayHeight * currentScale <= viewHeight) {
                    imageMatrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
                } else {
                    imageMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                keepInBounds();
            }

            return true;
        }
    }

    /**
     * Keep in bounds.
     */
    public void keepInBounds() {
        imageMatrix.getValues(matrixValues);
        // Indices 2 and 5 of the matrix values are the X and Y translations.
        float transX = matrixValues[2];
        float transY = matrixValues[5];

        // displayWidth and displayHeight stay 0 until onMeasure fits a drawable, so before that
        // the content size is 0 and the allowed range is from 0 to the full view size.
        float swidth = displayWidth * currentScale;
        float sheight = displayHeight * currentScale;

        float fixTransX = computeOffset(transX, viewWidth, swidth);
        float fixTransY = computeOffset(transY, viewHeight, sheight);
        if (fixTransX != 0 || fixTransY != 0) {
            imageMatrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Compute offset float.
     *
     * @param trans     the trans
     * @param viewSize  the view size
     * @param contentSize the content size
     * @return the float
     */
    public float computeOffset(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        // Content smaller than the view must stay fully inside it, and larger content must cover
        // it. For a view of 1080 and content of 2160 the range is -1080 to 0, so a translation of
        // 50 returns -50 and -1200 returns 120.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    public final void initTouch(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        imageMatrix = new Matrix();
        // Nine entries, as Matrix.getValues requires.
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // MATRIX makes the ImageView draw with imageMatrix instead of applying its own fitting.
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new TouchListener(this));
    }

    /**
     * Gets scale.
     *
     * @return the scale
     */
    public float getScale() {
        return currentScale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        boolean orientationChange = (lastMeasuredHeight != viewWidth) || (lastMeasuredHeight != viewHeight);

        if (orientationChange && viewWidth != 0 && viewHeight != 0) {
            lastMeasuredHeight = viewHeight;

            // The fit is recomputed only at scale 1; a zoomed image keeps its matrix and only has
            // its bounds applied again.
            if (currentScale == 1) {
                Drawable Drawable = getDrawable();
                // A missing or zero-sized drawable would make the fit divide by zero, so the
                // method returns without changing the matrix.
                if (Drawable == null || Drawable.getIntrinsicWidth() == 0 || Drawable.getIntrinsicHeight() == 0) {
                    return;
                }
                int bWidth = Drawable.getIntrinsicWidth();
                int bHeight = Drawable.getIntrinsicHeight();

                // The smaller ratio fits the whole image: a 540 by 540 drawable in a 1080 by 1920
                // view gives ratios 2 and about 3.56, so the scale is 2 and the image is 1080 by
                // 1080.
                float scaleX = (float) viewWidth / (float) bWidth;
                float scaleY = (float) viewHeight / (float) bHeight;
                float scale = Math.min(scaleX, scaleY);
                imageMatrix.setScale(scale, scale);

                // Continuing that example, the leftover height is 1920 - 1080 = 840, so the image
                // is moved down 420 to centre it, while the X offset is 0.
                float redundantYSpace = (float) viewHeight - (scale * (float) bHeight);
                float redundantXSpace = (float) viewWidth - (scale * (float) bWidth);
                redundantYSpace /= (float) 2;
                redundantXSpace /= (float) 2;

                imageMatrix.postTranslate(redundantXSpace, redundantYSpace);

                // This equals the scaled drawable size, 1080 by 1080 in that example.
                displayWidth = viewWidth - (2 * redundantXSpace);
                displayHeight = viewHeight - (2 * redundantYSpace);
                setImageMatrix(imageMatrix);
            }
            keepInBounds();
        }
    }

}
