/*
 * Shows a paged list of venue bookings and reloads it whenever a filter changes. Every request
 * goes through loadData, which sends the current filter fields and page number; its listener acts
 * on the returned code, filling the list for "list" and building the tag groups for "sort_list",
 * "type_list", "location_list" and "guest_list". Date picks, sort window choices, tag clicks and
 * reset each set a field, call pagerHelper.refesh() and then call loadData. pagerHelper is created
 * in init before the first load, because loadData reads its page.
 */
package com.sydero.bbapp.activity.venue

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseActivity.OnLoadingAgainClickListener
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean.IRequestListener
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.TagLayoutListBean
import com.sydero.bbapp.bean.WeddingBookBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.VenueBookDataPopWindow
import com.sydero.bbapp.weiget.calendar.CalendarView.CalendarViewListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.act_venue_booking.*

class VenueBookingListActivity :BaseActivity(), BaseRefreshListener {
    // Created on the first click of cl_Category and reused on later clicks.
    private var calendarPopwindow: VenueBookDataPopWindow? = null
    private lateinit var pagerHelper: PagerBean
    // Stays null until cl_Open is clicked after sortListMaps has entries, and is then built only
    // once.
    private var sortyWindows: TuanListWindow_hx? = null

    private var sort_list: List<TagLayoutListBean> = ArrayList()

    // These filter fields are sent with every request in this order; tv_reset clears the var ones.
    var location: String=""
    var chooseData: String=""
    var type: String = ""
    // minPrice and maxPrice are vals, so every request sends them unchanged and reset does not
    // touch them.
    val minPrice: String = ""
    val maxPrice: String = ""
    var guestNumber: String = ""

    // Holds the "id" of the chosen sortListMaps entry; both the sort window and the sort tag group
    // set it.
    var sortType: String = ""

    // Raw server entries keyed by "name" and "id". A tag's position equals its map's index,
    // because the tag list is built in the same order.
    var sortListMaps: List<Map<String, String>> = ArrayList()
    var guestListMaps: List<Map<String, String>> = ArrayList()

    override fun setTopTitle(): String {
        return getString(R.string.VenueBooking)
    }

    override fun init() {
        // Must run before loadData, which reads pagerHelper.page for the request.
        pagerHelper = PagerBean(this, rv_list)
        loadAagin()

        initRv()
        loadData()


    }

