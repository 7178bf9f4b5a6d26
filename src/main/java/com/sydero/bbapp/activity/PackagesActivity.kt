/*
 * Shows a paged, filterable list of packages and opens a package's detail screen when a row is
 * tapped. init builds the pager, API client and country/city helper, then sets up the list and
 * issues the first request. loadData sends the current filter fields and page number, and its
 * listener sends each result, chosen by tag, to the list, the category window or the location
 * helper. Every filter pick, pull-to-refresh and load-more changes the shared filter or pager
 * state and then calls loadData again.
 */
package com.sydero.bbapp.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.PackagesAdapter
import com.sydero.bbapp.bean.CategoryBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.TypeListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CityOrCountryUtil
import com.sydero.bbapp.utils.FullLLRVDecoration
import kotlinx.android.synthetic.main.act_packages.*

class PackagesActivity : BaseActivity(),BaseRefreshListener {
    private var pagerBean: PagerBean? = null
    private var apiAction : ApiActionImpl? = null
    private var PackagesAdapter : PackagesAdapter? = null
    // Backing list shared with the adapter; initViewData passes both to pagerBean.loadRVData,
    // which fills this list for the adapter.
    private val PackagesBeanLists=  ArrayList<PackageBean>()
    private var order : String? ="";
    private var cat_id : String? =""
    // Country and city stay "0" in requests until the user picks from the location windows.
    private var country : String? ="0"
    private var city : String? ="0"
    private val keyword : String =""
    // Stays empty unless the launching bundle carries an "id".
    private var merchant_id : String =""
    // Category rows rebuilt by initWindow; an index picked in catoryWindows is looked up here, so
    // the order must match what the window was built from.
    internal var catoryMaps: MutableList<MutableMap<String, String>> = ArrayList()
    private var catoryWindows: TuanListWindow_hx? = null
    private var cityOrCountryUtil: CityOrCountryUtil? = null
    private var countryWindows: TuanListWindow_hx? = null

    // Builds seven sort options, pairing names and ids by index: picking position 2 sends order
    // "Lowest-to-highest-prices" and shows "Lowest to highest prices". It is rebuilt on every
    // call, so positions stay the same from one call to the next.
    fun getDefultList(): List<Map<String, String>>{
        val zones = java.util.ArrayList<Map<String, String>>()
        val names = arrayOf("Default" ,"All package" ,"Lowest to highest prices" ,"Highest to lowest prices" ,"Vip-package" ,"Latest-Packages" ,"Most to least favorite packages")
        val ids = arrayOf("Default" ,"All-package", "Lowest-to-highest-prices" ,"Highest-to-lowest-prices" ,"Vip-package" ,"Latest-Packages" ,"Most-to-least-favorite-packages")
        for (i in names.indices) {
            val map = java.util.HashMap<String, String>()
            map["name"] = names[i]
            map["id"] = ids[i]
            zones.add(map)
        }
        return zones
    }

    override fun setLayout(): Int {
        return R.layout.act_packages
    }

    override fun setTopTitle(): String {
        return getString(R.string.Packages)
    }

