/*
 * Checks in Robolectric that the date popup's wheels keep February's length right in a leap year.
 * The helper shows the popup on a bare activity and lays out its content so the wheels have a
 * height. It then turns the year, month and day wheels with synthetic touch events. Each test
 * clicks confirm and reads the text that the pick listener stored in a one-slot array.
 */
package com.sydero.bbapp.weiget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.sydero.bbapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimePickPopwindowTest {

    /** Drags a wheel by whole items: positive = finger down = earlier items. */
    private static void drag(View wheel, int items) {
        // One item is taken as a fifth of the wheel's height, so the finger moves items × h; on a
        // wheel that was never laid out, h is 0 and nothing turns.
        float h = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + items * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + items * h, 0));
    }

    /**
     * Shows the popup and turns its wheels from today to 2024, then February, then one day back
     * from the selected day, which wraps to the month's last day. Returns the popup's content;
     * picked[0] gets the date that confirm gives.
     */
    private static View turnToFebruary29th2024(String[] picked) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickPopwindow popup = new TimePickPopwindow(activity, 1080, 0);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Runs the work posted while the popup was being shown, before the content is measured.
        ShadowLooper.idleMainLooper();
        View content = popup.getContentView();
        // An exact 1080 width with an unspecified height lets the content take its natural height,
        // which the drags are scaled by.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // The result goes into an array slot because the lambda can capture only effectively final
        // locals.
        popup.setOnDataPickListener(text -> picked[0] = text);

        Calendar today = Calendar.getInstance();
        // Drags down by the number of years between today and 2024, toward earlier items: two
        // years past 2024 gives 2 items down.
        drag(content.findViewById(R.id.datePick_year), today.get(Calendar.YEAR) - 2024);
        // This is how many months forward February lies from the current month, wrapped. In May
        // (MONTH 4) it is (2 − 5 + 12) % 12 = 9, so the wheel is dragged up nine items. In
        // February it is 0, and a full turn of 12 is dragged instead.
        int monthSteps = (2 - (today.get(Calendar.MONTH) + 1) + 12) % 12;
        drag(content.findViewById(R.id.datePick_mouth), -(monthSteps == 0 ? 12 : monthSteps));
        // From day d, dragging d items down passes day 1 and wraps to the month's last day, so the
        // 10th becomes the 29th. The cap at 29 assumes the day is already held within February
        // 2024's 29 days.
        drag(content.findViewById(R.id.datePick_day), Math.min(today.get(Calendar.DAY_OF_MONTH), 29));
        return content;
    }

    @Test
    public void februaryOfALeapYearEndsOnThe29th() {
        final String[] picked = new String[1];
        turnToFebruary29th2024(picked).findViewById(R.id.tv_confirm).performClick();

        // Confirm writes the date as year-month-day without leading zeros.
        assertEquals("2024-2-29", picked[0]);
    }

    @Test
    public void turningTheYearAfterFebruary29thGivesADayOfThatYear() {
        final String[] picked = new String[1];
        View content = turnToFebruary29th2024(picked);
        // One item up turns the year to 2025. February 2025 has 28 days, so the expected day drops
        // from 29 to 28.
        drag(content.findViewById(R.id.datePick_year), -1);
        content.findViewById(R.id.tv_confirm).performClick();

        assertEquals("2025-2-28", picked[0]);
    }
}