    private fun initRv() {

        // Starts with an empty list; loadData's "list" branch fills it.
        val adapter = VenueBookingListAdapter(
            context = this,
            layoutId = R.layout.item_venue_booking,
            datas = ArrayList()
        ).setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                val bundle = Bundle()
                // Reads the adapter's data at click time, so the position maps to the rows shown
                // after any reload; the item's id goes to the detail screen under the key "id".
                val tmpBean = rv_list.adapter as VenueBookingListAdapter
                tmpBean.datas[position].let {
                    bundle.putString("id", it.id)
                    openActivity(VenueBookDetailActivity::class.java, bundle)
                }


            }
        })
        rv_list.adapter = adapter
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(
            FullLLRVDecoration(
                gapSize = resources.getDimensionPixelSize(R.dimen.spacing_normal),
                drawable = ColorDrawable(
                    ContextCompat.getColor(
                        this, R.color.Bg_gray
                    )
                )
            )
        )
        pull_layout.setRefreshListener(this)
        // The activity handles all five clicks; onClick tells the views apart by identity.
        cl_Category.setOnClickListener(this)
        cl_open.setOnClickListener(this)
        cl_Defaultsort.setOnClickListener(this)
        tv_ok_btn.setOnClickListener(this)
        tv_reset.setOnClickListener(this)
        // Handles a date pick exactly as the popup calendar in onClick does, updating the label,
        // the filter and the list.
        filter_myCalendarView.setCalendarViewListener(object : CalendarViewListener {
            override fun clickData(year: String?, month: String) {
                if (!TextUtils.isEmpty(month)) {
                    textView.text = month
                    // Every "-" in month becomes "/", then "/" and the year are appended, so "a-b"
                    // with year "y" gives "a/b/y"; a null year appends the text "null".
                    chooseData = month.replace("-", "/") + "/" +year
                    pagerHelper.refesh()
                    loadData()
                }
            }
        })

    }

    override fun loadData() {
        // Each listener path below closes this dialog and stops both the refresh and the load-more
        // indicators.
        onDialogStart()
        ApiActionImpl(this)
            .weddingBookingList(
                location,
                chooseData,
                type,
                minPrice,
                maxPrice,
                guestNumber,
                sortType,
                pagerHelper.page.toString()

            )
            .setiRequestListener(object : IRequestListener<Any> {
                override fun onSuccess(code: String?, data: Any?) {
                    onDialogEnd()

                    pull_layout.finishLoadMore()
                    pull_layout.finishRefresh()
                    if (code == "list") {
                        val bean = data as JsonListBean<WeddingBookBean>
                        val tmpBean = rv_list.adapter as VenueBookingListAdapter
                        // Stores last_page so canLoadMore in loadMore can decide whether another
                        // page exists.
                        pagerHelper.total_page = bean.last_page
                        // A load-more page is appended. Otherwise the rows are replaced, and an
                        // empty result switches the layout to view 2 without replacing them.
                        if (pagerHelper.isLoadMore) {
                            tmpBean.getloadMorelist(bean.data)
                        } else {
                            if (bean.data.isNotEmpty()) {
                                tmpBean.updatalist(bean.data)
                                pull_layout.showView(0)
                            } else {

                                pull_layout.showView(2)
                            }

                        }
                    }

                    if (code == "sort_list") {
                        // The maps are kept so later clicks can look up "id" by position; only
                        // "name" becomes tag text.
                        sortListMaps = data as List<Map<String, String>>
                        val tagList = ArrayList<TagLayoutListBean>()


                        for (i in sortListMaps.indices) {
                            val named = TagLayoutListBean()
                            named.title = sortListMaps[i]["name"]
                            tagList.add(named)
                        }
                        initTagLayout(tagLayout_sort, tagList)

                    }
                    if (code == "type_list") {
                        // Type and location entries arrive as beans and are used as they are.
                        val typeList = data as List<TagLayoutListBean>
                        initTagLayout(tagLayout_eventType, typeList)


                    }
                    if (code == "location_list") {
                        val typeList = data as List<TagLayoutListBean>
                        initTagLayout(tagLayout_location, typeList)


                    }
                    if (code == "guest_list") {
                        guestListMaps = data as List<Map<String, String>>
                        val tagList = ArrayList<TagLayoutListBean>()


                        for (i in guestListMaps.indices) {
                            val named = TagLayoutListBean()
                            named.title = guestListMaps[i]["name"]
                            tagList.add(named)
                        }
                        initTagLayout(tagLayout_guestsNumber, tagList)

                    }

                }

                // Both failure paths do the same cleanup and show the given message as a toast.
                override fun onError(errorstr: String?) {
                    onDialogEnd()
                    pull_layout.finishLoadMore()
                    pull_layout.finishRefresh()
                    showToast(errorstr)
                }

                override fun onFailure(code: Int, message: String?) {
                    onDialogEnd()
                    pull_layout.finishLoadMore()
                    pull_layout.finishRefresh()
                    showToast(message)
                }

            })
    }

    override fun setLayout(): Int {

        return R.layout.act_venue_booking
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {

        return loadingAgainListener
    }

    override fun loadMore() {
        // When no further page exists, only the load-more indicator is stopped and no request is
        // sent.
        if (pagerHelper.canLoadMore()) {
            loadData()
        } else {
            pull_layout.finishLoadMore()
        }

    }

    override fun refresh() {
        // Refresh reloads the list with the current filters after calling refesh.
        pagerHelper.refesh()

        loadData()

    }

    override fun onClick(v: View?) {
        if (v == cl_Category) {
            if (calendarPopwindow == null) {
                calendarPopwindow = VenueBookDataPopWindow(this,object :CalendarViewListener{
                    override fun clickData(year: String?, month: String) {
                        if (!TextUtils.isEmpty(month)) {
                            textView.text = month
                            chooseData = month.replace("-", "/") + "/" +year
                            pagerHelper.refesh()
                            loadData()
                        }
                    }

                })
            }
            // The listener is attached when the window is built, so choices made through the popup
            // go straight to loadData.
            calendarPopwindow?.showAsDropDown(v)


        }
        if (v == cl_open) {
            // If the sort entries have not arrived yet, no window is built and the ?. call below
            // does nothing.
            if (sortyWindows == null && sortListMaps.isNotEmpty()) {
                // The window spans the full screen width and a third of its height. It is built
                // once, after the sort entries have arrived.
                sortyWindows = TuanListWindow_hx(
                    this,
                    sortListMaps,
                    BaseApplication.screenWidth,
                    BaseApplication.screenHeight / 3
                )
                sortyWindows?.setOnItemClickListener(object:BaseRecyclerAdapter.OnItemClickListner{
                    override fun onItemClickListner(view: View?, position: Int) {
                        // toString turns a missing "id" into the text "null", which is then sent
                        // as the sort type.
                        sortType =sortListMaps[position]["id"].toString()

                        tv_open.text = sortListMaps[position]["name"]
                        pagerHelper.refesh()
                        loadData()

                    }
                })

            }

            sortyWindows?.showAsDropDown(v)


        }
        if (v == cl_Defaultsort) {
            // Only opens or closes the filter drawer; filter values are applied when tags are
            // clicked.
            if (drawer_layout.isDrawerOpen(layout_srreening)) {
                drawer_layout.closeDrawer(layout_srreening)
            } else {
                drawer_layout.openDrawer(layout_srreening)
            }

        }
        // Behaves like cl_Defaultsort. Tag clicks have already reloaded the list, so this only
        // toggles the drawer.
        if (v == tv_ok_btn) {
            if (drawer_layout.isDrawerOpen(layout_srreening)) {
                drawer_layout.closeDrawer(layout_srreening)
            } else {
                drawer_layout.openDrawer(layout_srreening)
            }
        }
        if (v == tv_reset) {
            // Clears every var filter and resets both header labels, then reloads.
            location = ""; type = ""; guestNumber = ""; sortType = ""; chooseData = ""
            textView.setText(R.string.ares_date)
            tv_open.setText(R.string.ares_default_sort)
            resetTaglayout(tagLayout_sort, tagLayout_eventType, tagLayout_location, tagLayout_guestsNumber)
            pagerHelper.refesh()
            loadData()

        }
    }

    // Groups whose adapter is not set yet are skipped. The others have every bean unchecked and
    // are redrawn through notifyDataChanged.
    private fun resetTaglayout(vararg taglayout: TagFlowLayout) {
        taglayout.forEach {
            if (it.adapter == null) return@forEach
            for (i in 0 until it.adapter.count) (it.adapter.getItem(i) as TagLayoutListBean).isCheck = false
            it.adapter.notifyDataChanged()
        }
    }

    private fun initTagLayout(tagFlowLayout: TagFlowLayout, typeList: List<TagLayoutListBean>) {
        // Only the first list for each group is used. Later calls with new data change nothing,
        // because the adapter is already set.
        if (tagFlowLayout.adapter == null) {

            tagFlowLayout.adapter = object : TagAdapter<TagLayoutListBean>(typeList) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    gownsStyleBean: TagLayoutListBean
                ): View {
                    // Each tag is a fresh CheckedTextView inflated from item_gowns_type.
                    val tv = LayoutInflater.from(this@VenueBookingListActivity)
                        .inflate(R.layout.item_gowns_type, parent, false) as CheckedTextView
                    if (TextUtils.isEmpty(gownsStyleBean.title)) {
                        tv.text = gownsStyleBean.title
                    } else {
                        tv.text = gownsStyleBean.title
                    }

                    // The checked look comes from the bean's isCheck, so changing beans and then
                    // calling notifyDataChanged updates the view.
                    tv.isChecked = gownsStyleBean.isCheck

                    return tv

                }
            }


            // Lets at most one tag in the group be selected at a time.
            tagFlowLayout.maxSelectCount = 1
            tagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {

                    // only the clicked tag stays checked
                    for (i in 0 until typeList.size) {
                        typeList[i].isCheck = i == position
                    }
                    // a new filter reloads from the first page
                    pagerHelper.refesh()



                    // The parent is compared by identity to pick which filter the tag's title
                    // sets.
                    if (parent == tagLayout_eventType) {
                        type = typeList[position].title
                        loadData()

                    }
                    if (parent == tagLayout_location) {
                        location = typeList[position].title
                        loadData()

                    }
                    if (parent == tagLayout_sort) {
                        // Sort tags send the id from sortListMaps at the same position, not the
                        // tag title.
                        sortType = sortListMaps[position]["id"].toString()
                        loadData()

                    }
                    if (parent == tagLayout_guestsNumber) {
                        guestNumber = typeList[position].title
                        loadData()

                    }


                    // Returns true after handling the click.
                    return true
                }
            })

        }


    }
}
