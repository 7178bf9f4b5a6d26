/*
 * A labelled dropdown row: a caption and a Spinner backed by GuestSpinnerAdapter, which shows each
 * TypeBean's name. The adapter is created in init over an empty list and filled later through
 * setSpinnerDatas. Callers read the selection through getMySpinner.
 */
package com.sydero.bbapp.weiget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class GuestSpinnerLayout extends FrameLayout {
    private TextView content;
    private Spinner mySpinner;
    private int clickTag = 0;
    /**
     * Empty backing list handed to the adapter in init.
     */
    private List<TypeBean> spinnerDatas = new ArrayList<>();
    GuestSpinnerAdapter guestSpinnerAdapter;

    public GuestSpinnerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GuestSpinnerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuestSpinnerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * init
     *
     * @param context
     */
    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.view_edit_spinner_guest, this);
        content = (TextView) inflate.findViewById(R.id.tv_content);
        mySpinner = (Spinner) inflate.findViewById(R.id.guest_spinner);
        guestSpinnerAdapter = new GuestSpinnerAdapter(spinnerDatas, context, R.layout.item_guest_spinner_type);
        mySpinner.setAdapter(guestSpinnerAdapter);

    }

    public void setSpinnerDatas(List<TypeBean> datas) {
        // A null list is ignored, leaving the current items in place.
        if (datas != null && guestSpinnerAdapter != null)
            guestSpinnerAdapter.updatalist(datas);
    }
    public void setContentText(String contentStr) {
        content.setText(contentStr);
    }


    public void openActivity(Class cls) {
        // Starts cls through this view's context, with no extras.
        Intent intent = new Intent(getContext(), cls);
        getContext().startActivity(intent);

    }

    public Spinner getMySpinner() {
        return mySpinner;
    }

    public void setMySpinner(Spinner mySpinner) {
        // Replaces only the reference returned by getMySpinner; the adapter set in init stays on
        // the inflated Spinner.
        this.mySpinner = mySpinner;
    }

    /**
     * Binds each item_guest_spinner_type row by putting the bean's name into tv_state.
     */
    private class GuestSpinnerAdapter extends BaseAppAdapter<TypeBean> {

        public GuestSpinnerAdapter(List<TypeBean> datas, Context mContext, int layoutId) {
            super(datas, mContext, layoutId);
        }

        @Override
        public void convert(BaseViewHolder helper, TypeBean item, int position) {
            helper.setText(R.id.tv_state, item.getName());
        }
    }
}
