/*
 * Shows a pull-to-refresh list of portfolio cases and lets the user filter it by category, sort
 * order, country and city. Every filter change or refresh goes through the same path: reset the
 * pager if needed, then loadData() sends all current filter fields plus the page number, and the
 * success callback routes the reply by its tag. Category replies rebuild the category drop-down,
 * city and country replies fill CityOrCountryUtil, and any other reply is a page of cases merged
 * into the shared list. init() must create apiAction, pagerBean and the adapter before loadData()
 * is first called.
 */
package com.sydero.bbapp.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.PortfoliosAdapter
import com.sydero.bbapp.bean.CategoryBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.PortfoliosBean
import com.sydero.bbapp.bean.PortfoliosListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CityOrCountryUtil
import com.sydero.bbapp.utils.FullLLRVDecoration

import kotlinx.android.synthetic.main.act_portfolios.*

class PortfoliosActivity : BaseActivity(),BaseRefreshListener {
    // Created in init(); loadData() dereferences it with !!, so it must not run earlier.
    private var apiAction: ApiActionImpl? = null
    // Rebuilt from scratch each time a "category" reply arrives, replacing any earlier window.
    private var catoryWindows: TuanListWindow_hx? = null
    private var dataListBean: PortfoliosListBean?=null
    // Holds the current page and the total page count; its page is sent with every request, and
    // refesh() is called before any filter change reloads.
    private var pagerBean: PagerBean?=null
    private var portfoliosAdapter: PortfoliosAdapter?=null
    // The same instance is handed to the adapter and to loadRVData, so the rows on screen are
    // whatever this list holds.
    private val portfoliosBeanLists: ArrayList<PortfoliosBean> = ArrayList()
    // Filter fields sent unchanged with every request: order starts as "Default", country and city
    // start as "0", and cat_id starts empty.
    private var order:String?="Default"
    private var merchant_id:String=""
    // A val that is always empty, so every request sends an empty keyword.
    private val keyword:String=""
    private var cat_id:String?=""
    // Sort options offered in the order drop-down
    val defultList:List<Map<String,String>>
        get() {
            // Builds a new list on every access; onViewClicked reads it again by position, which
            // works because the order is fixed.
            val groupList = ArrayList<Map<String, String>>()
            val categoryList = arrayOf(
                "Default",
                "Latest-portfolio",
                "date-aesc",
                "Favorite-high-to-low"
                
            )
            for (i in categoryList.indices) {
                // The name and id are the same string, so choosing position 1 puts
                // "Latest-portfolio" in both the label and the order value.
                val groupMap = HashMap<String, String>()
                groupMap.put("name", categoryList[i])
                groupMap.put("id", categoryList[i])
                groupList.add(groupMap)
            }
            return groupList
        }

    override fun setLayout(): Int {
        return R.layout.act_portfolios
    }
    private var cityOrCountryUtil: CityOrCountryUtil? = null
    private var country: String?="0"
    private var city: String?="0"
    internal var catoryMaps: MutableList<Map<String, String>> = ArrayList()

    override fun setTopTitle(): String {
        return getString(R.string.portfolios)
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        pagerBean = PagerBean(this, rv_porfolios)
        cityOrCountryUtil = CityOrCountryUtil(this, cl_country, cl_city)
        // merchant_id changes only when the bundle carries an "id"; otherwise it stays empty.
        if (bundle!=null &&bundle.getString("id")!=null) {
            merchant_id=bundle.getString("id","")
        }
        // initView() runs before loadData() so the adapter exists when the first reply reaches
        // initViewData.
        loadAagin()
        initTitle()
        initView()
        loadData()
    }

