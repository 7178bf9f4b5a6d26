/*
 * Feeds a list or spinner from datas with one row layout: getView gets a holder from
 * BaseViewHolder.get, which inflates a new row or reuses the recycled one. It then hands holder,
 * item and position to the subclass's convert and returns the holder's row view.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter (Spinner, ListView) with one row layout, bound through convert().
 */
public abstract class BaseAppAdapter<T> extends BaseAdapter {
    protected List<T> datas;
    protected Context context;
    protected int layoutId;

    public BaseAppAdapter(List<T> datas, Context context, int layoutId) {
        // A null list becomes empty, so getCount returns 0 rather than failing.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void updatalist(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.get(context, convertView, parent, layoutId);
        // Runs for every shown row, new or recycled, so convert has to set every view state it
        // changes.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(BaseViewHolder holder, T t, int position);
}
