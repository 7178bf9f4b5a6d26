// Stand-in for the pull-to-refresh library (com.jwenfeng.library.pulltorefresh): a FrameLayout around
// one content view. Pulling the content down past the header's height (when the content is at its
// top) calls refresh(); pulling it up past the footer's height (when it is at its end and loading
// more is allowed) calls loadMore(). autoRefresh()/autoLoadMore() do the same without a gesture.
// The header/footer stay shown until finishRefresh()/finishLoadMore(). No animation.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.FooterView;
import com.jwenfeng.library.pulltorefresh.view.HeadView;

/**
 * Moves the shown child (the app's content, or the empty view while it is visible) through moveTo,
 * which also slides the header or footer along with it, records the offset in pulled and sets
 * their visibility. A gesture picks its direction once, after the touch slop, and does so only
 * when no visible descendant can still scroll that way; the pull is then capped at twice the
 * header or footer height. On release, an offset of at least that height starts a refresh or a
 * load, which sets refreshing or loadingMore. While either flag is set, touches go to the
 * FrameLayout and the auto calls do nothing, until the matching finish call moves the offset back
 * to 0. The header and footer hear begin, then progress while dragged, loading once started, and
 * finishing then normal when finished.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int DEFAULT_HEIGHT_DP = 60;

    private HeadView headView;
    private FooterView footerView;
    private View emptyView;
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private int headHeight;
    private int footHeight;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downY;
    private int direction; // 1 pulling down, -1 pulling up, 0 no pull
    private float pulled;  // > 0 down, < 0 up

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = footHeight = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setHeaderView(HeadView headView) {
        if (this.headView != null) {
            removeView(this.headView.getView());
        }
        this.headView = headView;
        View view = headView.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
    }

    public void setFooterView(FooterView footerView) {
        if (this.footerView != null) {
            removeView(this.footerView.getView());
        }
        this.footerView = footerView;
        View view = footerView.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, footHeight, Gravity.BOTTOM));
    }

    /** Height in pixels of the header, which is also the pull that refreshes. */
    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
        if (headView != null) {
            headView.getView().getLayoutParams().height = headHeight;
            headView.getView().requestLayout();
        }
    }

    /** Height in pixels of the footer, which is also the pull that loads more. */
    public void setFootHeight(int footHeight) {
        this.footHeight = footHeight;
        if (footerView != null) {
            footerView.getView().getLayoutParams().height = footHeight;
            footerView.getView().requestLayout();
        }
    }

    /** 0 shows the content, 2 shows a "No data" view in its place. */
    public void showView(int status) {
        View content = findContent();
        if (status == 2) {
            if (emptyView == null) {
                TextView empty = new TextView(getContext());
                empty.setText("No data");
                empty.setGravity(Gravity.CENTER);
                emptyView = empty;
                addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            emptyView.setVisibility(VISIBLE);
            if (content != null) {
                content.setVisibility(GONE);
            }
        } else if (status == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
            if (content != null) {
                content.setVisibility(VISIBLE);
            }
        }
    }

    /** Shows the header and calls refresh(), as a pull down released past the header would. */
    public void autoRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        if (headView != null) {
            headView.begin();
        }
        startRefresh();
    }

    /** Shows the footer and calls loadMore(), as a pull up released past the footer would. */
    public void autoLoadMore() {
        if (refreshing || loadingMore || !canLoadMore) {
            return;
        }
        if (footerView != null) {
            footerView.begin();
        }
        startLoadMore();
    }

    public void finishRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headView != null) {
            headView.finishing(headHeight, headHeight);
        }
        moveTo(0);
        if (headView != null) {
            headView.normal();
        }
    }

    public void finishLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (footerView != null) {
            footerView.finishing(footHeight, footHeight);
        }
        moveTo(0);
        if (footerView != null) {
            footerView.normal();
        }
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(headHeight);
        if (headView != null) {
            headView.loading();
        }
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        moveTo(-footHeight);
        if (footerView != null) {
            footerView.loading();
        }
        if (refreshListener != null) {
            refreshListener.loadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pullDirection(ev.getY() - downY) != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (direction == 0) {
                    direction = pullDirection(dy);
                    if (direction > 0 && headView != null) {
                        headView.begin();
                    } else if (direction < 0 && footerView != null) {
                        footerView.begin();
                    }
                }
                if (direction > 0) {
                    moveTo(Math.max(0, Math.min(dy, 2 * headHeight)));
                    if (headView != null) {
                        headView.progress(pulled, headHeight);
                    }
                } else if (direction < 0) {
                    moveTo(-Math.max(0, Math.min(-dy, 2 * footHeight)));
                    if (footerView != null) {
                        footerView.progress(-pulled, footHeight);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction > 0 && pulled > 0 && pulled >= headHeight) {
                    startRefresh();
                } else if (direction < 0 && pulled < 0 && -pulled >= footHeight) {
                    startLoadMore();
                } else {
                    moveTo(0);
                }
                direction = 0;
                return true;
            default:
                return true;
        }
    }

    /** 1 for a pull down at the content's top, -1 for a pull up at its end, else 0. */
    private int pullDirection(float dy) {
        View target = shownContent();
        if (target == null) {
            return 0;
        }
        if (dy > touchSlop && !canScroll(target, -1)) {
            return 1;
        }
        if (dy < -touchSlop && canLoadMore && !canScroll(target, 1)) {
            return -1;
        }
        return 0;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveTo(float distance) {
        pulled = distance;
        View target = shownContent();
        if (target != null) {
            target.setTranslationY(distance);
        }
        if (headView != null) {
            headView.getView().setVisibility(distance > 0 ? VISIBLE : GONE);
            headView.getView().setTranslationY(distance - headHeight);
        }
        if (footerView != null) {
            footerView.getView().setVisibility(distance < 0 ? VISIBLE : GONE);
            footerView.getView().setTranslationY(footHeight + distance);
        }
    }

    /** The child the app put in the layout (not the header, footer or empty view). */
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headView == null || child != headView.getView())
                    && (footerView == null || child != footerView.getView())
                    && child != emptyView) {
                return child;
            }
        }
        return null;
    }

    private View shownContent() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : findContent();
    }
}
