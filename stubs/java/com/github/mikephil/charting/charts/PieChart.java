// Stand-in for MPAndroidChart (com.github.mikephil.charting), pie chart part only: keeps the data
// it is given and draws plain slices (each its share of the total, clockwise from the rotation
// angle), the hole, the center text, the values (inside the slices or outside on a line) and the
// legend. No animation; touch (rotating, tap to select) is not handled: the app switches it off.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {

    /**
     * Kept for the app's settings only: onDraw never draws the description, unlike the library,
     * which writes its text in a corner of the chart when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    /**
     * Stored but never called in this stub, since no touch is handled; the library calls this
     * listener when a tap selects a slice or clears the selection.
     */
    private OnChartValueSelectedListener selectedListener;

    private float offsetLeft, offsetTop, offsetRight, offsetBottom; // dp
    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSize = 12f; // dp
    private float rotationAngle = 270f;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Space kept free around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /** The chart is drawn at once, finished. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Values are written as percent of the total instead of as given. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** Whether each entry's label is written in its slice. */
    public void setDrawSliceText(boolean drawSliceText) {
        this.drawSliceText = drawSliceText;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    /** Percent of the radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the radius. */
    public void setTransparentCircleRadius(float radius) {
        transparentCircleRadius = radius;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Kept only: this chart handles no touch. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Kept only: this chart handles no touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Kept only: this chart handles no touch. */
    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Kept only: this chart handles no touch. */
    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Selects the given values; null (the app's only call) selects none, as is always the case here. */
    public void highlightValues(Highlight[] highs) {
        // The argument is not read, so no slice is ever marked; the library marks the slices that
        // the given highlights name.
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);
        PieDataSet set = data == null ? null : data.getDataSet();
        List<PieEntry> entries = set == null ? null : set.getValues();
        if (entries == null || entries.isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (legend.isEnabled()) {
            bottom -= drawLegend(canvas, set, left, right, bottom);
        }
        boolean outside = data.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (outside) {
            // room for the line out of the circle and the value written at its end
            paint.setTextSize(dp(data.getValueTextSize()));
            float textWidth = paint.measureText("100.0 %");
            float p1 = 1f + set.getValueLinePart1Length();
            radius = Math.min(((right - left) / 2f - textWidth) / (p1 + set.getValueLinePart2Length()),
                    ((bottom - top) / 2f - (paint.descent() - paint.ascent())) / p1);
        }
        radius = Math.max(0, radius);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        float gap = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : 360f * Math.abs(entries.get(i).getValue()) / total;
            if (sweep > 0) {
                paint.setColor(set.getColor(i));
                float drawn = entries.size() > 1 && sweep > gap ? sweep - gap : sweep;
                canvas.drawArc(oval, angle, drawn, true, paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawHole && drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        drawValues(canvas, set, entries, total, cx, cy, radius, outside);
    }

    private void drawValues(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total,
                            float cx, float cy, float radius, boolean outside) {
        boolean values = data.isDrawValuesEnabled();
        if (!values && !drawSliceText) {
            return;
        }
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        float angle = rotationAngle;
        DecimalFormat plain = new DecimalFormat("###,###,##0.0");
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        for (PieEntry entry : entries) {
            float sweep = total == 0 ? 0 : 360f * Math.abs(entry.getValue()) / total;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep == 0) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float value = usePercentValues ? 100f * Math.abs(entry.getValue()) / total : entry.getValue();
            String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : plain.format(value);
            float insideR = (inner + radius) / 2f;
            if (drawSliceText && entry.getLabel() != null) {
                paint.setColor(Color.WHITE);
                float y = cy + sin * insideR - (values && !outside ? paint.descent() - paint.ascent() : 0);
                canvas.drawText(entry.getLabel(), cx + cos * insideR, y, paint);
            }
            if (!values) {
                continue;
            }
            if (outside) {
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius * (1f + set.getValueLinePart1Length());
                float x1 = cx + cos * bend;
                float y1 = cy + sin * bend;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(cx + cos * start, cy + sin * start, x1, y1, paint);
                canvas.drawLine(x1, y1, x2, y1, paint);
                paint.setColor(data.getValueTextColor());
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2, y1 - (paint.ascent() + paint.descent()) / 2f, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setColor(data.getValueTextColor());
                canvas.drawText(text, cx + cos * insideR, cy + sin * insideR - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
    }

    /** Draws the legend in rows along the bottom; returns the height it takes. */
    private float drawLegend(Canvas canvas, PieDataSet set, float left, float right, float bottom) {
        List<PieEntry> entries = set.getValues();
        float form = dp(legend.getFormSize());
        float formSpace = dp(legend.getFormToTextSpace());
        float entrySpace = dp(legend.getXEntrySpace());
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = Math.max(form, paint.descent() - paint.ascent()) + dp(4);
        int rows = 1;
        float x = left;
        for (PieEntry entry : entries) {
            String label = entry.getLabel() == null ? "" : entry.getLabel();
            float width = form + formSpace + paint.measureText(label);
            if (x > left && x + width > right) {
                rows++;
                x = left;
            }
            x += width + entrySpace;
        }
        float height = rows * lineHeight;
        float y = bottom - height;
        x = left;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            float width = form + formSpace + paint.measureText(label);
            if (x > left && x + width > right) {
                y += lineHeight;
                x = left;
            }
            float mid = y + lineHeight / 2f;
            paint.setColor(set.getColor(i));
            // Each legend form is drawn as a filled circle here, while the library's default
            // legend form is a square.
            canvas.drawCircle(x + form / 2f, mid, form / 2f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x + form + formSpace, mid - (paint.ascent() + paint.descent()) / 2f, paint);
            x += width + entrySpace;
        }
        return height;
    }
}
