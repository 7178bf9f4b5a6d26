/*
 * Shows a payment-confirmation screen with the same layout, title and back-home behaviour as
 * PaySuccessActivity. init hides the toolbar's navigation icon, so leaving the screen goes through
 * the back-home view. That view brings MainActivity to the top through ActivityManager.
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
public class OrderDetailActivity extends BaseActivity {

    private PackagesAdapter packagesAdapter;

    @Override
    public int setLayout() {
        // The window background is set to white here as a side effect, before the layout id is
        // handed back.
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
        getActivity_main_toolbar().setNavigationIcon(null);
        // Seeds the list with one empty PackageBean, so the adapter built on the next line starts
        // with a single item.
        mightLikes.add(new PackageBean());
        packagesAdapter = new PackagesAdapter(this, R.layout.item_home_goods, mightLikes);
    }


    /**
     * This field is initialised when the object is constructed, so it is already non-null when
     * init adds to it, even though it is declared below init.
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
     * Only tv_back_home is handled, and it pushes MainActivity to the top of the activity stack.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_home:
                ActivityManager.getInstance().pushActivityTop(MainActivity.class);
                break;
        }
    }


}
