/*
 * Turns lists of CountryBean into id/name/selected maps and builds two drop-down list windows from
 * them, one for countries and one for cities. The init methods must run before showCountry or
 * showCity, because a show call returns without doing anything until its window exists. Each
 * window sends item clicks through a fixed inner listener to whichever caller listener the latest
 * show call stored.
 */
package com.sydero.bbapp.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.sydero.bbapp.bean.CountryBean

class CityOrCountryUtil(context: Activity, country: ViewGroup, city: ViewGroup) {
    var mContext: Activity
    var countryMaps: ArrayList<Map<String, String>>
    var cityMaps: ArrayList<Map<String, String>>
    var country: ViewGroup
    var city: ViewGroup
    private var countryWindows: TuanListWindow_hx? = null
    private var cityWindows: TuanListWindow_hx? = null
    //国家 选择地址监听器
    var onCountryClickListener: BaseRecyclerAdapter.OnItemClickListner? = null
    //城市 选择监听器
    var onCityClickListener: BaseRecyclerAdapter.OnItemClickListner? = null

    init {
        countryMaps = ArrayList()
        cityMaps = ArrayList()
        mContext = context
        this.country = country
        this.city = city
    }

    /**
     * 初始化 国家数据
     * @param maps
     */
    fun initCountryData(maps: List<*>) {
        // Country data loads only once: a non-empty countryMaps makes later calls return early. An
        // empty input list still builds an empty window, so a later call can load data and rebuild
        // it.
        if (countryMaps!!.size > 0) {
            return
        }
        val size = maps!!.size
        for (i in 0 until size) {
            val map = HashMap<String, String>()
            // Every element must be a CountryBean or the cast throws ClassCastException.
            val bean = maps[i] as CountryBean
            map["id"] = bean.id
            map["name"] = bean.name
            map["selected"] = bean.selected
            countryMaps!!.add(map)
        }

        initCountryPopWindows()


    }

    /**
     * 初始化 城市数据
     * @param maps
     */
    fun initCityData(maps: List<*>) {

        // Same load-once rule as for countries: a non-empty cityMaps, including one set through
        // setCitysMaps, makes this return early.
        if (cityMaps!!.size > 0) {
            return
        }

        val size = maps!!.size
        for (i in 0 until size) {
            val map = HashMap<String, String>()
            val bean = maps[i] as CountryBean
            map["id"] = bean.id
            map["name"] = bean.name
            map["selected"] = bean.selected
            cityMaps!!.add(map)
        }

        initCityPopWindows()
    }

    /**
     * This replaces cityMaps and does not rebuild any window.
     */
    fun setCitysMaps(maps: ArrayList<Map<String, String>>) {
        // A non-empty replacement also makes later initCityData calls return early.
        cityMaps = maps
    }

    /**
     * 创建 popwindows 并绑定数据
     */
    fun initCountryPopWindows() {

        // The window is full screen width and a third of screen height by integer division, e.g. a
        // height of 1920 gives 640.
        countryWindows = TuanListWindow_hx(mContext, countryMaps, BaseApplication.screenWidth, BaseApplication.screenHeight / 3)
        if (null != countryWindows) {
            countryWindows!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                override fun onItemClickListner(view: View, pos: Int) {
                    // onCountryClickListener is read at click time, so the handler stored by the
                    // latest showCountry is called; if none is stored, the click is dropped.
                    onCountryClickListener?.onItemClickListner(view, pos)
                }
            })

        }
    }


    /**
     * 创建 popwindows 并绑定数据
     */
    fun initCityPopWindows() {

        cityWindows = TuanListWindow_hx(mContext, cityMaps, BaseApplication.screenWidth, BaseApplication.screenHeight / 3)
        if (cityWindows != null) {
            cityWindows!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                override fun onItemClickListner(view: View, pos: Int) {
                    onCityClickListener?.onItemClickListner(view, pos)
                }
            })
        }
    }

    fun showCountry(onItemClickListener: BaseRecyclerAdapter.OnItemClickListner) {
        if (null == countryWindows) {
            return
        }
        // The handler is stored before the window opens and stays stored after it closes.
        onCountryClickListener = onItemClickListener
        // The list drops down below the country view given to the constructor.
        countryWindows?.showAsDropDown(country)
    }

    fun showCity(onItemClickListener: BaseRecyclerAdapter.OnItemClickListner) {
        if (null == cityWindows) {
            return
        }

        onCityClickListener = onItemClickListener
        cityWindows?.showAsDropDown(city)

    }

}
