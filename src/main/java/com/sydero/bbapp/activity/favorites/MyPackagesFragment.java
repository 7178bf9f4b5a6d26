/*
 * Loads the signed-in user's favorites list from one of three endpoints and shows it in a
 * pull-to-refresh RecyclerView. The host activity calls setStatus to pick the kind (packages,
 * portfolios or merchants) before the view is created. Then onActivityCreated runs init, which
 * maps status to a URL, and loadData fires the request. The success callback builds or updates the
 * adapter that matches the same status, toggles the layout between the list and its empty state,
 * and wires item clicks to the matching detail screen.
 */
package com.sydero.bbapp.activity.favorites;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.MyUtil;
import com.bradano.httpapi.http.RequestBean;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.sydero.bbapp.R;
import com.sydero.bbapp.action.ApiActionImpl;
import com.sydero.bbapp.activity.MerchantDetailActivity;
import com.sydero.bbapp.activity.PackageDetailActivity;
import com.sydero.bbapp.activity.PortfoliosDetailActivity;
import com.sydero.bbapp.adapter.MerchantsAdapter;
import com.sydero.bbapp.adapter.MyOrderAdapter;
import com.sydero.bbapp.adapter.PackagesAdapter;
import com.sydero.bbapp.adapter.PortfoliosAdapter;
import com.sydero.bbapp.bean.FavoriteBean;
import com.sydero.bbapp.bean.MerchantBean;
import com.sydero.bbapp.bean.PackageBean;
import com.sydero.bbapp.bean.PortfoliosBean;
import com.sydero.bbapp.myinterface.ItemClickListener;
import com.sydero.bbapp.utils.NormalLLRVDecoration;
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the favorites of a single kind chosen by status; the host creates one instance per tab.
 */
