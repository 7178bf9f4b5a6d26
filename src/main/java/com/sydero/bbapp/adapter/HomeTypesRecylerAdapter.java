/*
 * Base RecyclerView adapter for a list of beans of any type, where subclasses fill each row in
 * convert. The adapter owns a mutable list. The constructor and most mutators replace a null list
 * with an empty ArrayList. Most list mutators end with a notify call so the RecyclerView redraws;
 * addEndViewData and removeEndViewData leave the notify to the caller. Position 0 is reported as
 * the header type and built from headViewId, and every other position from layoutId. Placeholder
 * Objects can be put into the list for an empty view or an end-of-list row, gated by the
 * showEmptyView and isShowEndView flags.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecylerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeTypesRecylerAdapter<T> extends RecyclerView.Adapter<PullRecylerViewHolder> {
    protected int layoutId;
    protected int headViewId;
    protected Context context;
    protected List<T> datas;
    protected LayoutInflater inflater;
    /**
     * showEmptyView is the switch that lets setIsShowEmptyView act at all, and isShowEmptyView
     * records whether the empty placeholder is meant to be shown. isShowEndView enables the end
     * row, and isAddShowEndViewData tracks whether that end placeholder is currently in the list,
     * so it is added and removed at most once.
     */
    protected boolean showEmptyView = false, isShowEmptyView = false, isShowEndView = false, isAddShowEndViewData = false;

    /**
     * View-type codes. getItemViewType here returns only Header and Package, and
     * onCreateViewHolder builds holders for Header, Package, Package_VIp and Events.
     */
    public static final int TEME_TYPE_Header = 101;
    public static final int TEME_TYPE_Package = 111;
    public static final int TEME_TYPE_Package_VIp = 121;
    public static final int TEME_TYPE_Events = 131;

    public static final int TEME_TYPE_Story = 141;

    public static final int TEME_TYPE_View_More = 151;
    public static final int TEME_TYPE_View_Banner = 161;

    public static final int TEME_TYPE_View_TypeMenuList = 171;

    public static final int TEME_TYPE_View_AD_Card = 181;

    protected static final int GET = 1, POST = 2;


    /**
     * A null list is swapped for an empty ArrayList, so getItemCount and the add methods can use
     * datas without a check.
     */
    public HomeTypesRecylerAdapter(Context context, int layoutId, int headViewId, List<T> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.headViewId = headViewId;
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    /**
     * Replaces the list reference as given and redraws everything. Callers must pass a non-null
     * list, because getItemCount calls size on it.
     */
    public void updatalist(List<T> home_merchang_list) {

        this.datas = home_merchang_list;
        notifyDataSetChanged();

    }


    /**
     * 不多种类型的 自己实现 getItemViewType
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives 101 (header) and position 3 gives 111 (package row).
        if (position == 0) {
            return TEME_TYPE_Header;
        } else {
            return TEME_TYPE_Package;
        }

    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header is inflated from headViewId. The package, VIP package and event types all
        // share layoutId.
        if (viewType == TEME_TYPE_Header) {

            return PullRecylerViewHolder.get(context, parent, headViewId);

        } else if (viewType == TEME_TYPE_Package) {

            return PullRecylerViewHolder.get(context, parent, layoutId);

        } else if (viewType == TEME_TYPE_Package_VIp) {

            return PullRecylerViewHolder.get(context, parent, layoutId);

        } else if (viewType == TEME_TYPE_Events) {

            return PullRecylerViewHolder.get(context, parent, layoutId);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(PullRecylerViewHolder holder, int position) {
        // Position 0 is bound with datas.get(0) as well, so the first list element serves as the
        // header's bean and convert must tell the two apart itself.
        convert(holder, datas.get(position));
    }

    public abstract void convert(PullRecylerViewHolder holder, T bean);

    @Override
    public int getItemCount() {
        // The header is not counted on top of the list: the count is exactly the list size.
        return datas.size();

    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * 设置集合数据 已经集合不为null或者不为空
     *
     * @param data
     */
    public void setDatas(List<T> data) {
        // A null argument becomes an empty list and marks the empty view as shown. Any non-null
        // list, even an empty one, clears that mark.
        datas = data;

        if (datas == null) {
            datas = new ArrayList<>();
            isShowEmptyView = true;
        } else {
            isShowEmptyView = false;
        }

        notifyDataSetChanged();
    }

    public void insertDataAtTop(T data) {
        if (datas != null) {
            // Inserting at index 0 shifts every existing item down by one, so the whole list is
            // redrawn.
            datas.add(0, data);
        } else {
            datas = new ArrayList<>();
            datas.add(data);
        }
        notifyDataSetChanged();

    }


    /**
     * 追加数据
     *
     * @param datas
     */
    public void addDatas(List<T> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        // The start position is taken before addAll. For example, with 10 items and 5 new ones
        // this gives notifyItemRangeInserted(10, 5). The argument must not be null.
        int startPos = this.datas.size();
        this.datas.addAll(datas);
        notifyItemRangeInserted(startPos, datas.size());
    }

    /**
     * 单独添加数据
     *
     * @param data
     */
    public void addData(T data) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        datas.add(data);
        notifyDataSetChanged();
    }


    /**
     * 单独添加数据
     *
     * @param data
     */
    public void addData(T data, int pos) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        // pos must lie between 0 and the current size inclusive, or List.add throws.
        datas.add(pos, data);
        notifyDataSetChanged();
    }


    /**
     * 设置默认是否显示空布局
     *
     * @param show
     */
    public void setShowEmptyView(boolean show) {
        showEmptyView = show;
    }


    /**
     * 设置是否显示空布局
     *
     * @param show
     */
    public void setIsShowEmptyView(boolean show) {
        // Does nothing unless setShowEmptyView(true) was called first.
        if (!showEmptyView) {
            return;
        }
        isShowEmptyView = show;
        if (isShowEmptyView) {
            //先清除
            datas.clear();
            //添加一个占位数据 让空布局排在第一位显示出来
            insertDataAtTop((T) new Object());
        }
    }


    /**
     * 是否显示"已经没有更多数据"
     */
    public boolean isShowEndView() {
        return isShowEndView;
    }


    public void setShowEndView(boolean isShowEndView) {
        this.isShowEndView = isShowEndView;
    }

    /**
     * 添加 "已经没有更多数据",
     */

    public void addEndViewData() {
        // Appends the end-of-list placeholder once while the end view is enabled. The caller must
        // notify the adapter afterwards.
        if (!isAddShowEndViewData && isShowEndView) {
            isAddShowEndViewData = true;
            if (datas == null) {
                datas = new ArrayList<>();
            }
            datas.add((T) new Object());
        }
    }


    /**
     * 移除 "已经没有更多数据",
     */

    public void removeEndViewData() {
        // Removes whatever element is last, so it has to run before new items are appended after
        // the placeholder.
        if (isAddShowEndViewData && isShowEndView) {
            isAddShowEndViewData = false;
            if (datas != null && datas.size() > 0) {
                datas.remove(datas.size() - 1);
            }
        }
    }


    public void removeItem(int pos) {
        // Only a pos below the current size is removed. Larger values are ignored silently.
        if (datas != null && datas.size() > pos) {
            datas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Behaves the same as removeItem.
     */
    public void removeItem2(int pos) {
        if (datas != null && datas.size() > pos) {
            datas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void clearDatas() {
        // Clears the list object in place, so a list the caller passed in is emptied as well.
        datas.clear();
        notifyDataSetChanged();
    }

}
