/*
 * Shows a paged, pull-to-refresh list of merchants that can be filtered by category, country and
 * city and sorted by a chosen order. init wires the list, toolbar and location pickers, then calls
 * loadData, which requests the merchant list using the current filter fields and page number. The
 * registered callback dispatches each response by url_key: it fills the list, builds the category
 * popup, or passes city and country data to cityOrCountryUtil. Each filter or sort choice stores
 * its value, resets paging through pagerBean.refesh and calls loadData again, so order, cat_id,
 * country and city are the state every request reads.
 */
package com.sydero.bbapp.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.MerchantsAdapter
import com.sydero.bbapp.bean.CategoryBean
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.PortfoliosListBean
import com.sydero.bbapp.bean.TypeListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CityOrCountryUtil
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout

/**
 * Implements BaseRefreshListener so the pull layout can call refresh and loadMore here.
 */
class MerchantsActivity : BaseActivity(), BaseRefreshListener {
    private var apiAction: ApiActionImpl? = null
    internal var portfoliosListBean: PortfoliosListBean? = null
    /**
     * The same list instance is handed to MerchantsAdapter and to pagerBean.loadRVData, so both
     * work on one list.
     */
    private val merchantsBeanLists = ArrayList<MerchantBean>()
    private var merchantsAdapter: MerchantsAdapter? = null
    /**
     * Supplies the page number sent with each request, and takes total_page from each list
     * response.
     */
    private var pagerBean: PagerBean? = null

    /**
     * Starts as "Default", the first id in defultList, and is replaced by the id of each sort
     * choice.
     */
    private var order: String? = "Default"
    private val merchant_id: String = ""
    private val keyword: String = ""//Search
    /**
     * Stays null until a "category" response arrives, so until then the category button shows
     * nothing.
     */
    private var catoryWindows: TuanListWindow_hx? = null
    private var cat_id: String? = ""// Category
    private var country: String? = "0"// Country
    private var city: String? = "0"// City
    private var cityOrCountryUtil: CityOrCountryUtil? = null

    internal var catoryMaps: MutableList<Map<String, String>> = ArrayList()

    override fun setTopTitle(): String {
        return getString(R.string.Merchants)
    }

    /**
     * pagerBean and cityOrCountryUtil are created before loadData because the request reads
     * pagerBean!! and the callback uses cityOrCountryUtil. initView runs first so the adapter
     * exists when list data is delivered.
     */
    override fun init() {
        apiAction = ApiActionImpl(this)
        pagerBean = PagerBean(this, findViewById<RecyclerView>(R.id.rv_porfolios))
        cityOrCountryUtil = CityOrCountryUtil(this, findViewById<ConstraintLayout>(R.id.cl_country) as ViewGroup, findViewById<ConstraintLayout>(R.id.cl_city) as ViewGroup)
        loadAagin()
        initTitle()
        initView()
        loadData()
    }

