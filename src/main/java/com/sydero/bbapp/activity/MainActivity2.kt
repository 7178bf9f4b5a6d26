package com.sydero.bbapp.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.messaging.FirebaseMessaging
import com.bradano.common.MyLog
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.common.utils.ShareUtil
import com.bradano.common.utils.ToastUtil
import com.bradano.common.utils.permissions.PermissionsManager
import com.bradano.common.utils.permissions.PermissionsResultAction
import com.bradano.common.weiget.CircleImageView
import com.bradano.common.weiget.autoscrollviewpager.AutoScrollViewPager
import com.bradano.httpapi.http.OnDownloadListener
import com.bradano.httpapi.http.RequestBean
import com.bradano.kotlinapp.activity.DamendPostActivity
import com.bradano.zxing.camera.CameraActivityCapture
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.budget.ToolsTaskActivity
import com.sydero.bbapp.activity.demand.MyDemandListActivity
import com.sydero.bbapp.activity.favorites.MyFavoritesActivity
import com.sydero.bbapp.activity.loveStory.StoryDetailActivity
import com.sydero.bbapp.activity.premium.BlissfulPayActivity
import com.sydero.bbapp.activity.premium.PremiumVendorsListActivity
import com.sydero.bbapp.activity.search.SearchActivity
import com.sydero.bbapp.activity.setting.SettingActivity
import com.sydero.bbapp.activity.transactions.TransactionsListActivity
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.activity.user.MessageActivity
import com.sydero.bbapp.activity.user.NotificationListActivity
import com.sydero.bbapp.activity.user.ProfileActivity
import com.sydero.bbapp.adapter.BannerPagerAdapter
import com.sydero.bbapp.adapter.HomeFloorsAdapter
import com.sydero.bbapp.adapter.HomeTypeAdapter
import com.sydero.bbapp.adapter.MeunFloorsAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.FloorsBean
import com.sydero.bbapp.bean.IconBean
import com.sydero.bbapp.bean.MenuBean
import com.sydero.bbapp.bean.UserInfoBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.NormalLLRVDecoration
import com.sydero.bbapp.utils.ZoomOutPageTransformer
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout

import me.leolin.shortcutbadger.ShortcutBadger

class MainActivity2 : NoTitleBaseActivity() {

    private var menu: SlidingMenu? = null

    private lateinit var viewPager_banner: AutoScrollViewPager
    private lateinit var types_recyclerview: RecyclerView
    private lateinit var goods_recyclerview : RecyclerView

    private lateinit var apiAction:ApiActionImpl
    private lateinit var shareutil: ShareUtil
    private  var message_unread_count:Int = 0

    internal var menuBeanLists: MutableList<MenuBean> = ArrayList()

    private lateinit var homeTypeadapter: HomeTypeAdapter
    internal var floorsBeanLists: List<FloorsBean> = ArrayList()

    private lateinit var homeFloorsAdapter: HomeFloorsAdapter

    private val permissionsResultAction = object : PermissionsResultAction() {
        override fun onGranted() {
            val bundle = Bundle()
            openActivityForResult(CameraActivityCapture::class.java, bundle)
        }

        override fun onDenied(permission: String) {
            showToast("No Camera Permissions")
        }
    }

    override fun setLayout(): Int {
        window.setBackgroundDrawableResource(R.color.Bg_gray)
        // The sliding menu is built here, before init(), so menu is already non-null when clicks
        // arrive. iv_home relies on this with menu!!.
        initSlidingMenu()
        hideBottomUIMenu()
        return R.layout.activity_main
    }

