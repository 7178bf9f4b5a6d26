/*
 * Moves the picture only through matrix. fit() resets it to a centred fit at scale 1 whenever the
 * drawable or the view size changes, and the gesture callbacks then post scale and translate steps
 * onto it. scale tracks zoom relative to that fit, held within 1 to 3, and fixTranslation() runs
 * after each change to pull the picture back into place.
 */
package com.bradano.common.weiget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its picture to the view and lets the user zoom it (pinch, or a double tap
 * between fit and 3x) and pan it while zoomed.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted picture, not to its pixel size.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At scale 1 the factor is 3, zooming to 3x around the tap; at scale 2 it is 0.5,
                // back to the fit.
                zoom(scale > 1f ? 1f / scale : MAX_SCALE / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fit scale the picture is already centred, so dragging does nothing.
                if (scale > 1f) {
                    // dx and dy are the last position minus the new one, so they are negated to
                    // follow the finger.
                    matrix.postTranslate(-dx, -dy);
                    fixTranslation();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouchEvent consumes every touch, so a long press is passed on here for
                // long-click listeners.
                performLongClick();
            }
        });
    }

    private void zoom(float factor, float fx, float fy) {
        // Clamp example: scale 2.5 with factor 1.5 asks 3.75, held at 3, so factor becomes 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        // Scaling about the focus point keeps the spot under the fingers in place.
        matrix.postScale(factor, factor, fx, fy);
        fixTranslation();
    }

    /** Keeps the picture covering the view where it can, centred where it is smaller. */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            setImageMatrix(matrix);
            return;
        }
        // Mapping the drawable's bounds gives where the picture now sits in view coordinates.
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        // View 1000 wide, picture 600 at left 100: dx = 200 - 100 = 100, centring it; a wider
        // picture with left 50 gets dx = -50 to close the gap.
        if (r.width() <= getWidth()) {
            dx = (getWidth() - r.width()) / 2f - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.height() <= getHeight()) {
            dy = (getHeight() - r.height()) / 2f - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** Fits the picture into the view and forgets any zoom. */
    private void fit() {
        Drawable d = getDrawable();
        matrix.reset();
        scale = 1f;
        // Before layout, or for a drawable with no intrinsic size, the matrix stays the identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture in the view.
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix != null) { // null while the ImageView constructor sets an XML src
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits, dropping any zoom.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            // while zoomed, a pager around us must not take the drag
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the detectors receiving the rest of each gesture after the down.
        return true;
    }
}
