/*
 * A popup with the same window setup as GownsStylePopWindow that lays the options out as wrapping
 * tags and reports to the same listener type. It keeps the caller's list by reference and toggles
 * the beans' check flags in place, so the caller sees the selection in its own objects. Each tap
 * reports the current selection together with Type. notifyChange rebuilds the tags from the beans,
 * for example after the caller has changed their flags.
 */
package com.sydero.bbapp.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.GownsStyleBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GownsTypePopWindow extends PopupWindow {
    Activity context;
    View view;
    TagFlowLayout flowlayout;
    private List<GownsStyleBean> listStrLists;
    GownsStylePopWindow.itemChooseListener itemChooseListener;
    private int Type = 1;

    public GownsTypePopWindow(Activity context,List<GownsStyleBean> listStrLists,GownsStylePopWindow.itemChooseListener itemChooseListener) {
        super(context);
        this.context = context;
        this.listStrLists = listStrLists;
        this.itemChooseListener = itemChooseListener;


        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_gown_type, null);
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

        flowlayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);
        flowlayout.setAdapter(new TagAdapter<GownsStyleBean>(listStrLists) {
            @Override
            public View getView(FlowLayout parent, int position, GownsStyleBean s) {
                // Inflates a new CheckedTextView for each tag without attaching it to the parent.
                CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.item_gowns_type, parent, false);

                // The label falls back to the name when the title is null or empty.
                if (TextUtils.isEmpty(s.getTitle())) {
                    checkedTextView.setText(s.getName());
                } else {
                    checkedTextView.setText(s.getTitle());
                }
                // The checked state mirrors the bean, so a rebuild through notifyChange shows the
                // current flags.
                if (s.isCheck()) {
                    checkedTextView.setChecked(true);
                } else {
                    checkedTextView.setChecked(false);
                }
                return checkedTextView;
            }
        });
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the bean flag is toggled here; the tag view is redrawn from the beans on
                // notifyChange.
                if (listStrLists.get(position).isCheck()) {
                    listStrLists.get(position).setCheck(false);
                } else {
                    listStrLists.get(position).setCheck(true);
                }
                // With no listener, a tap only toggles the flag.
                if (itemChooseListener != null) {
                    itemChooseListener.itemChoose(Type, getListCheck(listStrLists));
                }
                return true;
            }
        });
    }



    /**
     * Follows the label rule: checked beans without a title contribute their name, and those with
     * a title contribute their id. Example: a bean with title "" and name "Lace" gives "Lace",
     * while one with title "A" and id "7" gives "7".
     */
    public List<String> getListCheck(List<GownsStyleBean> list) {
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck())
                if (TextUtils.isEmpty(list.get(i).getTitle())) {
                    listStr.add(list.get(i).getName());
                } else {
                    listStr.add(list.get(i).getId());
                }
        }
        return listStr;
    }
    public void notifyChange() {
        flowlayout.getAdapter().notifyDataChanged();
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
