package com.sydero.bbapp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.common.MyLog;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.NoTitleBaseActivity;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.utils.permissions.PermissionsManager;
import com.bradano.common.utils.permissions.PermissionsResultAction;
import com.bradano.common.weiget.CircleImageView;
import com.bradano.httpapi.http.OnDownloadListener;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.kotlinapp.activity.DamendPostActivity;
import com.bradano.zxing.camera.CameraActivityCapture;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.sydero.bbapp.R;
import com.sydero.bbapp.action.ApiActionImpl;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.demand.MyDemandListActivity;
import com.sydero.bbapp.activity.favorites.MyFavoritesActivity;
import com.sydero.bbapp.activity.loveStory.StoryDetailActivity;
import com.sydero.bbapp.activity.premium.BlissfulPayActivity;
import com.sydero.bbapp.activity.premium.PremiumVendorsListActivity;
import com.sydero.bbapp.activity.search.SearchActivity;
import com.sydero.bbapp.activity.setting.SettingActivity;
import com.sydero.bbapp.activity.transactions.TransactionsListActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.activity.user.MessageActivity;
import com.sydero.bbapp.activity.user.NotificationListActivity;
import com.sydero.bbapp.activity.user.ProfileActivity;
import com.sydero.bbapp.adapter.HomeFloorsAdapter;
import com.sydero.bbapp.adapter.HomeTypeAdapter;
import com.sydero.bbapp.adapter.MeunFloorsAdapter;
import com.sydero.bbapp.bean.BannerBean;
import com.sydero.bbapp.bean.FloorsBean;
import com.sydero.bbapp.bean.MenuBean;
import com.sydero.bbapp.bean.UserInfoBean;
import com.sydero.bbapp.myinterface.ItemClickListener;
import com.sydero.bbapp.utils.NormalLLRVDecoration;
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

//主页

public class MainActivity extends NoTitleBaseActivity {

    private RecyclerView goodsRecyclerview;
    private ApiActionImpl apiAction;
    private HomeFloorsAdapter homeFloorsAdapter;
    private HomeTypeAdapter homeTypeadapter;
    private ShareUtil shareutil;
    private TextView tvUsername;

    private ImageView img_message_red_point;
    private ImageView img_menu_red_point;
    private int message_unread_count = 0;
    private CircleImageView ivHeadphoto;
    private RecyclerView rvMenu;
    List<MenuBean> menuBeanLists = new ArrayList<>();
    List<FloorsBean> floorsBeanLists = new ArrayList<>();

