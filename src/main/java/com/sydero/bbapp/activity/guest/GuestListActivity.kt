/*
 * Shows a paged, filterable guest list with bride and groom totals, and lets the user search,
 * filter, edit, add and delete guests. init builds the pager and the list, then calls loadData.
 * loadData sends the current filter fields and page number, and its listener routes each response
 * by tag: list rows, totals or event types. Every filter change, deletion or returning edit calls
 * pagerBean.refesh() and then loadData(). The three drop-down windows are created on first click
 * and reused after that.
 */
package com.sydero.bbapp.activity.guest

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.utils.DialogUtil
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.guest.adapter.GuestListAdapter
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.bean.GuestTotalsBean
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.TagLayoutListBean
import com.sydero.bbapp.myinterface.onDataChangeListener
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.NormalLLRVDecoration

import kotlinx.android.synthetic.main.act_guest_list.*

class GuestListActivity : BaseActivity() {


    // Drop-down windows are created lazily on first click. Each keeps its item listener for the
    // life of the activity.
    private var guestTypeWindow: TuanListWindow_hx? = null
    private var eventTypeWindow: TuanListWindow_hx? = null
    private var searchTypeWindow: TuanListWindow_hx? = null
    // Together with guestType, type_id, keyword and keyword_type, this is sent as a request filter
    // on every loadData call. An empty string is the starting value.
    private var cate_id: String? = ""
    private var guestType: String? = ""
    private var type_id: String? = ""
    private var keyword: String? = ""
    // Holds the "id" value from setSearchEventList, so it is always one of "email", "contact" or
    // "name".
    private var keyword_type = "name" //搜索类型默认姓名
    private lateinit var pagerBean: PagerBean
    // Holds name/id maps for the event-type drop-down. It is filled from the first "type_list"
    // response only.
    var typeEventLists = ArrayList<Map<String, String>>()

    companion object {
        // Lives in the companion object, so it is shared by all instances. Each "type_list"
        // response replaces it, even when typeEventLists is already filled.
        var typeEventList: List<TagLayoutListBean> = ArrayList()
    }

    override fun init() {
        // The pager is bound to rv_list and must exist before initRV and loadData, because both
        // read it.
        pagerBean = PagerBean(this, findViewById(R.id.rv_list))
        loadAagin()
        initRV()
        loadData()
    }

    // Sets up the adapter with an empty list and attaches load-more, row actions, and the search
    // box listeners.
    private fun initRV() {
        val datas = ArrayList<GuestInfoBean>()
        rv_list.layoutManager = LinearLayoutManager(this)
        val adapter = GuestListAdapter(this, datas)
        rv_list.adapter = adapter
        adapter.setLoadMore(rv_list)
        rv_list.addItemDecoration(NormalLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(
                ContextCompat.getColor(this, R.color.Bg_gray))))
        adapter.loadingMore = object : PullRecyclerBaseAdapter.OnLoadingMore {
            override fun onLoadMore() {
                // Scrolling to the end requests the next page only while pagerBean.canLoadMore()
                // is true, which stops extra requests after the last page.
                if (pagerBean.canLoadMore()) {
                    loadData()
                }
            }
        }

        adapter.onDataChangeListener = object : onDataChangeListener {
            override fun dataChange() {
            }

            // num is used as an index into the adapter's current data. The row found there is sent
            // to EditGuestActivity under the key "bean" and opened for a result, so
            // onActivityResult can reload.
            override fun Updata(num: Int, rec_id: String?, goods_id: String?) {
                val datas = (rv_list.adapter as GuestListAdapter).getDatas()
                val bean = datas[num] as GuestInfoBean
                val bundle = Bundle()
                bundle.putSerializable("bean", bean)
                openActivityForResult(EditGuestActivity::class.java, bundle)
            }

            // The id reaches deleteGuest only through the dialog's click listener. If s is null,
            // the click does nothing.
            override fun removeData(s: String?) {
                DialogUtil.getInstance().ShowDeleteDialog(this@GuestListActivity, "Tips", getString(R.string.is_delete_this),
                        DialogInterface.OnClickListener { dialog, which ->
                            s?.run { deleteGuest(this) }
                        })
            }

        }


        //输入框输入变化

