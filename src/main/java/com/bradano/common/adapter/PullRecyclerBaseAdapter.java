package com.bradano.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout; every element of datas is one row bound through convert().
 * setLoadMore() asks for the next page through loadingMore when the list is scrolled to its end.
 */
public abstract class PullRecyclerBaseAdapter<T> extends RecyclerView.Adapter<PullRecylerViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> datas;
    protected LayoutInflater inflater;
    private OnLoadingMore loadingMore;

    public PullRecyclerBaseAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PullRecylerViewHolder.get(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(PullRecylerViewHolder holder, int position) {
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show after a notify.
     */
    public void updatalist(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a loaded page.
     */
    public void getloadMorelist(List<T> datas) {
        addDatas(datas);
    }

    public void addData(T t) {
        this.datas.add(t);
        notifyDataSetChanged();
    }

    /**
     * Calls loadingMore when a scroll of the list comes to rest with its last row showing.
     */
    public void setLoadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loadingMore == null) return;
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (lm instanceof LinearLayoutManager && getItemCount() > 0
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == getItemCount() - 1) {
                    loadingMore.onLoadMore();
                }
            }
        });
    }

    public OnLoadingMore getLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(OnLoadingMore loadingMore) {
        this.loadingMore = loadingMore;
    }

    public abstract void convert(PullRecylerViewHolder holder, T t);

    public interface OnLoadingMore {
        void onLoadMore();
    }
}