    // The three helpers must exist before loadData, which dereferences them with !!.
    override fun init() {
        pagerBean = PagerBean(this, rv_porfolios)
        apiAction = ApiActionImpl(this)
        cityOrCountryUtil = CityOrCountryUtil(this, cl_country, cl_city)
//接收上一页传递的数据
        if (bundle != null && bundle!!.getString("id")!=null){
               merchant_id = bundle!!.getString("id", "")
        }
        loadAagin()
        initTitle()
        // The adapter must be attached before loadData, because the result handler passes it to
        // pagerBean.
        initRv();
        loadData()
    }
    private fun initRv() {
    PackagesAdapter = PackagesAdapter(this,R.layout.item_home_goods, PackagesBeanLists)
        rv_porfolios!!.adapter = PackagesAdapter
        rv_porfolios!!.layoutManager = LinearLayoutManager(this)
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_normal)
        rv_porfolios!!.addItemDecoration(
            FullLLRVDecoration(
                spacing,
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        )
        // Reads the id from the adapter's data at the tapped position and hands it to
        // PackageDetailActivity under the key "id".
        PackagesAdapter!!.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, v: View?) {
                val bundle1 = Bundle()
                bundle1.putString("id", PackagesAdapter!!.datas[position].id)
                openActivity(PackageDetailActivity::class.java,bundle1)

            }
        })
        pull_layout.setRefreshListener(this)
    }
    private fun initTitle() {
        val toolbar = activity_main_toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_search -> Toast.makeText(this, "Search !", Toast.LENGTH_SHORT).show()
                R.id.action_message -> Toast.makeText(this, "Message !", Toast.LENGTH_SHORT).show()
            }
            true
        }
        toolbar.setNavigationOnClickListener { finish() }
    }

    // One request can produce several tagged onSuccess calls; each one, like onError and
    // onFailure, closes the dialog and stops both refresh and load-more indicators.
    override fun loadData() {
        onDialogStart()
        // The page number comes from pagerBean, so refesh or load-more must adjust it before this
        // call.
        apiAction!!.packageList(BaseApplication.user_id,order,cat_id,country, city, keyword, merchant_id,pagerBean!!.page.toString()+"").setiRequestListener(object: RequestBean.IRequestListener<Any>{
            override fun onSuccess(Tag: String, data: Any) {
                if ("List" == Tag) {
                    // These casts are unchecked; a payload of another shape under the same tag
                    // fails with ClassCastException.
                    val packagesPagerBean = data as TypeListBean<PackageBean>
                    initViewData(packagesPagerBean)
                }
                if ("category" == Tag) {
                    val categoryBeans = data as List<CategoryBean>
                    initWindow(categoryBeans)
                }

                if ("city_list" == Tag) {
                    val city = data as List<*>
                    cityOrCountryUtil?.initCityData(city as ArrayList<*>)
                }
                if ("country_list" == Tag) {
                    val country = data as List<*>
                    cityOrCountryUtil?.initCountryData(country as ArrayList<*>)
                }
                onDialogEnd()
                pull_layout.finishRefresh()
                pull_layout.finishLoadMore()
            }

            override fun onError(message: String) {
                showToast(this@PackagesActivity, message)
                onDialogEnd()
                pull_layout.finishRefresh()
                pull_layout.finishLoadMore()
            }

            override fun onFailure(code: Int, message: String) {
                showToast(this@PackagesActivity, message)
                onDialogEnd()
                pull_layout.finishRefresh()
                pull_layout.finishLoadMore()
            }

        })
    }
    private fun initViewData(listBean: TypeListBean<PackageBean>) {
        // total_page is taken from the response's last_page before the rows are merged.
        pagerBean!!.total_page = listBean.last_page
        val loadRVData: Boolean = pagerBean!!.loadRVData(PackagesBeanLists, listBean.data, PackagesAdapter)
        // The result of loadRVData is passed on to set the pull layout's state.
        pagerBean!!.PulllayoutStatus(pull_layout, loadRVData)
    }
    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    // Runs each time category data arrives: clears and refills catoryMaps, then replaces
    // catoryWindows, so the window always shows the latest categories.
    private fun initWindow(categoryBeanList:List<CategoryBean>){
        var i = 0
        val zones = categoryBeanList.size
        catoryMaps.clear()
        while (i < zones) {
            val map: MutableMap<String, String> = HashMap()
            map["name"] = categoryBeanList[i].sub_category_name
            map["id"] = categoryBeanList[i].sub_category_id
            map["icon"] = "https://www.wedding-app.example/" + categoryBeanList[i].app_ico
            catoryMaps.add(map)
            i++
        }
        // Until this runs, catoryWindows is null and the category button does nothing because of
        // the ?. call.
        catoryWindows = TuanListWindow_hx(this, catoryMaps, BaseApplication.screenWidth,BaseApplication.screenHeight/3,true)
        catoryWindows!!.setOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListner{
            override fun onItemClickListner(view: View?, position: Int) {
                // Choosing a category sets cat_id, shows its name, calls refesh and reloads.
                cat_id = catoryMaps[position]["id"]
                textView.text = catoryMaps[position]["name"]
                pagerBean!!.refesh()
                loadData()
            }

        })
    }


    // Each filter branch follows the same order: store the chosen id, update its label, call
    // pagerBean.refesh, then loadData.
    @OnClick(R.id.iv_all_category, R.id.iv_sort_by, R.id.cl_country, R.id.cl_city)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_all_category -> catoryWindows?.showAsDropDown(view)
            R.id.iv_sort_by -> {
                // A new sort window is created on every tap, built from getDefultList.
                val tuanListWindow = TuanListWindow_hx(
                    this,
                    getDefultList(),
                    BaseApplication.screenWidth,  BaseApplication.screenHeight/3
                )
                tuanListWindow.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner{
                    override fun onItemClickListner(view: View?, position: Int) {
                        // The chosen id becomes order, which loadData sends as the sort parameter.
                        order =  getDefultList()[position]["id"]
                        textView2.text = getDefultList()[position]["name"]
                        pagerBean!!.refesh()
                        loadData()
                    }
                })
                tuanListWindow.showAsDropDown(view)


            }
            R.id.cl_country -> cityOrCountryUtil?.showCountry(object : BaseRecyclerAdapter.OnItemClickListner{
                override fun onItemClickListner(view: View?, position: Int) {
                    // Reads the picked entry from the helper's countryMaps; if the map or entry is
                    // missing, country becomes null.
                    country = cityOrCountryUtil?.countryMaps?.get(position)?.get("id")
                    tv_country.text = cityOrCountryUtil?.countryMaps?.get(position)?.get("name")
                    pagerBean!!.refesh()
                    loadData()
                }
            })
            R.id.cl_city ->cityOrCountryUtil?.showCity(object : BaseRecyclerAdapter.OnItemClickListner{
                override fun onItemClickListner(view: View?, position: Int) {
                    // Same as the country branch, using cityMaps and the city label.
                    city = cityOrCountryUtil?.cityMaps?.get(position)?.get("id")
                    tv_city.text = cityOrCountryUtil?.cityMaps?.get(position)?.get("name")
                    pagerBean!!.refesh()
                    loadData()
                }
            })
        }
    }
    // Pull-to-refresh uses the same refesh-then-load order as a filter change.
    override fun refresh() {
        pagerBean!!.refesh()
        loadData()
    }

    override fun loadMore() {
        // When canLoadMore is false no request is made, so finishLoadMore is called here to stop
        // the indicator.
        if (pagerBean!!.canLoadMore()) loadData() else pull_layout.finishLoadMore()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