    private fun initView() {
        portfoliosAdapter=PortfoliosAdapter(this, R.layout.item_portfolios,portfoliosBeanLists)
        rv_porfolios.adapter=portfoliosAdapter
        rv_porfolios.layoutManager=LinearLayoutManager(this)
        rv_porfolios.addItemDecoration(FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal),ColorDrawable(ContextCompat.getColor(this,R.color.Bg_gray))))
        portfoliosAdapter!!.setItemClickListener(object :ItemClickListener{
            override fun clickItem(position: Int, v: View?) {
                val bundle=Bundle()
                // The id comes from the adapter's own data at the clicked position and is passed
                // to the detail screen under the key "id".
                bundle.putString("id", (portfoliosAdapter!!.getDatas().get(position) as PortfoliosBean).getId())
                openActivity(PortfoliosDetailActivity::class.java,bundle)
            }

        })
        // The pull layout calls refresh() and loadMore() on this activity.
        pull_layout.setRefreshListener(this)
    }

    private fun initTitle() {
        activity_main_toolbar.title=""
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar.setOnMenuItemClickListener {
            when(it.getItemId()) {
                
            }
            true
        }
        activity_main_toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.portfolios, menu)
        return true
    }

    override fun loadData() {
        // Each callback below ends this dialog, so every request that starts it also closes it.
        onDialogStart()
        // The page number is sent as text, so page 2 becomes "2".
        apiAction!!.merchantCaseList(BaseApplication.user_id, order, cat_id, country, city, keyword,merchant_id,pagerBean!!.page.toString()+"")
            .setiRequestListener(object : RequestBean.IRequestListener<Any>{
                override fun onSuccess(tag: String, data: Any) {
                    // The reply is chosen by tag, and any tag other than these three is treated as
                    // a page of portfolio cases.
                    if ("category".equals(tag)) {
                        initWindow(data as List<CategoryBean>)
                    }else if ("city_list".equals(tag)){
                        cityOrCountryUtil?.initCityData(data as java.util.ArrayList<Map<String, String>>)
                    }else if ("country_list".equals(tag)){
                        cityOrCountryUtil?.initCountryData(data as java.util.ArrayList<Map<String, String>>)
                    }else{
                        dataListBean= data as PortfoliosListBean
                        initViewData(dataListBean!!)
                    }
                    onDialogEnd()
                    // Both spinners are stopped whichever gesture started the request, and the
                    // error paths below do the same.
                    pull_layout.finishRefresh()
                    pull_layout.finishLoadMore()
                }

                override fun onError(err: String) {
                    showToast(this@PortfoliosActivity,err)
                    onDialogEnd()
                    pull_layout.finishRefresh()
                    pull_layout.finishLoadMore()
                }

                override fun onFailure(errCode: Int, err: String) {
                    showToast(this@PortfoliosActivity,err)
                    onDialogEnd()
                    pull_layout.finishRefresh()
                    pull_layout.finishLoadMore()
                }

            })

    }

    private fun initViewData(data: PortfoliosListBean) {
        // last_page becomes the total page count that canLoadMore() later checks.
        pagerBean!!.total_page=data.case_list.last_page
        // loadRVData merges the new cases into the shared list, and its result is passed to
        // PulllayoutStatus to set the pull layout's state.
        pagerBean!!.loadRVData(portfoliosBeanLists,data.case_list.data,portfoliosAdapter as PullRecyclerBaseAdapter<*>?).let {
            pagerBean!!.PulllayoutStatus(pull_layout,it)
        }
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return  loadingAgainListener
    }

    private fun initWindow(datas: List<CategoryBean>) {
        // The list is cleared first so that a repeated category reply does not add duplicate
        // entries.
        catoryMaps.clear()
        for (i in datas.indices) {
            val groupMap = HashMap<String, String>()
            groupMap["name"] = datas[i].getSub_category_name()
            groupMap["id"] = datas[i].getSub_category_id()
            // The icon address is a fixed prefix joined to the category's app_ico path.
            groupMap["icon"]="https://www.app-host.example/"+datas[i].getApp_ico()
            catoryMaps.add(groupMap)
        }
        // The window spans the full screen width and one third of the screen height.
        catoryWindows = TuanListWindow_hx(
            this, catoryMaps,
            BaseApplication.screenWidth, BaseApplication.screenHeight / 3, true
        )
        catoryWindows!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View?, position: Int) {
                // The id filters the next request, the name is shown as the label, and the pager
                // reset makes the reload start from the first page.
                cat_id = catoryMaps.get(position).get("id")
                textView.text = catoryMaps.get(position).get("name")
                pagerBean!!.refesh()
                loadData()
            }

        })
    }
    fun onViewClicked(view: View) {
        when (view.id) {
            // The category window exists only once the categories have been loaded
            R.id.textView -> catoryWindows?.showAsDropDown(view)
            R.id.textView2 -> {
                // A fresh sort window is built on every tap, with height 0 passed in place of the
                // category window's third of the screen.
                val priceWindows = TuanListWindow_hx(
                    this, defultList,
                    BaseApplication.screenWidth, 0
                )
                priceWindows.setOnItemClickListener(object :
                    BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(view: View?, position: Int) {
                        // The "name" value is stored as the order, which matches the id because
                        // defultList sets both to the same string.
                        order=defultList.get(position).get("name")
                        textView2.text = order
                        pagerBean!!.refesh()
                        loadData()
                    }
                })

                priceWindows.showAsDropDown(view)
            }
            R.id.tv_city->{
                cityOrCountryUtil?.showCity(object : BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(view: View?, position: Int) {
                        // The city id is read from the util's map at the chosen position; if the
                        // map or entry is missing, city becomes null.
                        city = cityOrCountryUtil?.cityMaps?.get(position)?.get("id")
                        tv_city.text = cityOrCountryUtil?.cityMaps?.get(position)?.get("name")
                        pagerBean!!.refesh()
                        loadData()
                    }

                })
            }
            R.id.tv_country->{
                cityOrCountryUtil?.showCountry(object : BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(view: View?, position: Int) {
                        // Same flow as the city filter, applied to the country maps and the
                        // country field.
                        country = cityOrCountryUtil?.countryMaps?.get(position)?.get("id")
                        tv_country.text = cityOrCountryUtil?.countryMaps?.get(position)?.get("name")
                        pagerBean!!.refesh()
                        loadData()
                    }

                })
            }
        }
    }
    override fun refresh() {
        // Resets the pager before reloading, so a pull-down refresh always asks for the first page
        // again.
        pagerBean!!.refesh()
        loadData()
    }

    override fun loadMore() {
        // A new page is requested only while canLoadMore() allows it; otherwise the load-more
        // spinner is stopped straight away, because no callback would stop it.
        if (pagerBean!!.canLoadMore()){
            loadData()
        }else{
            pull_layout.finishLoadMore()
        }
    }
}
