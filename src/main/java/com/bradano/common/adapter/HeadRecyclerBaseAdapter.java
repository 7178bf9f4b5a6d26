package com.bradano.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter whose row 0 is drawn with the head layout (view type 101) and, when a foot layout is
 * given, whose last row is drawn with it (view type 121). datas holds a placeholder element for
 * each of them, and convert() is called for every row, head and foot included.
 */
public abstract class HeadRecyclerBaseAdapter<T> extends PullRecyclerBaseAdapter<T> {
    public static final int TYPE_HEAD = 101;
    public static final int TYPE_CONTENT = 111;
    public static final int TYPE_FOOT = 121;
    protected int headViewId;
    protected int footViewId;

    public HeadRecyclerBaseAdapter(Context context, int layoutId, int headViewId, List<T> datas) {
        this(context, layoutId, headViewId, 0, datas);
    }

    public HeadRecyclerBaseAdapter(Context context, int layoutId, int headViewId, int footViewId, List<T> datas) {
        super(context, layoutId, datas);
        this.headViewId = headViewId;
        this.footViewId = footViewId;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (footViewId != 0 && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_CONTENT;
    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return PullRecylerViewHolder.get(context, parent, headViewId);
        } else if (viewType == TYPE_FOOT) {
            return PullRecylerViewHolder.get(context, parent, footViewId);
        }
        return PullRecylerViewHolder.get(context, parent, layoutId);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Head and foot take the full row in a grid.
                    return getItemViewType(position) == TYPE_CONTENT ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Appends a loaded page after the rows already shown, before the foot placeholder when there is one.
     */
    public void addlist(List<T> datas) {
        if (footViewId != 0 && !this.datas.isEmpty()) {
            this.datas.addAll(this.datas.size() - 1, datas);
            notifyDataSetChanged();
        } else {
            addDatas(datas);
        }
    }
}
