/*
 * Tracks paging state for a pull-to-refresh list: the current page, the total page count, and
 * whether the next load appends or replaces. A caller calls refesh before a fresh query and
 * canLoadMore before asking for the next page. It then passes the results to loadRVData or
 * setRvLists, which replace or append depending on that flag. PulllayoutStatus and setRvStatus
 * switch the refresh layout between its view 0 and view 2, depending on whether there is data.
 */
package com.sydero.bbapp.bean;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.utils.ToastUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout;

import java.util.List;

public class PagerBean {

    /**
     * 1-based page number; canLoadMore advances it and refesh resets it to 1.
     */
    private int page = 1;
    private boolean isLoadMore = false;
    /**
     * Starts at 1, so until setTotal_page stores a larger count canLoadMore refuses every advance.
     */
    private int total_page = 1;
    private Context context;
    private RecyclerView recyclerView;

    public PagerBean(Context context, RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * Advances page first and rolls back if it passes total_page. With page 3 of total 3, page
     * becomes 4, exceeds 3 and returns to 3, then the no-more toast shows and false is returned.
     * With page 2 of 3, page becomes 3 and load-more mode is set.
     */
    public boolean canLoadMore() {
        page++;
        if (page > total_page) {
            isLoadMore = false;
            page--;
            Toast.makeText(context,context.getString(R.string.no_more_content),Toast.LENGTH_SHORT).show();
            return false;
        }else {
            isLoadMore = true;
            return true;
        }
    }

    /**
     * Merges a fetched page into the caller's list in place, then hands that same list to the
     * adapter. A null or empty page returns false on a fresh load. In load-more mode it returns
     * true with a toast, since earlier pages stay in the list.
     */
    public <T> boolean loadRVData(List<T> list,List<T> new_list,PullRecyclerBaseAdapter adapter){
        if(new_list!=null&&new_list.size()>0) {
            if (!isLoadMore) {
                list.clear();
                list.addAll(new_list);
                adapter.updatalist(list);
            } else {
                list.addAll(new_list);
                adapter.updatalist(list);
            }
            return true;
        }else {
            if (isLoadMore){
                ToastUtil.showToast(context,context.getString(R.string.no_more_content));
                return true;
            }
            return false;
        }
    }

    /**
     * Works like loadRVData but without a caller-held list: a fresh load replaces the adapter's
     * data and a load-more appends through addDatas. Empty results follow the same true/false
     * rule.
     */
    public <T> boolean setRvLists(PullRecyclerBaseAdapter adapter,List<T> list){
        if(list!=null&&list.size()>0) {

            if (!isLoadMore) {
                adapter.updatalist(list);
            } else {
                adapter.addDatas(list);
            }
            return true;
        }else {
            if (isLoadMore){
                ToastUtil.showToast(context,context.getString(R.string.no_more_content));
                return true;
            }
            return false;
        }
    }

    public void PulllayoutStatus(NormalPullToRefreshLayout pullToRefreshLayout,boolean is_have_data){
        if (is_have_data){
            pullToRefreshLayout.showView(0);
        }else{
            pullToRefreshLayout.showView(2);
        }
    }

    /**
     * Same switch as PulllayoutStatus, but driven by whether list has any entries instead of a
     * flag.
     */
    public <T> void setRvStatus(NormalPullToRefreshLayout pullToRefreshLayout,List<T> list){
        if (list.size()>0){
            pullToRefreshLayout.showView(0);
        }else {
            pullToRefreshLayout.showView(2);
        }
    }

    /**
     * Call before a pull-down reload so the next loadRVData or setRvLists replaces the data
     * instead of appending.
     */
    public void refesh(){
        this.page = 1;
        this.isLoadMore = false;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * The count is held as an int but read and written as a string.
     */
    public String getTotal_page() {
        return String.valueOf(total_page);
    }

    /**
     * A value that does not parse as an integer, null included, falls back to 1, which leaves
     * load-more disabled.
     */
    public void setTotal_page(String total_page) {
        try {
            this.total_page = Integer.parseInt(total_page);
        }catch (Exception e){
            this.total_page = 1;
        }
    }
}
