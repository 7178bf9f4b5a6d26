// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a side menu on the left. attachToActivity
// moves the window's content into this layout (so the activity still finds every view, the menu's
// too); setMenu inflates the menu into a panel behind it. Showing the menu shifts the content aside
// by the menu's width (the screen width less the behind offset); a tap on the shifted content hides
// it again, and a swipe from the edge (TOUCHMODE_MARGIN) or anywhere (TOUCHMODE_FULLSCREEN) shows it.
// No sliding animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int LEFT = 0;

    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private View content;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;

    private final Paint shadowPaint = new Paint();
    private final int touchSlop;
    private final int margin;
    private boolean tracking; // a swipe that may show the menu
    private boolean closing;  // a tap on the content beside the shown menu
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
        shadowPaint.setColor(0x33000000);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public int getMode() {
        return mode;
    }

    /** LEFT (the app's only mode): the menu is on the left and the content moves right. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** The width of content left in view while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public float getFadeDegree() {
        return fadeDegree;
    }

    /** Kept only: it darkens a half-open menu, and this menu is never half open. */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** slideStyle: SLIDING_WINDOW, the whole window (title bar included) slides. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (content != null) {
            removeView(content);
        }
        content = decorChild;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    public void showMenu(boolean animate) {
        setMenuShowing(true);
    }

    public void toggle() {
        setMenuShowing(!menuShowing);
    }

    private void setMenuShowing(boolean showing) {
        menuShowing = showing;
        behind.setVisibility(showing ? VISIBLE : INVISIBLE);
        placeContent();
        invalidate();
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void placeContent() {
        if (content != null) {
            content.setTranslationX(menuShowing ? menuWidth() : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeContent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && content != null && shadowWidth > 0) {
            canvas.drawRect(menuWidth() - shadowWidth, 0, menuWidth(), getHeight(), shadowPaint);
        }
    }

    /** True when x is on the part of the content left in view beside the shown menu. */
    private boolean onShiftedContent(float x) {
        return x > menuWidth();
    }

    /** True when a swipe starting at x may show the menu. */
    private boolean mayOpenFrom(float x) {
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            return x < margin;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(x);
                return closing;
            case MotionEvent.ACTION_MOVE:
                return tracking && opensMenu(x - downX);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(x);
                return tracking || closing;
            case MotionEvent.ACTION_MOVE:
                if (tracking && opensMenu(x - downX)) {
                    tracking = false;
                    setMenuShowing(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (closing) {
                    setMenuShowing(false);
                }
                tracking = closing = false;
                return true;
            default:
                tracking = closing = false;
                return true;
        }
    }

    private void startGesture(float x) {
        downX = x;
        tracking = !menuShowing && mayOpenFrom(x);
        closing = menuShowing && onShiftedContent(x);
    }

    private boolean opensMenu(float dx) {
        return dx > touchSlop;
    }
}
