/*
 * Shows the order-filling screen. It supplies its layout and title through overridden setters,
 * styles the status bar and toolbar in init, and opens PaySuccessActivity when the pay button is
 * tapped.
 */
package com.sydero.bbapp.activity.order;

import android.view.View;

import com.bradano.common.base.BaseActivity;
import com.sydero.bbapp.R;
import com.sydero.bbapp.utils.StatusUtils;

public class FillOrderActivity extends BaseActivity {
    @Override
    public String setTopTitle() {
        return getString(R.string.fillorder);
    }

    @Override
    public int setLayout() {
        return R.layout.act_fillorder;
    }

    @Override
    public void init() {
        StatusUtils.StatusBarLightMode(this );
        loadAagin();
        // The title text and colour are also set directly on the toolbar title view here, besides
        // the string returned by setTopTitle.
        getTop_title().setText(getString(R.string.fillorder));
        getTop_title().setTextColor(getResources().getColor(R.color.text_color));
        getActivity_main_toolbar().setNavigationIcon(R.mipmap.faarrowleft2x);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void loadData() {

    }


    /**
     * Only the pay button id is handled, and any other view id falls through the switch with no
     * effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                openActivity(PaySuccessActivity.class);
                break;
        }
    }

}
