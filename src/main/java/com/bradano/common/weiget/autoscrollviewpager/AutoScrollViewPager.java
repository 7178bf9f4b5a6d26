/*
 * Runs autoscroll as one Runnable posted on the view that turns a page and posts itself again.
 * schedule() always removes a pending post first, so at most one is queued, and it posts only
 * while autoScroll is on and the view is attached.
 */
package com.bradano.common.weiget.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns to the next page every interval, wrapping to the first; a touch pauses
 * it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
    private int interval;
    private boolean autoScroll;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wrap example: 4 pages at index 3 go to 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // With fewer than two pages nothing turns, but the timer keeps running for when pages
            // arrive.
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    private void schedule() {
        removeCallbacks(next);
        // Before attach nothing is posted; onAttachedToWindow schedules it then.
        if (autoScroll && isAttachedToWindow()) {
            postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press pauses the timer; lift or cancel starts a full interval again.
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        // super always gets the event, so manual swipes still work.
        return super.dispatchTouchEvent(ev);
    }
}
