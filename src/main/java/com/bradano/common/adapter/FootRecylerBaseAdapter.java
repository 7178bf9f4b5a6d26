/*
 * Generic RecyclerView adapter in which the last list element always shows as a footer row,
 * inflated from headViewId and spanning a full grid row, while every other element uses layoutId.
 * Subclasses fill both kinds of row in convert. The mutators replace a null list with an empty one
 * and redraw the whole list, except removeItem and removeItem2, which notify one removal. The
 * empty and end placeholders are plain Object entries added to the same list, so they become the
 * last element and are drawn as the footer.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FootRecylerBaseAdapter<T> extends RecyclerView.Adapter<PullRecylerViewHolder> {
    protected Context context;
    protected int layoutId, headViewId;

    protected List<T> datas;
    protected LayoutInflater inflater;
    protected static final int GET = 1;
    protected static final int POST = 2;

    /**
     * showEmptyView turns on empty mode for setIsShowEmptyView; isShowEmptyView records whether
     * the list is in that state and is also set by setDatas.
     */
    protected boolean showEmptyView = false;
    protected boolean isShowEmptyView = false;

    public FootRecylerBaseAdapter(Context context, int layoutId, int headviewId, List<T> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.headViewId = headviewId;
        this.datas = datas;
        // A null list becomes an empty ArrayList, so getItemCount and onBindViewHolder can read
        // datas without checks.
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
    }


    public void updatalist(List<T> datas) {
        // Keeps the caller's list reference, so later edits the caller makes to that list appear
        // after the next notify.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the footer takes all 3 cells and each content row
                    // takes 1.
                    return (getItemViewType(position) == TEME_TYPE_Foot) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }


    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TEME_TYPE_Foot) { //滑到FootView
            return PullRecylerViewHolder.get(context, parent, headViewId);
        } else if (viewType == TEM_TYPE_Content) {
            return PullRecylerViewHolder.get(context, parent, layoutId);
        }
        // getItemViewType only returns the two types above, so this null is reached only for a
        // type it never produces.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends on list size: with 5 items, position 4 is the footer and positions
        // 0 to 3 are content; with 1 item, that single item is the footer.
        if (position == (getDatas().size() - 1)) {
            return TEME_TYPE_Foot;
        } else {
            return TEM_TYPE_Content;
        }
    }

    @Override
    public void onBindViewHolder(PullRecylerViewHolder holder, int position) {
        // Every position is bound the same way, including the footer, so convert also receives the
        // footer's element.
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        // A null list becomes empty and puts the adapter in the empty state; any real list clears
        // that state.
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
            isShowEmptyView = true;
        } else {
            isShowEmptyView = false;
        }
        notifyDataSetChanged();
    }

    public void insertDataAtTop(T t) {
        if (datas != null) {
            datas.add(0, t);
        } else {
            datas = new ArrayList<T>();
            datas.add(t);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
        int size = this.datas.size();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(T t, int i) {
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
        this.datas.add(i, t);
        notifyDataSetChanged();
    }

    public void addData(T t) {
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
        this.datas.add(t);
        notifyDataSetChanged();
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public void setIsShowEmptyView(boolean showEmptyView) {
        // Does nothing unless setShowEmptyView(true) was called earlier.
        if (!this.showEmptyView) {
            return;
        }
        this.isShowEmptyView = showEmptyView;
        if (isShowEmptyView) {
            // After clearing, the inserted placeholder is the only element, at position 0 of size
            // 1, so getItemViewType makes it the footer row.
            datas.clear();
            insertDataAtTop((T) new Object());
        }
    }


    public boolean isShowEndView() {
        return isShowEndView;
    }

    public void setShowEndView(boolean isShowEndView) {
        this.isShowEndView = isShowEndView;
    }

    public void addEndViewData() {
        // Adds at most one end entry, and only after setShowEndView(true); the flag stops a second
        // call from adding another.
        if (!isAddShowEndViewData&&isShowEndView) {
            isAddShowEndViewData = true;
            if (this.datas == null) {
                this.datas = new ArrayList<T>();
            }
            this.datas.add((T) new Object());
        }
    }

    protected boolean isShowEndView = false;
    protected boolean isAddShowEndViewData = false;

    public void removeEndViewData() {
        // Removes the last element only when addEndViewData added one; there is no notify here, so
        // the display changes on the next notify call.
        if (isAddShowEndViewData&&isShowEndView) {
            isAddShowEndViewData = false;
            if (datas != null&&datas.size() > 0) {
                datas.remove(datas.size() - 1);
            }
        }
    }

    public void removeItem(int position) {
        if (datas!=null) {
            // Positions at or past the size are ignored, but a negative position is not checked
            // and reaches datas.remove.
            if (datas.size() > position) {
                datas.remove(position);
                notifyItemRemoved(position);
            }
        }

    }
    /**
     * Like removeItem: the data index is the adapter position, and positions at or past the size are ignored.
     */
    public void removeItem2(int position) {
        if (datas!=null) {
            if (datas.size() > position) {
                datas.remove(position);
                notifyItemRemoved(position);
            }


        }
    }

    /**
     * 清除所有数据显示全部刷新
     */
    public void clearDatas() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Called from onBindViewHolder for each position with that position's element, including
     * placeholder entries.
     */
    public abstract void convert(PullRecylerViewHolder holder, T t);
/**
 * These two values are the only view types getItemViewType returns and onCreateViewHolder handles.
 */
public static final int TEME_TYPE_Foot = 101;


    public static final int TEM_TYPE_Content = 111;
}
