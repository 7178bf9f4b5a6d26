/*
 * Confirms a successful payment on a white screen built from act_pay_success. init removes the
 * toolbar's navigation icon and prepares a PackagesAdapter over a one-item list. Tapping the
 * back-home view returns the user to MainActivity through ActivityManager.
 */
package com.sydero.bbapp.activity.order;

import android.view.View;

import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseActivity;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.MainActivity;
import com.sydero.bbapp.adapter.PackagesAdapter;
import com.sydero.bbapp.bean.PackageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    private PackagesAdapter packagesAdapter;

    @Override
    public int setLayout() {
        // Painting the window white inside setLayout ties the background change to the moment the
        // layout is requested.
        getWindow().setBackgroundDrawableResource(R.color.white);
        return R.layout.act_pay_success;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.pay_success);
    }

    @Override
    public void init() {
        loadAagin();
        // Passing null clears the toolbar's navigation icon, leaving the back-home view as the
        // on-screen way out.
        getActivity_main_toolbar().setNavigationIcon(null);
        // One blank PackageBean is added, so the adapter is created over a list of size one.
        mightLikes.add(new PackageBean());
        packagesAdapter = new PackagesAdapter(this, R.layout.item_home_goods, mightLikes);
    }


    /**
     * The field initialiser runs at construction, before init, so the add in init never meets a
     * null list.
     */
    private List<PackageBean> mightLikes=new ArrayList<>();
    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void loadData() {

    }


    /**
     * Any view id other than tv_back_home is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_home:
                ActivityManager.getInstance().pushActivityTop(MainActivity.class);
                break;
        }
    }


}
