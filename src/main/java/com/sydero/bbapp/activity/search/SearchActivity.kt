/*
 * Runs a search screen. A keyword that is typed, tapped from the suggestion tags or re-sorted goes
 * to ApiActionImpl.searchKeyword together with the sort key, the sort group and the paging fields
 * held in this activity. Each list in the reply is routed by its type tag into one of five
 * adapters. Every result type has its own adapter and PagerBean, both created on that type's first
 * reply and reused afterwards, and setRvAdapter binds whichever one matches the tab selected in
 * searchTypesAdapter. The call from init passes isFirst=true, which fills the suggestion cloud
 * from the "mightLikes" reply; later calls switch the screen to the results area. refresh and
 * loadMore write page and pageType before calling loadData, and resetPaging clears them, so these
 * shared fields must be set before each request goes out.
 */
package com.sydero.bbapp.activity.search

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.MerchantDetailActivity
import com.sydero.bbapp.activity.PackageDetailActivity
import com.sydero.bbapp.activity.PortfoliosDetailActivity
import com.sydero.bbapp.activity.gowns.GownsDetailActivity
import com.sydero.bbapp.activity.gowns.adapter.GownsListAdapter
import com.sydero.bbapp.activity.loveStory.StoryDetailActivity
import com.sydero.bbapp.adapter.MerchantsAdapter
import com.sydero.bbapp.adapter.PackagesAdapter
import com.sydero.bbapp.adapter.PortfoliosAdapter
import com.sydero.bbapp.adapter.SearchTypesAdapter
import com.sydero.bbapp.adapter.StoryAdapter
import com.sydero.bbapp.bean.GownsBean
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.KeywordBean
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.PortfoliosBean
import com.sydero.bbapp.bean.SearchTypesBean
import com.sydero.bbapp.bean.StoryBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.utils.FullVerGLRVDecoration
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.act_search.*

class SearchActivity:NoTitleBaseActivity(),BaseRefreshListener{

    // Used by the suggestion TagAdapter to inflate each tag; assigned in init before the first
    // request, so getView can rely on it.
    lateinit var factory:LayoutInflater
    // Created in init; loadData dereferences it with !!, so loadData must not run before init.
    private var apiAction: ApiActionImpl? = null
    // Holds the five search tabs. getSelectTypes() returns the chosen tab's label, which
    // getDefultList, setRvAdapter, refresh and loadMore all compare against.
    lateinit var searchTypesAdapter: SearchTypesAdapter



    // Order matters: loadData writes totals with setTypeTotals by index (0 Vendors, 1 Packages, 2
    // Portfolios, 3 Gowns, 4 Articles), which matches the order initSearchRv adds them.
    internal var rvTypeLists:MutableList<SearchTypesBean> = ArrayList()

    // Replaced by the "mightLikes" reply. Tag click positions index straight into this list, so it
    // must stay the same list the tag adapter was built from.
    internal var listStrLists:List<KeywordBean> = ArrayList()
    // Trimmed query sent with every request; it is still empty on the first call from init.
    private var keyWord:String =""
    // Sort option name picked in the popup, sent unchanged next to orderType.
    private var order = ""
    // Spacing for the linear lists; setRvAdapter swaps it with the grid decoration so only one of
    // the two is attached at a time.
    private lateinit var fullLLRVDecoration: FullLLRVDecoration
    private lateinit var fullVerGLRVDecoration: FullVerGLRVDecoration
    // Rebuilt each time the sort label is tapped.
    private var defaultWindow: TuanListWindow_hx?=null

    // Sort group key, set only as a side effect of getDefultList. It keeps its last value when a
    // tab without sort options is selected.
    private var orderType = ""
    // page and pageType are set by refresh and loadMore. resetPaging clears them before keyword,
    // tag and sort searches.
    private var page = ""
    private var pageType = ""
    // True only between loadMore and the next refresh or resetPaging. While it is true, loadData's
    // success path skips setRvAdapter, so an appended page does not rebind the adapter or reset
    // the layout manager.
    private var isLoadmore = false

