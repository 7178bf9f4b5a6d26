/*
 * Paints a scan overlay from CameraManager's framing rectangle and redraws itself on a timer.
 * onDraw shades the area outside the rectangle, draws eight corner bars, advances and draws a
 * sweeping line, then paints and clears the queued result points. addPossibleResultPoint fills
 * that queue under a lock shared with onDraw.
 */
package com.bradano.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bradano.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens all but the scan square, marks its corners, sweeps a
 * line through it and shows the points the decoder has found.
 */
public final class ViewfinderView extends View {
    /**
     * Delay in ms before the next redraw. At 40 ms that gives about 25 redraws a second.
     */
    private static final long ANIMATION_DELAY = 40L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();
    /**
     * Distance of the sweep line below frame.top. The modulo in onDraw keeps it between 0 and the
     * frame height minus 1.
     */
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // With no manager nothing is drawn and no redraw is scheduled, so the animation stops
        // until something invalidates the view again.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        // Four bands cover everything but the frame: above, left, right and below. The right and
        // bottom edges get +1 so the frame's edge row and column stay unshaded; for example, right
        // 300 makes the right band start at 301.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        float density = getResources().getDisplayMetrics().density;
        // Corner bars are 16 dp long and 3 dp thick, converted to pixels: at density 2 that is 32
        // by 6.
        int len = (int) (16 * density);
        int thick = (int) (3 * density);
        paint.setColor(0xFF00C853);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        // The line moves down by one bar thickness per redraw and wraps. With height 200 and thick
        // 6, an offset of 198 becomes 204 % 200 = 4. Math.max keeps a zero-height frame from
        // dividing by zero.
        laserOffset = (laserOffset + thick) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + thick, frame.top + laserOffset, frame.right - thick, frame.top + laserOffset + density, paint);

        paint.setColor(0xC0FFEB3B);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Points are scaled from view size to frame size and shifted to the frame's
                // corner. For example, x 540 in a 1080-wide view with a 400-wide frame at left 340
                // lands at 340 + 200 = 540.
                canvas.drawCircle(frame.left + point.getX() * frame.width() / Math.max(1, width),
                        frame.top + point.getY() * frame.height() / Math.max(1, height), 3 * density, paint);
            }
            // Clearing after drawing shows each point for one redraw only.
            possibleResultPoints.clear();
        }
        // Only the frame area is invalidated on the timer, so the next onDraw is scheduled 40 ms
        // later.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Locks the list with the same lock onDraw holds while drawing and clearing it.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
    }
}