    private fun initView() {
        merchantsAdapter = MerchantsAdapter(this, R.layout.item_merchants_list, merchantsBeanLists)
        findViewById<RecyclerView>(R.id.rv_porfolios).adapter = merchantsAdapter
        findViewById<RecyclerView>(R.id.rv_porfolios).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_porfolios).addItemDecoration(FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_8dp), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        // The click reads the item from the adapter's datas at the tapped position and passes its
        // id to MerchantDetailActivity under the key "id".
        merchantsAdapter!!.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View) {
                val bundle = Bundle()
                bundle.putString("id", (merchantsAdapter!!.datas[position] as MerchantBean).id)
                openActivity(MerchantDetailActivity::class.java, bundle)
            }
        })
        // Registers this activity so pull gestures reach refresh and loadMore.
        findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).setRefreshListener(this)
    }


    private fun initTitle() {
        val toolbar = activity_main_toolbar
        // The title is cleared before the toolbar becomes the action bar, so no text shows on it.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_search -> {
                        Toast.makeText(this@MerchantsActivity, "Search !", Toast.LENGTH_SHORT).show()

                    }
                    R.id.action_message -> {
                        Toast.makeText(this@MerchantsActivity, "Message !", Toast.LENGTH_SHORT).show()
                    }
                }
                // Returns true for every item, which marks any menu click as handled.
                return true
            }
        })
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setLayout(): Int {
        return R.layout.act_packages
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun loadData() {
        // Every one of the three callbacks below calls onDialogEnd, so the dialog opened here is
        // always closed once a result arrives.
        onDialogStart()
        // Argument order is order, category, country, city, keyword, then the page number turned
        // into a string.
        apiAction!!.merchantList(order, cat_id, country, city, keyword, pagerBean!!.page.toString() + "").setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(url_key: String, data: Any) {
                // A url_key matching none of these four is ignored, but the dialog and pull
                // indicators are still reset below.
                if ("case_list" == url_key) {
                    initViewData(data as TypeListBean<MerchantBean>)
                }
                if ("category" == url_key) {
                    initWindow(data as List<CategoryBean>)
                }
                if ("city_list" == url_key) {
                    cityOrCountryUtil?.initCityData(data as ArrayList<*>)
                }
                if ("country_list" == url_key) {
                    cityOrCountryUtil?.initCountryData(data as java.util.ArrayList<*>)
                }
                onDialogEnd()
                // Both indicators are stopped whatever the gesture was, so whichever one is
                // running ends.
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
            }

            override fun onError(msg: String) {
                showToast(this@MerchantsActivity, msg)
                onDialogEnd()
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
            }

            // Handled the same way as onError; the code value is not used.
            override fun onFailure(code: Int, msg: String) {
                showToast(this@MerchantsActivity, msg)
                onDialogEnd()
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
            }
        })
    }

    /**
     * Each category becomes a map with "name", an "icon" URL made of a fixed host plus app_ico,
     * and "id". The click handler reads "id" and "name" back by position. catoryMaps, which also
     * backs the popup, is refilled on each response.
     */
    private fun initWindow(categoryBeanLists: List<CategoryBean>) {
        var i = 0
        val length = categoryBeanLists.size
        catoryMaps.clear()
        while (i < length) {
            val map = HashMap<String, String>()
            map["name"] = categoryBeanLists[i].sub_category_name
            map["icon"] = "https://www.wedding-vendors.example/" + categoryBeanLists[i].app_ico
            map["id"] = categoryBeanLists[i].sub_category_id

            catoryMaps.add(map)
            i++
        }
        // The popup is as wide as the screen and a third of the screen height.
        catoryWindows = TuanListWindow_hx(this, catoryMaps, BaseApplication.screenWidth, BaseApplication.screenHeight / 3, true)
        // Choosing a category sets cat_id for later requests, shows its name and reloads from the
        // first page.
        catoryWindows!!.setOnItemClickListener { view, position ->
            cat_id = catoryMaps[position]["id"]
            (findViewById<View>(R.id.textView) as TextView).text = catoryMaps[position]["name"]
            // Paging goes back to the start so the filtered results replace the old list instead
            // of being appended.
            pagerBean!!.refesh()
            loadData()
        }

    }

    /**
     * Storing last_page as total_page lets canLoadMore judge later pages. loadRVData's boolean
     * result then sets the pull layout's status.
     */
    private fun initViewData(data: TypeListBean<MerchantBean>) {
        pagerBean!!.total_page = data.last_page
        val isLoading = pagerBean!!.loadRVData(merchantsBeanLists, data.data, merchantsAdapter)
        pagerBean!!.PulllayoutStatus(findViewById<NormalPullToRefreshLayout>(R.id.pull_layout), isLoading)
    }

    /**
     * Built fresh on every read from two parallel arrays: index i gives a label and its id, and
     * the id is the label with spaces replaced by underscores. For example, index 3 gives label
     * "Highest to lowest rating" and id "Highest_to_lowest_rating". Because the content is
     * identical on each read, a position from the sort window maps to the same entry.
     */
    val defultList: List<Map<String, String>>
        get() {
            val defultList: MutableList<Map<String, String>> = ArrayList()
            val defultlist_name = arrayOf("Default", "A-Z", "Z-A", "Highest to lowest rating", "Latest Vendors", "Most to least packages", "Most to least portfolios", "Most to least events")
            val defultlist_id = arrayOf("Default", "A-Z", "Z-A", "Highest_to_lowest_rating", "Latest_Vendors", "Most_to_least_packages", "Most_to_least_portfolios", "Most_to_least_events")
            var i = 0
            val length = defultlist_name.size
            while (i < length) {
                val map = HashMap<String, String>()
                map["name"] = defultlist_name[i]
                map["id"] = defultlist_id[i]
                defultList.add(map)
                i++
            }
            return defultList
        }

    /**
     * Dispatches on the clicked view's id to the country picker, city picker, category popup or
     * sort popup.
     */
    fun onViewClicked(view: View) {

        when (view.id) {
            R.id.cl_country ->
                cityOrCountryUtil?.showCountry(object : BaseRecyclerAdapter.OnItemClickListner{
                    override fun onItemClickListner(view: View?, position: Int) {
                        // The safe calls leave country null if the map at that position or its
                        // "id" entry is missing, and that null is then sent with the next request.
                        country = cityOrCountryUtil?.countryMaps?.get(position)?.get("id")
                        val county_text = cityOrCountryUtil?.countryMaps?.get(position)?.get("name")
                        val tv_country = findViewById<TextView>(R.id.tv_country)
                        tv_country.text = county_text
                        pagerBean!!.refesh()
                        loadData()
                    }
                })
            R.id.cl_city ->
                cityOrCountryUtil?.showCity(object : BaseRecyclerAdapter.OnItemClickListner{
                    override fun onItemClickListner(view: View?, position: Int) {
                        city = cityOrCountryUtil?.cityMaps?.get(position)?.get("id")
                        val city_text = cityOrCountryUtil?.cityMaps?.get(position)?.get("name")
                        val tv_city = findViewById<TextView>(R.id.tv_city)
                        tv_city.text = city_text
                        pagerBean!!.refesh()
                        loadData()
                    }
                })
            // Does nothing until initWindow has built the popup from a "category" response.
            R.id.iv_all_category ->
                catoryWindows?.showAsDropDown(view)
            R.id.iv_sort_by -> {
                // A new sort popup is created on each click, filled from defultList.
                val window = TuanListWindow_hx(this@MerchantsActivity, defultList, BaseApplication.screenWidth, BaseApplication.screenHeight / 3)
                window.setOnItemClickListener { view, position ->
                    order = defultList[position]["id"]
                    (findViewById<View>(R.id.textView2) as TextView).text =
                            defultList[position]["name"]
                    // Resets paging before reloading, just as the filter handlers do.
                    pagerBean!!.refesh()
                    loadData()
                }
                window.showAsDropDown(view)
            }

        }
    }

    /**
     * Pull-down goes back to the first page and reloads with the current filters.
     */
    override fun refresh() {
        pagerBean!!.refesh()
        loadData()
    }

    override fun loadMore() {
        // The request's callbacks stop the load-more indicator when it runs; when no further page
        // exists, no request is sent, so the indicator is stopped directly.
        if (pagerBean!!.canLoadMore()) {
            loadData()
        } else {
            findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
        }
    }


}
