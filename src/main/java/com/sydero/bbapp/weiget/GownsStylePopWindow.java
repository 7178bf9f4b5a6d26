/*
 * A full-width, wrap-content popup that shows style options in a five-column grid and lets the
 * user toggle any number of them. The check flag lives on each GownsStyleBean: a tap flips it and
 * redraws that cell. It then hands the listener the ids of all checked beans in list order, tagged
 * with Type. setDataLists swaps in a new list for both the adapter and the click handler.
 */
package com.sydero.bbapp.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.gowns.adapter.GownsStyleAdapter;
import com.sydero.bbapp.bean.GownsStyleBean;
import com.sydero.bbapp.myinterface.ItemClickListener;
import com.sydero.bbapp.utils.FullVerGLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class GownsStylePopWindow extends PopupWindow {
    Activity context;
    View view;
    private RecyclerView rv_lists;
    private List<GownsStyleBean> styleBeanLists = new ArrayList<>();
    private GownsStyleAdapter gownsStyleAdapter;
    private itemChooseListener itemChooseListener;
    /**
     * Passed back unchanged with every selection so one listener can tell several popups apart;
     * defaults to 1.
     */
    private int Type = 1;

    public GownsStylePopWindow(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_gown_style, null);
        //设置SelectPopupWindow的View
        setContentView(view);
        //设置SelectPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置SelectPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置SelectPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置SelectPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        rv_lists = view.findViewById(R.id.rv_lists);
        gownsStyleAdapter = new GownsStyleAdapter(context, styleBeanLists);
        rv_lists.setAdapter(gownsStyleAdapter);
        // Five cells per row, separated by 8dp white dividers.
        rv_lists.setLayoutManager(new GridLayoutManager(context, 5));
        rv_lists.addItemDecoration(new FullVerGLRVDecoration(this.context.getResources().getDimensionPixelSize(R.dimen.space_8dp),
                new ColorDrawable(ContextCompat.getColor(context, R.color.white))));
        gownsStyleAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void clickItem(int position, View view) {
                // Reads the styleBeanLists field at click time, so after setDataLists the taps act
                // on the new list.
                if (styleBeanLists.get(position).isCheck()) {
                    styleBeanLists.get(position).setCheck(false);
                } else {
                    styleBeanLists.get(position).setCheck(true);
                }
                // Only the tapped cell is rebound, not the whole grid.
                gownsStyleAdapter.notifyItemChanged(position);
                if (itemChooseListener != null) {
                    itemChooseListener.itemChoose(Type, getListCheck(styleBeanLists));
                }
            }
        });
    }
    public void setItemChooseListener(itemChooseListener itemChooseListener) {
        this.itemChooseListener = itemChooseListener;
    }

    public interface itemChooseListener {
        public void itemChoose(int type, List<String> strings);
    }
    /**
     * Collects getId of the checked beans in list order; an empty result means nothing is
     * selected.
     */
    private List<String> getListCheck(List<GownsStyleBean> list) {
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck())
                listStr.add(list.get(i).getId());
        }
        return listStr;
    }

    /**
     * Replaces the list instead of merging it; selections made on the old beans are not carried
     * over.
     */
    public void setDataLists(List<GownsStyleBean> styleBeanLists) {
        this.styleBeanLists = styleBeanLists;
        gownsStyleAdapter.updatalist(this.styleBeanLists);
    }

    public List<GownsStyleBean> getDataList() {
        return gownsStyleAdapter.getDatas();
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
