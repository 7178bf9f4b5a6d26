/*
 * Shows a popup window that lists rows built by WindowListAdapter from a list of string maps, with
 * a hint text view that a constructor flag shows or hides. Both constructors store the activity,
 * and the flag when given, before calling initWindow. initWindow inflates the layout, sizes the
 * window, sets its touch behaviour and attaches the adapter. A row tap forwards the row view and
 * position to the optional item listener and then closes the window, so callers react to the
 * choice through that listener.
 */
package com.bradano.common.weiget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.common.R;
import com.bradano.common.adapter.WindowListAdapter;
import com.bradano.common.base.BaseRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class TuanListWindow_hx extends PopupWindow {
    Activity context;
    View view;
    private boolean isShowHint = false;
    private BaseRecyclerAdapter.OnItemClickListner onItemClickListener;

    public TuanListWindow_hx(Activity context, List<Map<String, String>> list, int width, int height) {
        super(context);
        this.context = context;
        initWindow(list, width, height);
    }

    public TuanListWindow_hx(Activity context, List<Map<String, String>> list, int width, int height, boolean isShowHint) {
        super(context);
        this.context = context;
        // isShowHint must be assigned before initWindow, because initWindow reads it only once to
        // set the hint's visibility.
        this.isShowHint = isShowHint;
        initWindow(list, width, height);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListner onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initWindow(List<Map<String, String>> list, int width, int height) {
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_tuanlist_window, null);
        setContentView(view);
        // A width or height of 0 means wrap the content, so passing 0, 0 sizes the window to its
        // layout; any other value, including the negative layout constants, is passed through
        // unchanged.
        if (width == 0) {
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(width);
        }
        if (height == 0) {
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(height);
        }
        // Outside-touchable, focusable and a background drawable together let a touch outside the
        // popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x20000000));
        ListView weindow_tuanlist = (ListView) view.findViewById(R.id.weindow_tuanlist);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        if (!isShowHint){
            tv_hint.setVisibility(View.GONE);
        }else{
            tv_hint.setVisibility(View.VISIBLE);
        }
        LinearLayout weindow_layout = (LinearLayout) view.findViewById(R.id.weindow_layout);
        // Consume touches on the content so they don't dismiss the window
        weindow_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        WindowListAdapter adapter = new WindowListAdapter(context, list);
        weindow_tuanlist.setAdapter(adapter);
        weindow_tuanlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListner(itemView, position);
                }
                // The window closes on every row tap, whether or not a listener has been set.
                dismiss();
            }
        });
    }

}