        et_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // The clear icon stays visible only while the box has text. INVISIBLE keeps its layout
            // space.
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    img_delete.visibility = View.INVISIBLE
                } else {
                    img_delete.visibility = View.VISIBLE
                }
            }
        })

        //输入框获得焦点，收起

        et_search.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> if (hasFocus) app_bar.setExpanded(false, true) }

        //搜索

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed input becomes the keyword. Returning true consumes the search action,
                // and other IME actions return false and pass through.
                keyword = et_search.text.toString().trim()
                pagerBean.refesh()
                loadData()
                return@setOnEditorActionListener true
            }
            false
        }

    }

    // onDialogStart is paired with exactly one onDialogEnd in each callback path, including errors
    // and failures.
    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this@GuestListActivity)
                .guestList(BaseApplication.user_id, cate_id, guestType, type_id, keyword, keyword_type, pagerBean.page.toString() + "")
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(tag: String?, data: Any?) {
                        // The handler serves three response tags. Each tag does its own cast, so
                        // data must match the type that tag expects.
                        if (tag == "guest_list") {
                            val bean = data as JsonListBean<GuestInfoBean>
                            // last_page from the response is stored as the pager's total page
                            // count, which canLoadMore consults for later pages.
                            pagerBean.total_page = (bean.last_page)
                            val adapter = rv_list.adapter as GuestListAdapter
                            // In load-more mode the new page is appended. Otherwise the whole list
                            // is replaced, for example after a filter change.
                            if (pagerBean.isLoadMore) {
                                adapter.addDatas(bean.data)
                            } else {
                                adapter.updatalist(bean.data)
                            }
                        }
                        if (tag == "statistics") {
                            val bean = data as GuestTotalsBean
                            initTotals(bean)
                        }
                        if (tag == "type_list") {
                            typeEventList = data as List<TagLayoutListBean>
                            initTypeEvents(typeEventList)
                        }
                        onDialogEnd()
                    }

                    override fun onError(message: String?) {
                        onDialogEnd()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        onDialogEnd()
                    }
                })
    }

    // Turns each TagLayoutListBean into a map with "name" = title and "id" = id, which is the
    // shape the drop-down reads. It is skipped once the list has entries, so later responses do
    // not add duplicates.
    private fun initTypeEvents(typeLists: List<TagLayoutListBean>) {
        if (typeEventLists.isEmpty()) {
            for (i in 0 until typeLists.size) {
                val map: MutableMap<String, String> = HashMap()
                map.put("name",typeLists[i].title)
                map.put("id",typeLists[i].id)
                typeEventLists.add(map)
            }
        }
    }

    private fun initTotals(guestTotalsBean: GuestTotalsBean) {
        tv_totalNum.setText(guestTotalsBean.guest_total)
        tv_noAttend_hint.setText(guestTotalsBean.not_attend + "  with not attending")
        tv_brides_total_num.setText("Brides Total " + guestTotalsBean.brides_total)
        tv_grooms_total_num.setText("Grooms Total " + guestTotalsBean.groom_total)
        // Categories map by position to four fixed rows: own, mother, classmate, sister. Entries
        // past index 3 are ignored, and rows with no entry keep their current text. For example,
        // three entries fill own, mother and classmate, and the sister row is left as it was. Only
        // the third and fourth count views are made visible here.
        for (i in guestTotalsBean.brides_cate.indices) {
            if (i == 0) {
                tv_girls_own_hint.setText(guestTotalsBean.brides_cate[i].title)
                tv_girls_own.setText(guestTotalsBean.brides_cate[i].guest_count)
            }
            if (i == 1) {
                tv_girls_mother_hint.setText(guestTotalsBean.brides_cate[i].title)
                tv_girls_mother.setText(guestTotalsBean.brides_cate[i].guest_count)
            }
            if (i == 2) {
                tv_girls_classmate_hint.setText(guestTotalsBean.brides_cate[i].title);
                tv_girls_classmate.setText(guestTotalsBean.brides_cate[i].guest_count)
                tv_girls_classmate.setVisibility(View.VISIBLE)
            }
            if (i == 3) {
                tv_girls_sister_hint.setText(guestTotalsBean.brides_cate[i].title)
                tv_girls_sister.setText(guestTotalsBean.brides_cate[i].guest_count)
                tv_girls_sister.setVisibility(View.VISIBLE)
            }
        }
        // Uses the same position-to-row mapping as the brides loop, applied to the groom rows.
        for (i in guestTotalsBean.groom_cate.indices) {
            if (i == 0) {
                tv_grooms_own_hint.setText(guestTotalsBean.groom_cate[i].title)
                tv_grooms_own.setText(guestTotalsBean.groom_cate[i].guest_count)
            }
            if (i == 1) {
                tv_grooms_mother_hint.setText(guestTotalsBean.groom_cate[i].title)
                tv_grooms_mother.setText(guestTotalsBean.groom_cate[i].guest_count)
            }
            if (i == 2) {
                tv_grooms_classmate_hint.setText(guestTotalsBean.groom_cate[i].title);
                tv_grooms_classmate.setText(guestTotalsBean.groom_cate[i].guest_count)
                tv_grooms_classmate.setVisibility(View.VISIBLE)
            }
            if (i == 3) {
                tv_grooms_sister_hint.setText(guestTotalsBean.groom_cate[i].title)
                tv_grooms_sister.setText(guestTotalsBean.groom_cate[i].guest_count)
                tv_grooms_sister.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_guest_list
    }

    override fun setTopTitle(): String {
        return "Guest List"
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    fun manageRelations(v: View) {
        openActivity(GuestManagerActivity::class.java)
    }

    fun addGuest(v: View) {
        openActivityForResult(AddGuestActivity::class.java, Bundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloading depends on resultCode, not requestCode. Only
        // AppConfig.RequestCode_UpdataGuestInfo returned from the edit or add screens triggers it.
        if (resultCode == AppConfig.RequestCode_UpdataGuestInfo) {
            pagerBean.refesh()
            loadData()
        }
    }

    fun brideMore(v: View) {
        val bundle = Bundle()
        // "1" is the same id that getDefultList gives the brides' option.
        bundle.putString("type", "1")
        bundle.putString("name", "Brides’ guest")
        openActivity(GuestManagerActivity::class.java, bundle)
    }

    fun groomsMore(v: View) {
        val bundle = Bundle()
        // "2" is the same id that getDefultList gives the groom option.
        bundle.putString("type", "2")
        bundle.putString("name", "Groom’ guest")
        openActivity(GuestManagerActivity::class.java, bundle)
    }

    //所有访客类型点击
    fun guestTypeClick(v: View) {
        if (guestTypeWindow == null) {
            // The window takes the clicked view's width.
            guestTypeWindow = TuanListWindow_hx(this, getDefultList(), v.width, 0, false)
            guestTypeWindow?.apply {
                setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(v: View?, pos: Int) {
                        // getDefultList() rebuilds the same fixed order on each call, so pos
                        // matches the shown rows. For example, pos 1 gives "Brides’ guest" and
                        // guestType "1", and pos 0 gives "" for all guests.
                        textView.text = getDefultList()[pos]["name"]
                        val id = getDefultList()[pos]["id"]
                        guestType = id.toString()
                        pagerBean.refesh()
                        loadData()
                    }
                })
            }
        }
        guestTypeWindow?.showAsDropDown(v)
    }

    //活动类型点击
    fun typeEvent(v:View){
        if (eventTypeWindow == null) {
            // This window spans the screen width and a third of the screen height. It is built
            // from typeEventLists, which is filled by the "type_list" response.
            eventTypeWindow = TuanListWindow_hx(this, typeEventLists,
                    BaseApplication.screenWidth, BaseApplication.screenHeight / 3, false)
            eventTypeWindow?.apply {
                setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(v: View?, pos: Int) {
                        textView2.text = typeEventLists[pos]["name"]
                        val id = typeEventLists[pos]["id"]
                        // Every map built by initTypeEvents has an "id" key.
                        type_id = id!!
                        pagerBean.refesh()
                        loadData()
                    }
                })
            }
        }
        eventTypeWindow?.showAsDropDown(v)
    }

    //搜索点击
    fun searchTypeClick(v: View) {
        if (searchTypeWindow == null) {
            searchTypeWindow = TuanListWindow_hx(this, setSearchEventList(), v.width, 0, false)
            searchTypeWindow?.apply {
                setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                    // Picking a search type only sets keyword_type and does not reload. It applies
                    // on the next search, clear or filter change.
                    override fun onItemClickListner(v: View?, pos: Int) {
                        tv_search_type.text = setSearchEventList()[pos]["name"]
                        val id = setSearchEventList()[pos]["id"]
                        keyword_type = id.toString()

                    }
                })
            }
        }
        searchTypeWindow?.showAsDropDown(v)
    }

    fun etDelete(v: View) {
        // Clearing the text also fires afterTextChanged, which hides img_delete. The list then
        // reloads with an empty keyword.
        et_search.setText("")
        keyword = ""
        pagerBean.refesh()
        loadData()
    }

    // Returns a fresh list on each call, with parallel arrays zipped into name/id maps.
    fun getDefultList(): MutableList<MutableMap<String, String>> {
        var defultList = ArrayList<MutableMap<String, String>>()
        val guestTypeLists = arrayOf("All Guests", "Brides’ guest", "Groom’ guest")
        val guestTypeCate_ids = arrayOf("", "1", "2")
        for (i in guestTypeLists.indices) {
            val map1: MutableMap<String, String> = HashMap()
            map1.put("name", guestTypeLists[i])
            map1.put("id", guestTypeCate_ids[i])
            defultList.add(map1)
        }
        return defultList
    }

    fun setSearchEventList(): MutableList<MutableMap<String, String>> {
        var defultList = ArrayList<MutableMap<String, String>>()
        // The ids line up with the accepted keyword_type values, including its default "name".
        val guestTypeLists = arrayOf("Email", "Contact", "Name")
        val guestTypeCate_ids = arrayOf("email", "contact", "name")
        for (i in guestTypeLists.indices) {
            val map1: MutableMap<String, String> = HashMap()
            map1.put("name", guestTypeLists[i])
            map1.put("id", guestTypeCate_ids[i])
            defultList.add(map1)
        }
        return defultList
    }

    // Runs only after the user confirms in the delete dialog from removeData.
    fun deleteGuest(id: String) {
        onDialogStart()
        // On success, the list reloads from the first page. loadData() opens its own
        // dialog before this one ends.
        ApiActionImpl(this@GuestListActivity)
                .guestDel(BaseApplication.user_id, id)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    // onDialogEnd runs after loadData has started the reload.
                    override fun onSuccess(tag: String?, data: Any?) {
                        pagerBean.refesh()
                        loadData()
                        onDialogEnd()
                    }

                    // On error or failure, the dialog closes and the server message is shown as a
                    // toast, and the list is not reloaded.
                    override fun onError(message: String?) {
                        onDialogEnd()
                        showToast(message)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        onDialogEnd()
                        showToast(message)
                    }
                })
    }
}