    @Override
    public int setLayout() {
        getWindow().setBackgroundDrawableResource(R.color.Bg_gray);
        initSlidingMenu();
        hideBottomUIMenu();
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        apiAction = new ApiActionImpl(this);
        shareutil = new ShareUtil(this);
        CheckLogin();
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradano.login");
        intentFilter.addAction("com.bradano.logout");
        intentFilter.addAction("com.bradano.updatainfo");
        intentFilter.addAction("com.bradano.Tohome");
        intentFilter.addAction("com.bradano.MESSAGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播接收器
        registerReceiver(receiver, intentFilter);

        if (bundle != null) {
            String type = bundle.getString("type");
            if (type != null) {
                if (type.equals("html_url")) {
                    String url = bundle.getString("url");
                    if (isWebUrl(url)) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                }

            }
        }
        pull_layout.refreshDrawableState();
        loadData();
    }


    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    protected void hideBottomUIMenu() {
//隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    private SlidingMenu menu;

    private void initSlidingMenu() {
        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setMenu(R.layout.fm_menu);

    }

    ;


    private NormalPullToRefreshLayout pull_layout;

    private void initView() {
        goodsRecyclerview = (RecyclerView) findViewById(R.id.goodsRecyclerview);
        pull_layout = (NormalPullToRefreshLayout) findViewById(R.id.pull_layout);
        rvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        img_menu_red_point = (ImageView) findViewById(R.id.img_menu_red_point);
        img_message_red_point = (ImageView) findViewById(R.id.img_message_red_point);
        ivHeadphoto = (CircleImageView) findViewById(R.id.iv_headphoto);
        tvUsername = (TextView) findViewById(R.id.tv_username);

        pull_layout.setCanLoadMore(false);
        pull_layout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                pull_layout.finishRefresh();
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });

        menuBeanLists.add(new MenuBean(getString(R.string.allTransaction)));
        menuBeanLists.add(new MenuBean(getString(R.string.myFavorites)));
        menuBeanLists.add(new MenuBean(getString(R.string.myRequest)));
        menuBeanLists.add(new MenuBean(getString(R.string.Notification)));

        MeunFloorsAdapter menufloorsadapter = new MeunFloorsAdapter(this, R.layout.item_menu_type, menuBeanLists);
        rvMenu.setAdapter(menufloorsadapter);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setNestedScrollingEnabled(false);
        menufloorsadapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void clickItem(int postion, View view) {
                if (menuBeanLists.get(postion).getName().equals(getString(R.string.myRequest))) {
                    if (LoginUtil.isLogin(MainActivity.this)) {
                        openActivity(MyDemandListActivity.class);
                    } else {
                        showToast(getString(R.string.please_login));
                    }
                } else if (menuBeanLists.get(postion).getName().equals(getString(R.string.allTransaction))) {
                    if (LoginUtil.isLogin(MainActivity.this)) {
                        openActivity(TransactionsListActivity.class);
                    } else {
                        showToast(getString(R.string.please_login));
                    }
                } else if (menuBeanLists.get(postion).getName().equals(getString(R.string.Notification))) {
                    if (LoginUtil.isLogin(MainActivity.this)) {
                        openActivity(NotificationListActivity.class);
                    } else {
                        showToast(getString(R.string.please_login));
                    }
                } else if (menuBeanLists.get(postion).getName().equals(getString(R.string.my_articles)) ||
                        menuBeanLists.get(postion).getName().equals(getString(R.string.myVIP))) {

                } else if (menuBeanLists.get(postion).getName().equals(getString(R.string.myFavorites))) {
                    openActivity(MyFavoritesActivity.class);
                } else {
                    if (!BaseApplication.userVIP.equals("13900000000"))
                        ToastUtil.showToast(MainActivity.this, getString(R.string.comingSoon));
                }
            }
        });

        getLoadingAd();
    }

    @Override
    public void loadData() {
        if (LoginUtil.isLogin(this)) {
            getUserInfo(true);
            GetIndex(BaseApplication.user_id);
            GetMessageCount(false);
        } else {
            GetIndex("");
        }

    }

    private void GetMessageCount(Boolean isClick) {
        apiAction.letterList(BaseApplication.user_id, "1").setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                if (tag.equals("unread_count")) {
                    String messageco = (String) obj;
                    if (isClick) {
                        int i = Integer.valueOf((String) obj);
                        if (i > 0) {
                            i = i - 1;
                            messageco = String.valueOf(i);
                        }
                    }
                    if (messageco != null && !messageco.equals("0")) {
                        img_menu_red_point.setVisibility(View.VISIBLE);
                    } else {
                        img_menu_red_point.setVisibility(View.GONE);
                    }
                    int count = Integer.valueOf(messageco) + message_unread_count;
                    if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                        MyUtil.setSamsungBadge(MainActivity.this, count);
                    } else {
                        ShortcutBadger.applyCount(MainActivity.this, count);
                    }
                    MeunFloorsAdapter menufloorsadapter = (MeunFloorsAdapter) rvMenu.getAdapter();
                    for (int k = 0; k < menuBeanLists.size(); k++) {
                        MenuBean menuBean = menuBeanLists.get(k);
                        if (menuBean.getName() != null && menuBean.getName().equals(getString(R.string.Notification))) {
                            menuBean.setMessageCount(messageco);
                            menufloorsadapter.updatalist(menuBeanLists);
                        }
                    }


                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }


    private void getLoadingAd() {
        apiAction.loadingImg().setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                if (tag.equals("loading_img")) {

                    String LoadingImgUrl = shareutil.GetContent("LoadingImgUrl");
                    if (((List<BannerBean>) obj).size() > 0) {
                        if (!TextUtils.isEmpty(LoadingImgUrl)) {
                            if (!LoadingImgUrl.equals(((List<BannerBean>) obj).get(0).getImage())) {

                                String url = "https://www.wedding-app.example/" + ((List<BannerBean>) obj).get(0).getImage();
                                String Path = getFilesDir().getPath();
                                String saseName = url.substring(url.length() - 6, url.length());

                                ImageUtil.getInstance().downloadImage(url, Path, saseName, new OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        MyLog.logResponse("下载成功");

                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        MyLog.logResponse("下载进度" + progress);
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        MyLog.logResponse("下载失败");
                                    }
                                });
                                shareutil.SetContent("LoadingImgUrl", ((List<BannerBean>) obj).get(0).getImage());
                                shareutil.SetContent("LoadingLinkUrl", ((List<BannerBean>) obj).get(0).getUrl());
                                shareutil.SetContent("LoadingLinkName", saseName);
                                shareutil.SetLong("LoadingImgTime", System.currentTimeMillis());
                            }
                        } else {
                            String url = "https://www.wedding-app.example/" + ((List<BannerBean>) obj).get(0).getImage();
                            String Path = getFilesDir().getPath();
                            String saseName = url.substring(url.length() - 6, url.length());
                            ImageUtil.getInstance().downloadImage(url, Path, saseName, new OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess() {
                                    MyLog.logResponse("下载成功");

                                }

                                @Override
                                public void onDownloading(int progress) {
                                    MyLog.logResponse("下载进度" + progress);
                                }

                                @Override
                                public void onDownloadFailed() {
                                    MyLog.logResponse("下载失败");
                                }
                            });
                            shareutil.SetContent("LoadingImgUrl", ((List<BannerBean>) obj).get(0).getImage());
                            shareutil.SetContent("LoadingLinkUrl", ((List<BannerBean>) obj).get(0).getUrl());
                            shareutil.SetContent("LoadingLinkName", saseName);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }

    private void GetIndex(String userid) {
        onDialogStart();
        apiAction.getMainIndex(userid).setiRequestListener(new RequestBean.IRequestListener() {

            @Override
            public void onSuccess(String tag, Object obj) {
                if (tag.equals("message_unread_count")) {
                    String message_unread_co = (String) obj;
                    message_unread_count = Integer.valueOf((String) obj);
                    if (message_unread_co != null && !message_unread_co.equals("0")) {
                        img_message_red_point.setVisibility(View.VISIBLE);
                    } else {
                        img_message_red_point.setVisibility(View.GONE);
                    }
                } else if (tag.equals("floorsBeans")) {
                    List<FloorsBean> floorsBeanList = (List<FloorsBean>) obj;
                    floorsBeanLists = floorsBeanList;
                    initFloors(floorsBeanList);
                }
                onDialogEnd();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                onDialogEnd();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                showToast(errorMsg);
                onDialogEnd();
            }
        });
    }

    public void initFloors(List<FloorsBean> bean) {
        NormalLLRVDecoration dividerItemDecoration = new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_normal),
                new ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray)));

        if (homeFloorsAdapter == null) {
            homeFloorsAdapter = new HomeFloorsAdapter(this, R.layout.item_home_goods,
                    R.layout.item_home_goods, bean);
            goodsRecyclerview.setAdapter(homeFloorsAdapter);
            goodsRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
            homeFloorsAdapter.onAttachedToRecyclerView(goodsRecyclerview);  //把RCview关联到Adapter
            goodsRecyclerview.addItemDecoration(dividerItemDecoration);
            homeFloorsAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void clickItem(int postion, View view) {

                    if (floorsBeanLists.get(postion).getFloorsType() == 111) {
                        Bundle mbundle = new Bundle();
                        mbundle.putString("id", floorsBeanLists.get(postion).getPackage_list().getId());
                        openActivity(PackageDetailActivity.class, mbundle);
                    }
                    if (floorsBeanLists.get(postion).getFloorsType() == 121) {
                        openActivity(PackagesActivity.class);
                    }
                    if (floorsBeanLists.get(postion).getFloorsType() == 131) {
                        Bundle mbundle = new Bundle();
                        mbundle.putString("id", floorsBeanLists.get(postion).getEvent_list().getId());
                        openActivity(EventDetailActivity.class, mbundle);
                    }
                    if (floorsBeanLists.get(postion).getFloorsType() == 141) {
                        Bundle mbundle = new Bundle();
                        mbundle.putString("id", floorsBeanLists.get(postion).getStories_list().getPost_id());
                        openActivity(StoryDetailActivity.class, mbundle);
                    }
                    if (floorsBeanLists.get(postion).getFloorsType() == 151) {
                        if ("event".equals(homeFloorsAdapter.getDatas().get(postion).getHeaderName())) {
                            openActivity(EventActivity.class);
                        }
                        if ("package".equals(homeFloorsAdapter.getDatas().get(postion).getHeaderName())) {
                            openActivity(PackagesActivity.class);
                        }
                        if ("Story".equals(homeFloorsAdapter.getDatas().get(postion).getHeaderName())) {
                            openActivity(LoveStreetAcivity.class);
                        }
                    }
                    if (floorsBeanLists.get(postion).getFloorsType() == 181) {
                        String url = (String) view.getTag();
                        opImgActivity(MainActivity.this, url);
                    }


                }
            });
        } else {
            homeFloorsAdapter.updatalist(bean);
        }

    }


    public void getUserInfo(boolean isShowDialog) {
        if (isShowDialog) {
            onDialogStart();
        }
        apiAction.index(BaseApplication.user_id).setiRequestListener(new RequestBean.IRequestListener() {

            @Override
            public void onSuccess(String tag, Object obj) {
                UserInfoBean UserInfoBean = (UserInfoBean) obj;
                initViewData(UserInfoBean);
                onDialogEnd();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                onDialogEnd();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                showToast(errorMsg);
                onDialogEnd();
            }
        });
    }

    private void initViewData(UserInfoBean UserInfoBean) {
        tvUsername.setText(UserInfoBean.getName());
        ImageUtil.getInstance().loadImage("https://www.wedding-app.example/" + UserInfoBean.getAvatar(), ivHeadphoto);
        BaseApplication.userVIP = UserInfoBean.getVip_state();
        BaseApplication.userPhone = UserInfoBean.getPhone();
        BaseApplication.userNRIC = UserInfoBean.getNric();
        shareutil.SetContent("userPhone", UserInfoBean.getPhone());
        shareutil.SetContent("userName", UserInfoBean.getFull_name());
        shareutil.SetContent("weddingDate", UserInfoBean.getWedding_date());

        shareutil.SetContent("userNRIC", UserInfoBean.getNric());
    }

    private void LogOut() {
        if (tvUsername != null) {
            tvUsername.setText(getString(R.string.Sign_in));
            ivHeadphoto.setImageResource(R.drawable.user_icon_default);
        }
    }

    public static void opImgActivity(NoTitleBaseActivity mActivity, String url) {
        Intent intent;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("demand")) {
                if (!LoginUtil.isLogin(mActivity)) {
                    mActivity.openActivity(LoginActivity.class);
                } else {
                    mActivity.openActivity(DamendPostActivity.class);
                }
            } else {
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                mActivity.startActivity(intent);
            }
        }
    }

    public static void opImgActivity(BaseActivity mActivity, String url) {
        Intent intent;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("demand")) {
                if (!LoginUtil.isLogin(mActivity)) {
                    mActivity.openActivity(LoginActivity.class);
                } else {
                    mActivity.openActivity(DamendPostActivity.class);
                }
            } else {
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                mActivity.startActivity(intent);
            }
        }
    }


    private PermissionsResultAction permissionsResultAction = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            Bundle mbundle = new Bundle();
            openActivityForResult(CameraActivityCapture.class, mbundle);
        }

        @Override
        public void onDenied(String permission) {
            showToast("No Camera Permissions");
        }
    };


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_edit:
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(ProfileActivity.class);
                }
                break;
            case R.id.tv_username:
            case R.id.iv_headphoto:
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.rl_search:
                openActivity(SearchActivity.class);
                break;
            case R.id.iv_street:
                if (!BaseApplication.userVIP.equals("13900000000")) {
                    ToastUtil.showToast(this, getString(R.string.comingSoon));
                    return;
                } else {
                    if (!LoginUtil.isLogin(this)) {
                        openActivity(LoginActivity.class);
                    } else {
                        openActivity(LoveStreetAcivity.class);
                    }
                }
                break;
            case R.id.layout_main_2:
                openActivity(MerchantsActivity.class);
                break;
            case R.id.layout_main_3:
                openActivity(PremiumVendorsListActivity.class);
                break;
            case R.id.layout_main_4:
                openActivity(EventActivity.class);
                break;
            case R.id.layout_main_5:
                openActivity(PackagesActivity.class);
                break;
            case R.id.iv_mall:
                if (!BaseApplication.userVIP.equals("13900000000")) ToastUtil.showToast(this, getString(R.string.comingSoon));
                break;
            case R.id.iv_tool:
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(ToolsTaskActivity.class);
                }
                break;
            case R.id.home_menu:
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity.class);
                } else {
                    if (menu != null) menu.showMenu(true);
                }
                break;
            case R.id.iv_home:
                menu.toggle();
                break;
            case R.id.home_qrc:
                openQRCode();
                break;
            case R.id.home_msg:
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MessageActivity.class);
                }
                break;
        }
    }

    //QR code
    private void openQRCode() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.CAMERA}, permissionsResultAction);
    }

    private void CheckLogin() {
        // 检查用户登录时效
        if (LoginUtil.isLogin(this)) {
            if (!LoginUtil.CheckLoginOutTime(this)) {
                BaseApplication.user_id = shareutil.GetContent("userid");
                MyLog.logResponse("获取userid>>>>>>>>>>" + BaseApplication.user_id);
            } else {
                LoginUtil.Logout(this);
            }
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (ActivityManager.getInstance().appInForeground())
                    loadData();
            } else if (intent.getAction().equals("com.bradano.login")) {
                loadData();
            } else if (intent.getAction().equals("com.bradano.logout")) {
                LogOut();
            } else if (intent.getAction().equals("com.bradano.updatainfo")) {
                getUserInfo(false);
            } else if (intent.getAction().equals("com.bradano.MESSAGE")) {
                GetMessageCount(true);
            }
        }
    };


    public class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.7f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(MIN_ALPHA);
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

                if (position < 0) {
                    view.setScaleX(1 + 0.3f * position);
                    view.setScaleY(1 + 0.3f * position);
                } else {
                    view.setScaleX(1 - 0.3f * position);
                    view.setScaleY(1 - 0.3f * position);
                }

                float alpha = (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA;
                view.setAlpha(alpha);
            }
        }
    }

    public static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
                        / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (9012 == resultCode) {
            String url = data.getStringExtra("url");
            MyLog.logResponse("url???????????$url");
            QRCodeCheckUrl(url);
        }
    }

    // 支付二维码判断，取 merchant_id= 之后的内容作为商家 id
    private void QRCodeCheckUrl(String url) {
        if (url != null && url.contains("url=blissful-pay-info") && url.contains("merchant_id=")) {
            String substring = url.substring(url.indexOf("merchant_id=") + 12);
            if (!LoginUtil.isLogin(MainActivity.this)) {
                openActivity(LoginActivity.class);
            } else {
                Bundle mbundle = new Bundle();
                mbundle.putString("id", substring);
                openActivity(BlissfulPayActivity.class, mbundle);
            }
        }
    }
}