public class MyPackagesFragment extends BaseFragment implements BaseRefreshListener {
    RecyclerView pullRecyclerView;
    NormalPullToRefreshLayout pullToRefreshLayout;
    private List<PackageBean> ordersLists = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    private int page = 1;//页码（默认1
    private int page_count = 1;
    private int status = 0;//0：套餐，1：作品集，2：商家
    MyFavoritesActivity myFavoritesActivity;
    private boolean isLoadData = false;
    /**
     * Fixed once, in init; changing status afterwards does not change it unless init runs again.
     */
    private String url = "";
    private boolean isFirst = true;
    private ApiActionImpl apiAction;

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public MyPackagesFragment() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fm_my_orders, container, false);
        pullToRefreshLayout = (NormalPullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        pullRecyclerView = (RecyclerView) view.findViewById(R.id.pull_RecyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be MyFavoritesActivity, or this cast throws ClassCastException.
        myFavoritesActivity = (MyFavoritesActivity) getActivity();
        apiAction = new ApiActionImpl(getActivity());
        init();
    }

    @Override
    public void init() {
        // Both callbacks only end the pull animation, so a pull gesture never re-requests or pages
        // the list.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 刷新
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // 加载更多
                pullToRefreshLayout.finishLoadMore();
            }
        });
        // A status outside 0 to 2 leaves url empty, and loadData then returns without a request.
        if (status == 0) {
            url = "https://www.wedding-planner.example/api/packages-like-list";
        }
        if (status == 1) {
            url = "https://www.wedding-planner.example/api/merchant-case-like-list";
        }
        if (status == 2) {
            url = "https://www.wedding-planner.example/api/merchant-like-list";
        }
        loadData();
    }

    @Override
    public void loadData() {
        if (url.equals("")) {
            return;
        }
        // The progress dialog shows only on the first load, while the list has no adapter; later
        // loads update the list silently.
        if (pullRecyclerView.getAdapter() == null) {
            onDialogStart();
        }
        // The request is asynchronous; every callback, success or not, calls onDialogEnd so the
        // dialog opened above is closed.
        apiAction.MyFavorites(BaseApplication.user_id, url).setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String msg_code, Object data) {
                if (status == 0) {
                    PackagesAdapter adapter;
                    // The payload is cast to FavoriteBean and its list is read as the element type
                    // that matches status, so status must agree with the URL chosen in init.
                    final List<PackageBean> packageBeanList = ((FavoriteBean) data).getData();
                    // First success creates the adapter, layout manager and 1dp gray divider;
                    // later successes reuse the adapter, so the divider is added only once.
                    if (pullRecyclerView.getAdapter() == null) {
                        adapter = new PackagesAdapter(
                                getActivity(), packageBeanList);
                        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        pullRecyclerView.addItemDecoration(new NormalLLRVDecoration(MyUtil.dip2px(getActivity(), 1), new ColorDrawable(getResources().getColor(R.color.Bg_gray))));
                        pullRecyclerView.setAdapter(adapter);
                        // showView(0) is used for a list with items; showView(2) is used for a
                        // null or empty one.
                        if (packageBeanList != null && packageBeanList.size() > 0) {
                            pullToRefreshLayout.showView(0);
                        } else {
                            pullToRefreshLayout.showView(2);
                        }
                    } else {
                        // Reuse only works while the current adapter is a PackagesAdapter, which
                        // holds as long as status stays 0.
                        adapter = ((PackagesAdapter) pullRecyclerView.getAdapter());
                        adapter.updatalist(packageBeanList);
                    }
                    // A final copy is needed because adapter is assigned in two branches and the
                    // anonymous listener can capture only a final or effectively final local.
                    final PackagesAdapter packagesAdapter = adapter;
                    adapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void clickItem(int pos, View vi) {
                            Bundle bundle = new Bundle();
                            // The id is read from the adapter's list at click time, so after
                            // updatalist it follows the current data; position 3 opens the fourth
                            // package.
                            bundle.putString("id", packagesAdapter.getDatas().get(pos).getId());
                            openActivity(PackageDetailActivity.class, bundle);
                        }
                    });

                } else if (status == 1) {
                    // Unlike the package branch, portfolios and merchants get a new adapter and
                    // layout manager on every success, with no divider.
                    final List<PortfoliosBean> portfoliosBeans = ((FavoriteBean) data).getData();
                    final PortfoliosAdapter adapter = new PortfoliosAdapter(
                            getActivity(), portfoliosBeans);
                    pullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    pullRecyclerView.setAdapter(adapter);
                    if (portfoliosBeans != null && portfoliosBeans.size() > 0) {
                        pullToRefreshLayout.showView(0);
                    } else {
                        pullToRefreshLayout.showView(2);
                    }
                    adapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void clickItem(int pos, View vi) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", adapter.getDatas().get(pos).getId());
                            openActivity(PortfoliosDetailActivity.class, bundle);
                        }
                    });
                } else if (status == 2) {
                    final List<MerchantBean> merchantsAdapters = ((FavoriteBean) data).getData();
                    final MerchantsAdapter adapter = new MerchantsAdapter(
                            getActivity(), merchantsAdapters);
                    pullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    pullRecyclerView.setAdapter(adapter);
                    if (merchantsAdapters != null && merchantsAdapters.size() > 0) {
                        pullToRefreshLayout.showView(0);
                    } else {
                        pullToRefreshLayout.showView(2);
                    }
                    adapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void clickItem(int pos, View vi) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", adapter.getDatas().get(pos).getId());
                            openActivity(MerchantDetailActivity.class, bundle);

                        }
                    });

                } else {
                    // Any other status falls back to the empty-state view.
                    pullToRefreshLayout.showView(2);
                }
                onDialogEnd();
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(int error_code, String msg) {
                onDialogEnd();
            }

        });
    }

    @Override
    public void refresh() {
        // Same as the inner listener in init: the gesture ends at once with no reload.
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMore() {
        pullToRefreshLayout.finishLoadMore();
    }
}
