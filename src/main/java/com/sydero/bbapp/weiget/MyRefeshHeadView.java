/*
 * A header view for the pull-to-refresh library that shows one text label for the pull state.
 * While dragging, progress switches between a release prompt and a loading prompt. loading and
 * normal set fixed texts, while begin and finishing leave the text as it is.
 */
package com.sydero.bbapp.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.HeadView;
import com.sydero.bbapp.R;

public class MyRefeshHeadView extends FrameLayout implements HeadView {
    private TextView tv;
    public MyRefeshHeadView(Context context) {
        super(context);
        init(context);
    }

    public MyRefeshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRefeshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void progress(float progress, float releaseProgress) {

        // Being within 10 of the release distance counts as ready. With a release distance of 100,
        // progress 92 shows "Release.." and progress 85 shows "loading...".
        if (progress >= releaseProgress - 10) {
            tv.setText("Release..");
        } else {
            tv.setText("loading...");
        }
    }

    @Override
    public void loading() {
        tv.setText("Loading...");
    }

    @Override
    public void finishing(float progress, float releaseProgress) {

    }

    @Override
    public void normal() {
        tv.setText("Pull down...");
    }

    @Override
    public void begin() {

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Called by every constructor, so tv is set before the library drives the view. A null root
     * means the layout root's own parameters are not applied.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pull_head_view, null);
        addView(view);
       tv= (TextView) view.findViewById(R.id.tv);
    }
}
