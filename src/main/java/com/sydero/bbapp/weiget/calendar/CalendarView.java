package com.sydero.bbapp.weiget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a header "‹ Month Year ›" (tap the arrows to change month), the weekday names,
 * and the days. Tapping a day marks it and reports clickData(year, "MM-DD"). Days given through
 * setItemdatas ("day" and "type": AM, PM or FullDay) show their type under the number.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};
    private static final int ROWS = 8; // header, weekday names, 6 weeks

    private final Calendar month = Calendar.getInstance();
    private int selectedYear = -1, selectedMonth = -1, selectedDay = -1;
    private List<Map<String, Object>> itemdatas = new ArrayList<>();
    private CalendarViewListener calendarViewListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface CalendarViewListener {
        void clickData(String year, String month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCalendarViewListener(CalendarViewListener calendarViewListener) {
        this.calendarViewListener = calendarViewListener;
    }

    public void setItemdatas(List<Map<String, Object>> itemdatas) {
        this.itemdatas = itemdatas;
        invalidate();
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return getHeight() / (float) ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (300 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * ROWS / 7 * 3 / 4, heightMeasureSpec));
    }

    private int firstColumn() {
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int column = Math.min(6, (int) (event.getX() / cellWidth()));
        int row = (int) (event.getY() / cellHeight());
        if (row == 0) {
            if (column == 0) {
                month.add(Calendar.MONTH, -1);
            } else if (column == 6) {
                month.add(Calendar.MONTH, 1);
            }
            invalidate();
        } else if (row >= 2) {
            int day = (row - 2) * 7 + column - firstColumn() + 1;
            if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selectedYear = month.get(Calendar.YEAR);
                selectedMonth = month.get(Calendar.MONTH);
                selectedDay = day;
                invalidate();
                if (calendarViewListener != null) {
                    calendarViewListener.clickData(String.valueOf(selectedYear),
                            String.format(Locale.ENGLISH, "%02d-%02d", selectedMonth + 1, day));
                }
            }
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private String typeOf(int day) {
        if (itemdatas == null) {
            return null;
        }
        for (Map<String, Object> item : itemdatas) {
            Object d = item.get("day");
            if (d != null && String.valueOf(day).equals(d.toString())) {
                Object type = item.get("type");
                return type == null ? null : type.toString();
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float ch = cellHeight();
        float textSize = Math.min(cw, ch) * 0.4f;
        paint.setTextSize(textSize);
        paint.setColor(0xFF333333);
        canvas.drawText("\u2039", cw / 2, ch * 0.65f, paint);
        canvas.drawText("\u203A", cw * 6.5f, ch * 0.65f, paint);
        canvas.drawText(String.format(Locale.ENGLISH, "%1$tB %1$tY", month), getWidth() / 2f, ch * 0.65f, paint);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cw * (i + 0.5f), ch * 1.65f, paint);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cw * (cell % 7 + 0.5f);
            float top = ch * (cell / 7 + 2);
            boolean isSelected = day == selectedDay && month.get(Calendar.MONTH) == selectedMonth
                    && month.get(Calendar.YEAR) == selectedYear;
            if (isSelected) {
                paint.setColor(0xFFC2185B);
                canvas.drawCircle(cx, top + ch * 0.4f, Math.min(cw, ch) * 0.4f, paint);
            }
            paint.setTextSize(textSize);
            paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, top + ch * 0.55f, paint);
            String type = typeOf(day);
            if (type != null) {
                paint.setTextSize(textSize * 0.6f);
                paint.setColor("FullDay".equals(type) ? 0xFFD32F2F : "AM".equals(type) ? 0xFF1976D2 : 0xFF388E3C);
                canvas.drawText(type, cx, top + ch * 0.92f, paint);
            }
        }
    }
}