    override fun init() {

        apiAction = ApiActionImpl(this)
        shareutil = ShareUtil(this)

        // CheckLogin must run before loadData. It restores BaseApplication.user_id from
        // preferences or logs out an expired session, and loadData sends that id.
        CheckLogin()

        initView()
        //注册接收登陆成功事件
        val filter = IntentFilter()
        filter.addAction("com.bradano.login")
        filter.addAction("com.bradano.logout")
        filter.addAction("com.bradano.updatainfo")
        filter.addAction("com.bradano.Tohome")
        filter.addAction("com.bradano.MESSAGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // Registered in init and unregistered in onDestroy. The two calls must stay paired, or
        // unregister throws for a receiver that was never registered.
        registerReceiver(receiver, filter)
        if (bundle != null){
            val type = bundle.getString("type")
            // A launch bundle with type "html_url" opens that page in a web view on top. The home
            // data still loads underneath.
            if (type != null && type == "html_url"){
                val url = bundle.getString("url")
                val intent1 = Intent(this,WebViewActivity::class.java)
                intent1.putExtra("url", url)
                intent1.putExtra("title", "")
                startActivity(intent1)
            }
        }
        loadData()

    }

    override fun onResume() {
        super.onResume()
        // Repeated on resume because the navigation bar can come back while another screen is in
        // front.
        hideBottomUIMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    protected fun hideBottomUIMenu() {
        // API 12–18 use the plain hide-navigation flag. From API 19, sticky immersive mode hides the
        // navigation bar and lets a swipe show it briefly. Below API 12 nothing is changed.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    private fun initSlidingMenu() {
        menu = SlidingMenu(this)
        menu!!.mode = SlidingMenu.LEFT //设置从左边滑出来
        menu!!.touchModeAbove = SlidingMenu.TOUCHMODE_MARGIN //调节内容区域滑动方式，touchmode_fullscreen可以全屏滑出
        menu!!.setShadowWidthRes(R.dimen.shadow_width)  //设置阴影宽度
        menu!!.setBehindOffsetRes(R.dimen.slidingmenu_offset)  //设置菜单内容宽度
        menu!!.setFadeDegree(0.35f)//渐变度
        menu!!.attachToActivity(this, SlidingMenu.SLIDING_WINDOW) //将菜单内容方向放在activity上
        menu!!.setMenu(R.layout.fm_menu) //设置滑出来的layout

    }

    private fun initView() {

        viewPager_banner = findViewById(R.id.viewPager_banner)
        types_recyclerview = findViewById(R.id.types_recyclerview)
        goods_recyclerview = findViewById(R.id.goods_recyclerview)

        val adlist = ArrayList<BannerBean>()
        val  bannerPagerAdapter=  BannerPagerAdapter(this,adlist, 2)
        viewPager_banner.adapter =bannerPagerAdapter
        viewPager_banner.setPageTransformer(false,ZoomOutPageTransformer())
        viewPager_banner.startAutoScroll(6000)
        viewPager_banner.currentItem =1


        val typelist = ArrayList<IconBean>()
        // Eight placeholders in a 4-column grid give two rows of 4 before any data arrives.
        for (i in 0..7){
            typelist.add(IconBean())
        }

        homeTypeadapter = HomeTypeAdapter(this,R.layout.item_home_type,typelist)
        types_recyclerview.adapter =homeTypeadapter
        types_recyclerview.layoutManager= GridLayoutManager(this,4)
        types_recyclerview.isNestedScrollingEnabled =false

        findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).setCanLoadMore(false)
        findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // The pull spinner is closed at once. GetIndex shows its own loading dialog for
                // the reload.
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                loadData()
            }
            override fun loadMore() {
            }
        })


        menuBeanLists.add(MenuBean(getString(R.string.allTransaction)))
        menuBeanLists.add(MenuBean(getString(R.string.myFavorites)))
        menuBeanLists.add(MenuBean(getString(R.string.myRequest)))
        menuBeanLists.add(MenuBean(getString(R.string.Notification)))

        val meunFloorsAdapter = MeunFloorsAdapter(this, R.layout.item_menu_type, menuBeanLists)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = meunFloorsAdapter
        findViewById<RecyclerView>(R.id.rv_menu).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_menu).isNestedScrollingEnabled = false

        meunFloorsAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View) {
                // Entries are matched by their displayed text, not by position, so reordering
                // menuBeanLists keeps the mapping. The four string resources must stay distinct.
                if (menuBeanLists[position].name == getString(R.string.myRequest)) {
                    if (LoginUtil.isLogin(this@MainActivity2)) {
                        openActivity(MyDemandListActivity::class.java)
                    }else{
                        showToast(getString(R.string.please_login))
                    }
                } else if (menuBeanLists[position].name == getString(R.string.allTransaction)) {
                    if (LoginUtil.isLogin(this@MainActivity2)) {
                        openActivity(TransactionsListActivity::class.java)
                    }else{
                        showToast(getString(R.string.please_login))
                    }
                }else if (menuBeanLists[position].name == getString(R.string.Notification)) {
                    if (LoginUtil.isLogin(this@MainActivity2)) {
                        openActivity(NotificationListActivity::class.java)
                    }else{
                        showToast(getString(R.string.please_login))
                    }
                }
                else if(menuBeanLists[position].name == getString(R.string.my_articles)
                        || menuBeanLists[position].name == getString(R.string.myVIP)) {
                    // these entries have no action
                }
                else if(menuBeanLists[position].name == getString(R.string.myFavorites)) {
                    openActivity(MyFavoritesActivity::class.java)
                }else{
                    // Any other entry shows "coming soon" unless userVIP equals this exact string.
                    // In that case nothing happens.
                    if (BaseApplication.userVIP != "13800000000") {
                        ToastUtil.showToast(this@MainActivity2, getString(R.string.comingSoon))
                        return
                    }
                }
            }
        })

        getLoadingAd()
    }

    override fun loadData() {
        // Signed-out users still get the index, requested with an empty user id. User info and
        // message counts are fetched only when logged in.
        if (LoginUtil.isLogin(this)){
            getUserInfo(true)
            GetMessageCount(false)
            GetIndex(BaseApplication.user_id)
        }else{
            GetIndex("")
        }
    }

    private fun GetMessageCount(isClick:Boolean){
        apiAction.letterList(BaseApplication.user_id ,"1").setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(method: String, obj: Any) {
                if (method == "unread_count"){

                    var unread_count = obj as String
                    // A MESSAGE broadcast passes isClick=true, which lowers the server count by
                    // one but never below zero. Example: "3" becomes "2", and "0" stays "0".
                    if (isClick){
                        if (Integer.valueOf(unread_count) > 0){
                            unread_count = (Integer.valueOf(unread_count) - 1).toString()
                        }
                    }

                    if(unread_count != "0"){
                        findViewById<ImageView>(R.id.img_menu_red_point).visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.img_menu_red_point).visibility = View.GONE
                    }

                    // The badge total adds the letter count to message_unread_count from GetIndex.
                    // If GetIndex has not answered yet, it uses 0 or the last value. Example:
                    // letters "2" plus messages 5 gives a badge of 7.
                    val last = Integer.valueOf(unread_count) + message_unread_count

                    // Samsung launchers get their own badge call, and all other launchers go
                    // through ShortcutBadger.
                    if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
                        MyUtil.setSamsungBadge(this@MainActivity2, last)
                    } else {
                        ShortcutBadger.applyCount(this@MainActivity2, last)
                    }

                    val updataMenuAdapter = findViewById<RecyclerView>(R.id.rv_menu).adapter as MeunFloorsAdapter?

                    val size = menuBeanLists.size
                    for (i in 0 until size) {
                        val menuBean = menuBeanLists[i]
                        if (menuBean.name != null && menuBean.name == getString(R.string.Notification)) {
                            menuBean.setMessageCount(unread_count)
                            updataMenuAdapter!!.updatalist(menuBeanLists)
                        }
                    }

                }
            }

            override fun onError(message: String) {

            }

            override fun onFailure(errorNo: Int, strMsg:String) {

            }
        })
    }


    private fun  getLoadingAd() {

        apiAction.loadingImg().setiRequestListener(object: RequestBean.IRequestListener<Any> {

            override fun onSuccess(method: String, obj: Any) {

                if (method == "loading_img"){

                    val oldLoadingImgurl = shareutil.GetContent("LoadingImgUrl")

                    val loading_img = obj as List<BannerBean>

                    // Only the first entry is used. A download starts only when nothing is cached
                    // yet or the cached path differs from it.
                    if (loading_img.isNotEmpty()){
                        if (!TextUtils.isEmpty(oldLoadingImgurl)){
                            if (oldLoadingImgurl != loading_img[0].image){
                                val imageUrl = "https://www.wedding-portal.example/" + loading_img[0].image
                                val fileDir = filesDir.path
                                // The local file name is the last 6 characters of the URL.
                                // Example: ".../abc123.jpg" gives "23.jpg". Two images with the
                                // same ending map to the same file name.
                                val filePath = imageUrl.substring(imageUrl.length - 6, imageUrl.length)

                                ImageUtil.getInstance().downloadImage(imageUrl, fileDir, filePath, object : OnDownloadListener {
                                    override fun onDownloadSuccess() {
                                        MyLog.logResponse("下载成功")
                                    }

                                    override fun onDownloading(progress: Int) {
                                        MyLog.logResponse("下载进度$progress")
                                    }

                                    override fun onDownloadFailed() {
                                        MyLog.logResponse("下载失败")
                                    }
                                })

                                // The stored value is the raw relative image path, not the full
                                // URL, because the next launch compares against
                                // loading_img[0].image. These writes happen as soon as the
                                // download starts, without waiting for onDownloadSuccess.
                                shareutil.SetContent("LoadingImgUrl",loading_img[0].image)
                                shareutil.SetContent("LoadingLinkUrl",loading_img[0].url)
                                shareutil.SetContent("LoadingLinkName",filePath)
                                // LoadingImgTime is written only when an earlier image is
                                // replaced, not on the first download.
                                shareutil.SetLong("LoadingImgTime",System.currentTimeMillis())

                            }
                        }else{
                            val imageUrl = "https://www.wedding-portal.example/" + loading_img[0].image
                            val fileDir = filesDir.path
                            val filePath = imageUrl.substring(imageUrl.length - 6, imageUrl.length)

                            ImageUtil.getInstance().downloadImage(imageUrl, fileDir, filePath, object : OnDownloadListener {
                                override fun onDownloadSuccess() {
                                    MyLog.logResponse("下载成功")
                                }

                                override fun onDownloading(progress: Int) {
                                    MyLog.logResponse("下载进度$progress")
                                }

                                override fun onDownloadFailed() {
                                    MyLog.logResponse("下载失败")
                                }
                            })

                            shareutil.SetContent("LoadingImgUrl",loading_img[0].image)
                            shareutil.SetContent("LoadingLinkUrl",loading_img[0].url)
                            shareutil.SetContent("LoadingLinkName",filePath)

                        }
                    }
                }
            }

            override fun onError(message: String?) {
            }

            override fun onFailure(errorNo: Int, strMsg: String?) {
            }
        })
    }


    private fun GetIndex(userid :String){

        onDialogStart()
        apiAction.getMainIndex(userid).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            // onSuccess is called once per section of the index reply. Any method other than the
            // three named ones is cast as a floor list, and each section calls onDialogEnd.
            override fun onSuccess(method: String, obj: Any) {
                if (method == "app_banner"){
                    val adlist = obj as List<BannerBean>
                    val  bannerPagerAdapter:BannerPagerAdapter = viewPager_banner.adapter as BannerPagerAdapter
                    bannerPagerAdapter.upDatas(adlist)
                }else if (method == "app_ads"){
                    val adlist = obj as List<BannerBean>
                }else if (method == "message_unread_count"){
                    val message_unread_count_str = obj as String
                    // This value is kept for the launcher badge sum in GetMessageCount as well as
                    // for the home red point.
                    message_unread_count = Integer.valueOf(message_unread_count_str)
                    //首页红点
                    if(message_unread_count_str != "0"){
                        findViewById<ImageView>(R.id.img_message_red_point).visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.img_message_red_point).visibility = View.GONE
                    }

                }else{
                    val floorsBeans = obj as List<FloorsBean>
                    initFloors(floorsBeans)
                }
                onDialogEnd()
            }

            override fun onError(message: String) {
                showToast(message)
                onDialogEnd()
            }

            override fun onFailure(errorNo: Int, strMsg: String) {
                showToast(strMsg)
                onDialogEnd()
            }
        })
    }
    fun initFloors(dataList: List<FloorsBean>) {

        val  decoration = NormalLLRVDecoration(resources
                .getDimensionPixelSize(R.dimen.spacing_normal),ColorDrawable(ContextCompat.getColor(this,R.color.Bg_gray)))

        // The click handler reads floorsBeanLists, so it must be the same list handed to the
        // adapter. Otherwise positions would not line up.
        floorsBeanLists = dataList
        homeFloorsAdapter = HomeFloorsAdapter(this, R.layout.item_home_goods,R.layout.item_home_goods,dataList )

        goods_recyclerview.adapter = homeFloorsAdapter

        goods_recyclerview.layoutManager=   GridLayoutManager(this,4)
        // Called again after the grid manager is set. setAdapter already fired this callback while
        // the previous layout manager was installed, so this call lets the adapter see the
        // 4-column grid. Keep it after the layoutManager assignment.
        homeFloorsAdapter.onAttachedToRecyclerView(goods_recyclerview)

        if (goods_recyclerview.itemDecorationCount == 0) {
            goods_recyclerview.addItemDecoration(decoration)
        }
        goods_recyclerview.isNestedScrollingEnabled = false
        homeFloorsAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View) {
                // Dispatch is on floorsType. Each type reads a different nested list
                // (package_list, event_list, stories_list), so the bean must carry the one its
                // type implies.
                if (floorsBeanLists[position].floorsType == 111){
                    val bundle = Bundle()
                    bundle.putString("id",  floorsBeanLists[position].package_list.id)
                    openActivity(PackageDetailActivity::class.java, bundle)
                }
                if (floorsBeanLists[position].floorsType == 121){
                    openActivity(PackagesActivity::class.java)
                }
                if (floorsBeanLists[position].floorsType == 131){
                    val bundle = Bundle()
                    bundle.putString("id",  floorsBeanLists[position].event_list.id)
                    openActivity(EventDetailActivity::class.java, bundle)
                }
                if (floorsBeanLists[position].floorsType == 141){
                    val bundle = Bundle()
                    bundle.putString("id",  floorsBeanLists[position].stories_list.post_id)
                    openActivity(StoryDetailActivity::class.java, bundle)
                }

                if (floorsBeanLists[position].floorsType == 151){
                    // Header rows are routed by headerName with exact case: "event", "package" and
                    // "Story".
                    if ((homeFloorsAdapter.datas[position] as FloorsBean).headerName == "event"){
                        openActivity(EventActivity::class.java)
                    }
                    if ((homeFloorsAdapter.datas[position] as FloorsBean).headerName  == "package"){
                        openActivity(PackagesActivity::class.java)
                    }
                    if ((homeFloorsAdapter.datas[position] as FloorsBean).headerName == "Story"){
                        openActivity(LoveStreetAcivity::class.java)
                    }
                }
            }
        })
    }


    //获取用户信息
    fun getUserInfo(hasLoading: Boolean) {
        // hasLoading is false for the updatainfo broadcast, so the profile refreshes without a
        // dialog. onDialogEnd is still called on every outcome.
        if (hasLoading) {
            onDialogStart();
        }
        apiAction.index(BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(method: String, obj: Any) {
                val userxinxi = obj as UserInfoBean
                initViewData(userxinxi)
                onDialogEnd()
            }

            override fun onError(message: String) {
                showToast(message)
                onDialogEnd()
            }

            override fun onFailure(errorNo: Int, strMsg: String) {
                showToast(strMsg)
                onDialogEnd();
            }
        })
    }


    private fun initViewData(userInfoBean: UserInfoBean) {

        val username = findViewById<TextView>(R.id.tv_username) as TextView
        username.text = userInfoBean.name

        ImageUtil.getInstance().loadImage("https://www.wedding-portal.example/" + userInfoBean.avatar,
                findViewById<CircleImageView>(R.id.iv_headphoto))

        // vip_state is cached here. The "coming soon" gates in the menu and in onViewClicked
        // compare against it.
        BaseApplication.userVIP = userInfoBean.vip_state
        BaseApplication.userPhone = userInfoBean.phone
        BaseApplication.userNRIC  = userInfoBean.nric
        shareutil.SetContent("userPhone",userInfoBean.phone)
        shareutil.SetContent("userName",userInfoBean.full_name)
        shareutil.SetContent("weddingDate",userInfoBean.wedding_date)
        shareutil.SetContent("userNRIC",userInfoBean.nric)

    }

    private fun LogOut() {
        //清除登陆信息
        if (findViewById<TextView>(R.id.tv_username) != null) {
            val username = findViewById<TextView>(R.id.tv_username) as TextView
            username.text = getString(R.string.Sign_in)
            findViewById<CircleImageView>(R.id.iv_headphoto).setImageResource(R.drawable.user_icon_default)
        }
    }


    internal var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The action strings must match those added to the filter in init. Other actions in the
        // filter are received but ignored here.
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "com.bradano.login") {
                loadData()
            } else if (intent.action == "com.bradano.logout") {
                LogOut()
            } else if (intent.action == "com.bradano.updatainfo") {
                getUserInfo(false)
            }else  if (intent.action == "com.bradano.MESSAGE"){
                GetMessageCount(true)
            }
        }
    }

    fun onViewClicked() {

    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.home_menu -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                } else {
                    // A safe call here, unlike iv_home. Only logged-in users can open the menu
                    // from this button.
                    menu?.showMenu(true)
                }
            }
            R.id.iv_home -> {
                menu!!.toggle()
            }
            R.id.home_msg -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(MessageActivity::class.java)
                }
            }
            R.id.home_qrc -> {
                openQRCode()
            }
            R.id.layout_main_2 -> {
                openActivity(MerchantsActivity::class.java)
            }
            R.id.layout_main_3 -> {
                openActivity(PremiumVendorsListActivity::class.java)
            }
            R.id.layout_main_4 -> {
                openActivity(EventActivity::class.java)
            }
            R.id.layout_main_5 -> {
                openActivity(PackagesActivity::class.java)
            }
            R.id.iv_street -> {
                // The VIP gate is checked before the login check, so a signed-out user without the
                // matching state sees "coming soon" instead of the login screen.
                if (BaseApplication.userVIP != "13800000000") {
                    ToastUtil.showToast(this, getString(R.string.comingSoon))
                    return
                }
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(LoveStreetAcivity::class.java)
                }
            }
            R.id.iv_mall -> {
                if (BaseApplication.userVIP != "13800000000") {
                    ToastUtil.showToast(this, getString(R.string.comingSoon))
                }
            }
            R.id.iv_tool -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(ToolsTaskActivity::class.java)
                }
            }
            R.id.iv_setting -> {
                openActivity(SettingActivity::class.java)
            }
            R.id.layout_edit -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(ProfileActivity::class.java)
                }
            }
            R.id.iv_search -> {
                openActivity(SearchActivity::class.java)
            }
            // These two raw ids only send signed-out users to login. Nothing happens when logged
            // in.
            2131231178, 2131231913 -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                }
            }
        }
    }

    private fun openQRCode() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // The capture screen opens only from onGranted. A denial shows a toast instead.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, permissionsResultAction)
    }

    private fun CheckLogin(){
        //登陆判断
        val b = LoginUtil.isLogin(this@MainActivity2)
        if (b) {
            val b1 = LoginUtil.CheckLoginOutTime(this@MainActivity2)
            if (b1) {
                // This unsubscribes before Logout, so the topic name is built from the user_id of
                // the session that is ending.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + BaseApplication.user_id)
                        .addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                            }
                        }
                LoginUtil.Logout(this@MainActivity2)
            } else {
                // A valid session restores the id from the "userid" preference. It is then
                // subscribed to the shared "BBAPP" topic and to its own "user_<id>" topic.
                BaseApplication.user_id = shareutil.GetContent("userid")
                MyLog.logResponse("获取userid>>>>>>>>>>" + BaseApplication.user_id)
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic("BBAPP")
                            .addOnCompleteListener { task ->
                                if (!task.isSuccessful) {
                                }
                            }
                    FirebaseMessaging.getInstance().subscribeToTopic("user_" + BaseApplication.user_id)
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    MyLog.logResponse("主题订阅成功topic<<<<<<<<<" + "user_" + BaseApplication.user_id)
                                }
                                if (task.isComplete){
                                    MyLog.logResponse("主题isComplete")
                                }
                            }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 9012) {
            // Only this result code is handled. It assumes a non-null Intent carrying "url".
            val url = data!!.getStringExtra("url")
            MyLog.logResponse("url???????????$url")
            QRCodeCheckUrl(url)
        }
    }

    private fun QRCodeCheckUrl(str_url: String?) {

        if (str_url != null && str_url.contains("url=blissful-pay-info") && str_url.contains("merchant_id=")) {
            // "merchant_id=" is 12 characters, so everything after it is taken, including any
            // later parameters. Example: "...url=blissful-pay-info&merchant_id=57" gives "57".
            val merchant_id = str_url.substring(str_url.indexOf("merchant_id=") + 12)
            if (!LoginUtil.isLogin(this@MainActivity2)) {
                openActivity(LoginActivity::class.java)
            } else {
                val bundle = Bundle()
                bundle.putString("id", merchant_id)
                openActivity(BlissfulPayActivity::class.java, bundle)
            }
        }
    }


    companion object {

        /**
         * Both overloads share one body for the two base activity types. Any URL containing
         * "demand" anywhere goes to the post screen, which requires login. An empty URL does
         * nothing.
         */
        fun opImgActivity(context: NoTitleBaseActivity, url: String) {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("demand")) {
                    if (!LoginUtil.isLogin(context)) {
                        context.openActivity(LoginActivity::class.java)
                    } else {
                        context.openActivity(DamendPostActivity::class.java)
                    }
                } else {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", "")
                    context.startActivity(intent)
                }
            }
        }

        fun opImgActivity(context: BaseActivity, url: String) {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("demand")) {
                    if (!LoginUtil.isLogin(context)) {
                        context.openActivity(LoginActivity::class.java)
                    } else {
                        context.openActivity(DamendPostActivity::class.java)
                    }
                } else {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", "")
                    context.startActivity(intent)
                }
            }
        }
    }


}