    // Each adapter stays null until the first reply of its type. loadData uses that null check to
    // choose between building the adapter and updating it.
    internal var merchantsAdapter: MerchantsAdapter? = null
    internal var packagesAdapter: PackagesAdapter? = null
    internal var portfoliosAdapter: PortfoliosAdapter? = null
    internal var stroyListAdapter: StoryAdapter? = null
    internal var gownsListAdapter: GownsListAdapter? = null

    // Each pager is created together with its adapter in loadData. refresh and loadMore
    // dereference the selected type's pager with !!, so that type must already have had a reply.
    var packagePagerBean: PagerBean? = null
    var merchantsPagerBean: PagerBean? = null
    var portfoliosPagerBean: PagerBean? = null
    var stroyPagerBean: PagerBean? = null
    var gownsPagerBean: PagerBean? = null

    companion object{
        /**
         * Tab labels that serve both as displayed names and as the comparison keys in every tab
         * check.
         */
        val Articles:String = "Articles"
        val Gowns:String = "Gowns&Dress"

    }

      // Builds the sort options for the selected tab as maps whose "name" and "id" hold the same
      // string, and sets orderType to match. Portfolios, for example, gives four entries and
      // orderType "case_order". Gowns and Articles match no branch, so they get an empty list and
      // orderType is left unchanged.
      private fun getDefultList(): MutableList<Map<String, String>>{
            var result:MutableList<Map<String,String>> = ArrayList()

          if (searchTypesAdapter.getSelectTypes()=="Packages"){
              result = ArrayList()
              val listStr = arrayOf("Default","All-package","Price-low-to-high","Price-high-to-low","Vip-package","Latest-Packages","Favorite-high-to-low")
              for (str in listStr){
                  val map = HashMap<String,String>()
                  map.put("name",str)
                  map.put("id",str)
                  result.add(map)
              }

              orderType = "package_order"

          }else if (searchTypesAdapter.getSelectTypes()=="Vendors"){
              result = ArrayList()
              val listStr = arrayOf("Default","A-Z","Z-A","rating_high_to_low","rating_low_to_high","latest_vendors","packages_more_to_less","portfolios_more_to_less","Event_more_to_less")
              for (str in listStr){
                  val map = HashMap<String,String>()
                  map.put("name",str)
                  map.put("id",str)
                  result.add(map)
              }

              orderType = "merchant_order"

          }else if (searchTypesAdapter.getSelectTypes()=="Portfolios"){
              result = ArrayList()
              val listStr = arrayOf("Default","Latest-portfolio","date-aesc","Favorite-high-to-low")
              for (str in listStr){
                  val map = HashMap<String,String>()
                  map.put("name",str)
                  map.put("id",str)
                  result.add(map)
              }

              orderType = "case_order"

          }
           return result
        }

    override fun setLayout(): Int {
        return R.layout.act_search
    }

    // Calls refesh on each pager that exists and blanks page and pageType, so the next loadData
    // sends no page. Clearing isLoadmore makes the new result rebind through setRvAdapter.
    private fun resetPaging(){
        packagePagerBean?.refesh()
        merchantsPagerBean?.refesh()
        portfoliosPagerBean?.refesh()
        stroyPagerBean?.refesh()
        gownsPagerBean?.refesh()
        page = ""
        pageType = ""
        isLoadmore = false
    }

    // Tabs, listeners and decorations are set up before loadData(true), so the success callback
    // finds searchTypesAdapter and factory ready.
    override fun init() {

        factory = LayoutInflater.from(this)
        apiAction = ApiActionImpl(this)

        initSearchRv()
        loadData(true)
    }

    private fun initSearchRv(){
        // Vendors is preselected so getSelectTypes has a value before the user taps any tab.
        var searchTypesBean = SearchTypesBean("Vendors","0")
        searchTypesBean.isChoose = true
        rvTypeLists.add(searchTypesBean)
        rvTypeLists.add(SearchTypesBean("Packages","0"))
        rvTypeLists.add(SearchTypesBean("Portfolios","0"))
        rvTypeLists.add(SearchTypesBean(Gowns,"0"))
        rvTypeLists.add(SearchTypesBean(Articles,"0"))

        searchTypesAdapter = SearchTypesAdapter(this,R.layout.item_search_type,rvTypeLists)
        rv_types.adapter = searchTypesAdapter
        rv_types.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)

