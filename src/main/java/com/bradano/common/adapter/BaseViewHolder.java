/*
 * Ties a row view to a cache of its child views. The private constructor stores the holder as the
 * row's tag, and get() returns that tag for a recycled row or inflates a new row otherwise.
 * getView searches the row once per id and reuses the cached view after that.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for BaseAppAdapter; it is kept as the row view's tag so recycled rows reuse it.
 */
public class BaseViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View convertView;

    private BaseViewHolder(View convertView) {
        this.convertView = convertView;
        // get() depends on this tag to find the holder of a reused row.
        convertView.setTag(this);
    }

    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (BaseViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is searched for again on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
