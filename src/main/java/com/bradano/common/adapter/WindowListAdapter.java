/*
 * Binds each map to one inflated item_window_list row, reusing a recycled row when one is given.
 * Every call sets the row's text and selected state.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradano.common.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of a drop-down window: each map gives the "name" shown; a row whose "selected" is "1"
 * is marked as chosen.
 */
public class WindowListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> list;

    public WindowListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_window_list, parent, false);
        }
        // Looked up on every call, since no holder is kept on the row.
        TextView tv = (TextView) convertView.findViewById(R.id.tv_window_item);
        Map<String, String> item = list.get(position);
        tv.setText(item.get("name"));
        String selected = item.get("selected");
        // Always assigned, true or false, so a recycled row never keeps the mark of an earlier
        // item; a missing key gives false.
        tv.setSelected("1".equals(selected));
        return convertView;
    }
}
