package com.bradano.common.base;

import android.view.View;

/**
 * Holder of the item click callback shared by lists and drop-down windows.
 */
public class BaseRecyclerAdapter {
    public interface OnItemClickListner {
        void onItemClickListner(View view, int position);
    }
}
