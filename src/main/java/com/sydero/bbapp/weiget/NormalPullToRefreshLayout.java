/*
 * A pull-to-refresh layout that swaps in the app's own header and footer views. Each of its three
 * constructors calls initView after the superclass is built. As a result, MyFootview and
 * MyRefeshHeadView are in place whether the layout is created in code or from XML.
 */
package com.sydero.bbapp.weiget;

import android.content.Context;
import android.util.AttributeSet;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class NormalPullToRefreshLayout extends PullToRefreshLayout {
    public NormalPullToRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public NormalPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NormalPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        setFooterView(new MyFootview(context));
        setHeaderView(new MyRefeshHeadView(context));

    }
}