        // Switching tabs sends no request. setRvAdapter binds the adapter already filled for that
        // type by the last search, and does nothing for a type that has no adapter yet. An empty
        // search field blocks the switch with a toast.
        searchTypesAdapter.setOnItemClickListner(object :BaseRecyclerAdapter.OnItemClickListner{
            override fun onItemClickListner(view: View, i: Int) {
                val content = home_search.text.toString()
                if (TextUtils.isEmpty(content.trim())){
                    showToast(getString(R.string.please_et_content))
                    return
                }

                setRvAdapter()
            }

        })

        //联想触发的搜索事件
        flowlayout.setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
            // Like the search button and IME action, a tag click resets the pagers before
            // searching.
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                resetPaging()
                // The suggestion's hottest_word becomes the query, and setText then shows it in
                // the field.
                keyWord = listStrLists[position].hottest_word
                home_search.setText(keyWord)
                loadData(false)
                return true

            }
        })

        // Clearing the field sends the screen back to the suggestion view and hides the delete
        // icon; any other text only shows the icon.
        home_search.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(home_search.text.toString().toString())){
                    img_delete.visibility = View.INVISIBLE
                    setRvVisiable(false)
                }else{
                    img_delete.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        home_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled. The listener returns false in every case, so
                // the editor's default handling still runs afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val content = home_search.text.toString()
                    val key = content.trim()
                    if (TextUtils.isEmpty(key)){
                        showToast(getString(R.string.please_et_content))
                        return false
                    }
                    // Pagers that do not exist yet are skipped. A new keyword restarts paging for
                    // every type, not just the visible one.
                    resetPaging()

                    keyWord = key
                    loadData(false)
                }
                return false
            }

        })



        // The linear decoration is attached at start because Vendors is the default tab; the grid
        // decoration is built here but attached only when Gowns results are shown.
        fullLLRVDecoration =  FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_8dp), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray)))
        rv_list.addItemDecoration(fullLLRVDecoration)
        fullVerGLRVDecoration = FullVerGLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_8dp), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray)))

        // The pull-to-refresh container calls refresh and loadMore on this activity.
        layout_content.setRefreshListener(this)

    }

    // Sends one search with the current keyWord, orderType, order, pageType and page, then
    // dispatches each success by its type tag. For a list tag, the first reply creates that type's
    // pager and adapter, and later replies update the tab total and either append or replace rows.
    // With isFirst the call only fills the suggestion tags; otherwise it shows the results area
    // and, unless loading more, rebinds the selected adapter.
    fun loadData(isFirst:Boolean){
        onDialogStart()
        // Empty page and pageType, as left by resetPaging, are sent as-is; refresh and loadMore
        // fill them for one type before calling.
        apiAction!!.searchKeyword(BaseApplication.user_id,keyWord,orderType,order,pageType,page).setiRequestListener(object :RequestBean.IRequestListener<Any>{
            override fun onSuccess(type: String, data: Any) {
                // The unchecked cast relies on the tag matching the payload: "merchant_list"
                // carries MerchantBean rows for the Vendors tab.
                if (type == "merchant_list"){
                    var jsonData = data as JsonListBean<MerchantBean>
                    // First reply for this type: the pager is bound to rv_list and given
                    // total_page from last_page, and the adapter is built from the first rows. The
                    // tab total is not set on this path.
                    if (merchantsAdapter == null){
                        this@SearchActivity.merchantsPagerBean = PagerBean(this@SearchActivity,this@SearchActivity.rv_list)
                        this@SearchActivity.merchantsPagerBean?.let {
                            it.total_page = jsonData.last_page
                            this@SearchActivity.merchantsAdapter = MerchantsAdapter(this@SearchActivity,jsonData.data)
                            merchantsAdapter?.let {
                                it.setShowPay(true)
                                it.setItemClickListener(object : ItemClickListener{
                                    // The position indexes the adapter's current rows, so after a
                                    // replace or append it points at what is displayed.
                                    override fun clickItem(position: Int, view: View) {
                                        var bundle = Bundle()
                                        var itemData = merchantsAdapter!!.getDatas()[position] as MerchantBean
                                        bundle.putString("id",itemData.id)
                                        openActivity(MerchantDetailActivity::class.java,bundle)
                                    }

                                })
                            }
                        }
                    }else{
                        // Index 0 is the Vendors tab in rvTypeLists.
                        searchTypesAdapter.setTypeTotals(0,jsonData.total)
                        // The choice between append and replace comes from the pager's own
                        // isLoadMore flag, not the activity's isLoadmore field.
                        if (merchantsPagerBean!!.isLoadMore){
                            layout_content.finishLoadMore()
                            merchantsAdapter?.let {
                                it.addDatas(jsonData.data)
                            }
                        }else{
                            layout_content.finishRefresh()
                            merchantsAdapter?.let {
                                // The old rows are cleared before updatalist so the new page
                                // replaces them instead of being merged in.
                                it.getDatas().clear()
                                it.updatalist(jsonData.data)
                            }
                        }
                    }


                }
                // Same flow as the merchant branch, for Packages at tab index 1.
                if (type == "package_list"){
                    var jsonData = data as JsonListBean<PackageBean>
                    if (packagesAdapter == null){
                        this@SearchActivity.packagePagerBean = PagerBean(this@SearchActivity,this@SearchActivity.rv_list)
                        this@SearchActivity.packagePagerBean?.let {
                            it.total_page = jsonData.last_page
                            this@SearchActivity.packagesAdapter = PackagesAdapter(this@SearchActivity,jsonData.data)
                            packagesAdapter?.let {
                                it.setItemClickListener(object : ItemClickListener{
                                    override fun clickItem(position: Int, view: View) {
                                        var bundle = Bundle()
                                        var itemData = packagesAdapter!!.getDatas()[position] as PackageBean
                                        bundle.putString("id",itemData.id)
                                        openActivity(PackageDetailActivity::class.java,bundle)
                                    }

                                })
                            }
                        }
                    }else{
                        searchTypesAdapter.setTypeTotals(1,jsonData.total)
                        if (packagePagerBean!!.isLoadMore){
                            layout_content.finishLoadMore()
                            packagesAdapter?.let {
                                it.addDatas(jsonData.data)
                            }
                        }else{
                            layout_content.finishRefresh()
                            packagesAdapter?.let {
                                it.getDatas().clear()
                                it.updatalist(jsonData.data)
                            }
                        }
                    }

                }
                // Portfolios reply ("case_list"), tab index 2.
                if (type == "case_list"){
                    var jsonData = data as JsonListBean<PortfoliosBean>
                    if (portfoliosAdapter == null){
                        this@SearchActivity.portfoliosPagerBean = PagerBean(this@SearchActivity,this@SearchActivity.rv_list)
                        this@SearchActivity.portfoliosPagerBean?.let {
                            it.total_page = jsonData.last_page
                            this@SearchActivity.portfoliosAdapter = PortfoliosAdapter(this@SearchActivity,jsonData.data)
                            this@SearchActivity.portfoliosAdapter?.let {
                                it.setItemClickListener(object : ItemClickListener{
                                    override fun clickItem(position: Int, view: View) {
                                        var bundle = Bundle()
                                        var itemData = portfoliosAdapter!!.getDatas()[position] as PortfoliosBean
                                        bundle.putString("id",itemData.id)
                                        openActivity(PortfoliosDetailActivity::class.java,bundle)
                                    }

                                })
                            }
                        }
                    }else{
                        searchTypesAdapter.setTypeTotals(2,jsonData.total)
                        if (portfoliosPagerBean!!.isLoadMore){
                            layout_content.finishLoadMore()
                            portfoliosAdapter?.let {
                                it.addDatas(jsonData.data)

                            }
                        }else{
                            layout_content.finishRefresh()
                            portfoliosAdapter?.let {
                                it.getDatas().clear()
                                it.updatalist(jsonData.data)
                            }
                        }
                    }

                }
                // Gowns reply ("dress_list"), tab index 3; this adapter also takes the
                // item_gowns_list row layout.
                if (type == "dress_list"){
                    var jsonData = data as JsonListBean<GownsBean>
                    if (gownsListAdapter == null){
                        this@SearchActivity.gownsPagerBean = PagerBean(this@SearchActivity,this@SearchActivity.rv_list)
                        this@SearchActivity.gownsPagerBean?.let {
                            it.total_page = jsonData.last_page
                            this@SearchActivity.gownsListAdapter = GownsListAdapter(this@SearchActivity,R.layout.item_gowns_list,jsonData.data)
                            this@SearchActivity.gownsListAdapter?.let {
                                it.setItemClickListener(object : ItemClickListener{
                                    override fun clickItem(position: Int, view: View) {
                                        var bundle = Bundle()
                                        var itemData = gownsListAdapter!!.getDatas()[position] as GownsBean
                                        bundle.putString("id",itemData.id)
                                        openActivity(GownsDetailActivity::class.java,bundle)
                                    }

                                })
                            }
                        }
                    }else{
                        searchTypesAdapter.setTypeTotals(3,jsonData.total)
                        if (gownsPagerBean!!.isLoadMore){
                            layout_content.finishLoadMore()
                            gownsListAdapter?.let {
                                it.addDatas(jsonData.data)
                            }
                        }else{
                            layout_content.finishRefresh()
                            gownsListAdapter?.let {
                                it.getDatas().clear()
                                it.updatalist(jsonData.data)
                            }
                        }
                    }

                }

                // Articles reply ("post_list"), tab index 4.
                if (type == "post_list"){
                    var jsonData = data as JsonListBean<StoryBean>
                    if (stroyListAdapter == null){
                        this@SearchActivity.stroyPagerBean = PagerBean(this@SearchActivity,this@SearchActivity.rv_list)
                        this@SearchActivity.stroyPagerBean?.let {
                            it.total_page = jsonData.last_page
                            this@SearchActivity.stroyListAdapter = StoryAdapter(this@SearchActivity,jsonData.data)
                            this@SearchActivity.stroyListAdapter?.let {
                                it.setItemClickListener(object : ItemClickListener{
                                    override fun clickItem(position: Int, view: View) {
                                        var bundle = Bundle()
                                        var itemData = stroyListAdapter!!.getDatas()[position] as StoryBean
                                        // Stories are opened by post_id rather than id.
                                        bundle.putString("id",itemData.post_id)
                                        openActivity(StoryDetailActivity::class.java,bundle)
                                    }

                                })
                            }
                        }
                    }else{
                        searchTypesAdapter.setTypeTotals(4,jsonData.total)
                        if (stroyPagerBean!!.isLoadMore){
                            layout_content.finishLoadMore()
                            stroyListAdapter?.let {
                                it.addDatas(jsonData.data)

                            }
                        }else{
                            layout_content.finishRefresh()
                            stroyListAdapter?.let {
                                it.getDatas().clear()
                                it.updatalist(jsonData.data)
                            }
                        }
                    }

                }


                // The suggestion reply is read only on the first call; "mightLikes" in a later
                // reply is ignored.
                if (isFirst){
                    if (type == "mightLikes"){
                        // The tag adapter wraps this same list, which keeps tag positions and
                        // listStrLists indexes in step.
                        listStrLists = data as List<KeywordBean>
                        flowlayout.adapter = object : TagAdapter<KeywordBean>(listStrLists){
                            override fun getView(parent: FlowLayout, position: Int, bean: KeywordBean): View {
                                val tv = factory.inflate(R.layout.item_search_might,parent,false) as TextView
                                tv.text = bean.hottest_word
                                return tv
                            }
                        }
                    }
                }else{
                    // Runs after every tag branch above, so by now the adapter for the selected
                    // tab exists if the reply carried its list.
                    setRvVisiable(true)
                    if (!isLoadmore){
                        setRvAdapter()

                    }

                }

                // The loading dialog ends only after all tags in this callback have been handled.
                onDialogEnd()
            }

            // Both indicators are stopped because the callback does not know whether a refresh or
            // a load-more started the request.
            override fun onError(error: String) {
                onDialogEnd()
                layout_content.finishRefresh()
                layout_content.finishLoadMore()
            }

            override fun onFailure(code: Int, error: String) {
                onDialogEnd()
                layout_content.finishRefresh()
                layout_content.finishLoadMore()
            }

        })

    }

    // Switches between the suggestion area (hint and tags) and the results area (sort bar and
    // list); each state hides the other.
    fun setRvVisiable(isShow:Boolean){
        if (isShow){
           tv_like_hint.visibility = View.GONE
           flowlayout.visibility = View.GONE

           cl_Defaultsort.visibility = View.VISIBLE
           layout_content.visibility = View.VISIBLE


        }else{
           tv_like_hint.visibility = View.VISIBLE
           flowlayout.visibility = View.VISIBLE

           cl_Defaultsort.visibility = View.GONE
           layout_content.visibility = View.GONE


        }
    }

    // Binds the adapter for the selected tab and shows view 2 when it has no rows, view 0
    // otherwise. A tab whose adapter is still null leaves the list untouched. It also swaps item
    // decorations and shows the sort bar only for the tabs that have sort options.
    fun setRvAdapter(){

        if (searchTypesAdapter.getSelectTypes() == "Vendors"){
            if (merchantsAdapter !=null){
                if (merchantsAdapter!!.getDatas().size == 0){
                    layout_content.showView(2)
                }else{
                    layout_content.showView(0)

                    rv_list.setAdapter(merchantsAdapter)
                    // The layout manager is reassigned on each bind, because the Gowns tab
                    // replaces it with a grid.
                    rv_list.layoutManager = LinearLayoutManager(this)
                }
            }
        }
        if (searchTypesAdapter.getSelectTypes() == "Packages"){
            if (packagesAdapter !=null){
                if (packagesAdapter!!.getDatas().size == 0){
                    layout_content.showView(2)
                }else{
                    layout_content.showView(0)

                    rv_list.setAdapter(packagesAdapter)
                    rv_list.layoutManager = LinearLayoutManager(this)
                }
            }

        }
        if (searchTypesAdapter.getSelectTypes() == "Portfolios"){
            if (portfoliosAdapter !=null){
                if (portfoliosAdapter!!.getDatas().size == 0){
                    layout_content.showView(2)
                }else{
                    layout_content.showView(0)

                    rv_list.setAdapter(portfoliosAdapter)
                    rv_list.layoutManager = LinearLayoutManager(this)
                }
            }
        }
        if (searchTypesAdapter.getSelectTypes() == Articles){
            if (stroyListAdapter !=null){
                if (stroyListAdapter!!.getDatas().size == 0){
                    layout_content.showView(2)
                }else{
                    layout_content.showView(0)

                    rv_list.setAdapter(stroyListAdapter)
                    rv_list.layoutManager = LinearLayoutManager(this)
                }
            }
        }

        if (searchTypesAdapter.getSelectTypes() == Gowns){
            if (gownsListAdapter !=null){
                if (gownsListAdapter!!.getDatas().size == 0){
                    layout_content.showView(2)
                }else{
                    layout_content.showView(0)

                    rv_list.setAdapter(gownsListAdapter)
                    // Two columns for gowns. Both decorations are removed before the grid one is
                    // added, so repeated binds never stack spacing.
                    rv_list.layoutManager = GridLayoutManager(this,2)
                    rv_list.removeItemDecoration(fullLLRVDecoration)
                    rv_list.removeItemDecoration(fullVerGLRVDecoration)
                    rv_list.addItemDecoration(fullVerGLRVDecoration)
                }
            }
        }else{
            // Any other tab gets exactly one linear decoration, whether or not its adapter was
            // bound. An empty or missing Gowns adapter leaves the decorations as they were.
            rv_list.removeItemDecoration(fullLLRVDecoration)
            rv_list.removeItemDecoration(fullVerGLRVDecoration)
            rv_list.addItemDecoration(fullLLRVDecoration)
        }



        // Gowns and Articles have no entries in getDefultList, so their sort bar is hidden.
        if (searchTypesAdapter.getSelectTypes() == Gowns || searchTypesAdapter.getSelectTypes() == Articles){
            cl_Defaultsort.visibility = View.GONE
        }else{
            cl_Defaultsort.visibility = View.VISIBLE
        }
    }

    // Handles taps by view id: search, clear, back and the sort label.
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_search ->{
                val content = home_search.text.toString()
                val key = content.trim()
                if (TextUtils.isEmpty(key)){
                    showToast(getString(R.string.please_et_content))
                    return
                }
                // Same paging reset as the IME search.
                resetPaging()

                keyWord = key
                loadData(false)
            }
            R.id.img_delete->{
                // Clearing the text fires afterTextChanged, which returns the screen to the
                // suggestions.
                home_search.setText(null)
            }
            R.id.iv_back ->{
                finish()
            }
            R.id.textView2 ->{
                // Popup as wide as the screen and a third of its height, listing getDefultList for
                // the current tab.
                defaultWindow = TuanListWindow_hx(this, getDefultList(),BaseApplication.screenWidth,BaseApplication.screenHeight / 3)
                defaultWindow!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner{
                    override fun onItemClickListner(view: View, i: Int) {
                        // getDefultList is rebuilt here, which also reassigns orderType. For
                        // Packages, i = 2 gives "Price-low-to-high".
                        order = getDefultList()[i]["name"] as String
                        textView2.setText(order)
                        // Changing the sort resets the pagers, page and pageType.
                        resetPaging()
                        loadData(false)

                    }

                })
                defaultWindow!!.showAsDropDown(view)
            }
        }
    }

    // The no-argument override does nothing; all requests go through loadData(isFirst).
    override fun loadData() {
    }

    // Pull-to-refresh: resets the selected tab's pager, takes its page as a string, sets the
    // matching pageType, then requests. Only the branch for the selected tab runs.
    override fun refresh() {
        isLoadmore = false

        if (searchTypesAdapter.getSelectTypes() == "Packages"){
            packagePagerBean!!.refesh()
            // refesh runs first so the page read here is the pager's value after the reset.
            page = packagePagerBean!!.page.toString() +""
            pageType = "package_page"
            loadData(false)
        }
        if (searchTypesAdapter.getSelectTypes() == "Vendors"){
            merchantsPagerBean!!.refesh()
            page = merchantsPagerBean!!.page.toString() +""
            pageType = "merchant_page"
            loadData(false)
        }
        if (searchTypesAdapter.getSelectTypes() == "Portfolios"){
            portfoliosPagerBean!!.refesh()
            page = portfoliosPagerBean!!.page.toString() +""
            pageType = "case_page"
            loadData(false)
        }
        if (searchTypesAdapter.getSelectTypes() == Articles){
            stroyPagerBean!!.refesh()
            page = stroyPagerBean!!.page.toString() +""
            pageType = "post_page"
            loadData(false)
        }
        if (searchTypesAdapter.getSelectTypes() == Gowns){
            gownsPagerBean!!.refesh()
            page = gownsPagerBean!!.page.toString() +""
            pageType = "dress_page"
            loadData(false)
        }


    }

    // Load-more: when the selected tab's pager allows another page, that page and its pageType are
    // sent, for example "merchant_page" for Vendors. isLoadmore is set first, so the reply appends
    // rows without rebinding.
    override fun loadMore() {
        isLoadmore = true
        if (searchTypesAdapter.getSelectTypes() == "Packages"){
            if (packagePagerBean!!.canLoadMore()){
                page = packagePagerBean!!.page.toString() +""
                pageType = "package_page"
                loadData(false)
            }else{
                // No further page, so the indicator is stopped at once, because no request will
                // end it.
                layout_content.finishLoadMore()
            }

        }
        if (searchTypesAdapter.getSelectTypes() == "Vendors"){
            if (merchantsPagerBean!!.canLoadMore()){
                page = merchantsPagerBean!!.page.toString() +""
                pageType = "merchant_page"
                loadData(false)
            }else{
                layout_content.finishLoadMore()
            }

        }
        if (searchTypesAdapter.getSelectTypes() == "Portfolios"){
            if (portfoliosPagerBean!!.canLoadMore()){
                page = portfoliosPagerBean!!.page.toString() +""
                pageType = "case_page"
                loadData(false)
            }else{
                layout_content.finishLoadMore()
            }

        }
        if (searchTypesAdapter.getSelectTypes() == Articles){
            if (stroyPagerBean!!.canLoadMore()){
                page = stroyPagerBean!!.page.toString() +""
                pageType = "post_page"
                loadData(false)
            }else{
                layout_content.finishLoadMore()
            }

        }
        if (searchTypesAdapter.getSelectTypes() == Gowns){
            if (gownsPagerBean!!.canLoadMore()){
                page = gownsPagerBean!!.page.toString() +""
                pageType = "dress_page"
                loadData(false)
            }else{
                layout_content.finishLoadMore()
            }

        }
    }
}
