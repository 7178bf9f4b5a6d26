package com.sydero.bbapp.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items: the selected one sits in the middle, its neighbours above and below.
 * Dragging moves the wheel one item per item height; on release the wheel rests on the item in
 * the middle and reports it. A looping wheel wraps from the last item to the first and back.
 */
public class DatePickerView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private List<String> datas = new ArrayList<>();
    private int selected;
    private float offset;
    private float lastY;
    private boolean isLoop;
    private boolean canScroll = true;
    private onSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setData(List<String> data) {
        datas = new ArrayList<>(data);
        selected = datas.isEmpty() ? 0 : datas.size() / 2;
        offset = 0;
        invalidate();
    }

    /** Puts the given item in the middle; an item not in the list changes nothing. */
    public void setSelected(String text) {
        int index = datas.indexOf(text);
        if (index >= 0) {
            selected = index;
            invalidate();
        }
    }

    /**
     * New items, keeping the selected position (or the last item when the list got shorter);
     * the item now in the middle is reported.
     */
    public void updataDatas(List<String> data) {
        datas = new ArrayList<>(data);
        selected = Math.max(0, Math.min(selected, datas.size() - 1));
        offset = 0;
        invalidate();
        performSelect();
    }

    private void performSelect() {
        if (selectListener != null && !datas.isEmpty()) {
            selectListener.onSelect(datas.get(selected));
        }
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 36 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (36 * density * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || datas.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(event.getY() - lastY);
                offset = 0;
                invalidate();
                performSelect();
                return true;
            default:
                return true;
        }
    }

    /** A finger moving down brings the items above into the middle. */
    private void move(float dy) {
        float h = itemHeight();
        offset += dy;
        while (offset > h / 2) {
            if (!isLoop && selected == 0) {
                offset = 0;
                break;
            }
            selected = (selected - 1 + datas.size()) % datas.size();
            offset -= h;
        }
        while (offset < -h / 2) {
            if (!isLoop && selected == datas.size() - 1) {
                offset = 0;
                break;
            }
            selected = (selected + 1) % datas.size();
            offset += h;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (datas.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float maxText = h * 0.55f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = selected + k;
            if (isLoop) {
                index = ((index % datas.size()) + datas.size()) % datas.size();
            } else if (index < 0 || index >= datas.size()) {
                continue;
            }
            float y = centerY + k * h + offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * half));
            paint.setTextSize(maxText * (1f - 0.4f * distance));
            paint.setColor(k == 0 ? 0xFF333333 : 0xFF999999);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(datas.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
