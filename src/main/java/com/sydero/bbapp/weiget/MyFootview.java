/*
 * A footer view for the pull-to-refresh library that shows one "Load more" label whose dots change
 * with the footer state. The library calls progress while dragging, loading while fetching and
 * normal when idle. Every constructor runs init, so tv_foot exists before any of those calls.
 */
package com.sydero.bbapp.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.FooterView;
import com.sydero.bbapp.R;

public class MyFootview extends FrameLayout implements FooterView {
    private TextView tv_foot;
    public MyFootview(Context context) {
        super(context);
        init(context);
    }

    public MyFootview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFootview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * No action when a pull begins; the label keeps its last text.
     */
    @Override
    public void begin() {

    }

    @Override
    public void progress(float progress, float releaseProgress) {
        // The ratio of drag to release distance, e.g. 90 of 100 gives 0.9.
        if (progress / releaseProgress >= 0.9F) {
            tv_foot.setText("Load more ..");
        } else {
            tv_foot.setText("Load more .");
        }

        // The threshold is 10 units short of the release distance, so with a release distance of
        // 100 it is reached at a progress of 90 or more.
        if (progress >= releaseProgress - 10) {
            tv_foot.setText("Load more");
        } else {
            tv_foot.setText("Load more");

        }

    }

    @Override
    public void loading() {
        tv_foot.setText("Load more ...");

    }

    @Override
    public void finishing(float progress, float releaseProgress) {

    }

    @Override
    public void normal() {
        tv_foot.setText("Load more ...");

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Inflated with a null root, so the layout root's own layout parameters are not applied. The
     * inflated view is added as this frame's only child.
     */
    private void init(Context context) {  //重写布局，使用自己的
        View view = LayoutInflater.from(context).inflate(R.layout.view_pull_foot_view, null);
        addView(view);
        tv_foot = (TextView) view.findViewById(R.id.tv_foot);
    }
}
