/*
 * Shows a list of seating tables and a two-column summary grid, and fills both from one tableMode
 * request whose listener tells the payloads apart by tag. The search text, sort field and the two
 * sort directions are held in fields and sent with every reload. Tapping a header flips a Boolean
 * tag stored on its arrow image view, sets the direction to match, and reloads. Row clicks open
 * the edit or guest-list screens for a result, or confirm a delete that reloads on success.
 * initView must install the adapters before loadData runs, because the success callback casts
 * them.
 */
package com.sydero.bbapp.activity.seating

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.DialogUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.seating.adapter.SeatTotalInfoAdapter
import com.sydero.bbapp.activity.seating.adapter.SeatingTableAdapter
import com.sydero.bbapp.bean.TableBean
import com.sydero.bbapp.bean.TypeBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.NormalLLRVDecoration
import kotlinx.android.synthetic.main.act_seating_list.*

class SeatingListActivity : BaseActivity() {
    // Query state sent with every loadData call; onActivityResult resets all four fields to these
    // same starting values.
    private var guest_name = ""
    // guestTypeClick sets this to "table_name" and typeEvent sets it to "seats", and both write
    // the shared sort direction from their own arrow's tag. So tapping category (asc) and then
    // seats gives seats asc, while the category arrow keeps showing up.
    private var sort_info = "table_name"
    private var sort="desc"
    // This is toggled only by specialDiet and is sent alongside sort_info and sort, not in place
    // of them.
    private var special_sort="desc"
    override fun setTopTitle(): String {
        return getString(R.string.seatinglist)
    }

    // initView runs before loadData so that rv_list and rv_total_guest already have the adapters
    // that the success callback casts to.
    override fun init() {
        loadAagin()
        initView()
        loadData()
    }

    // One listener serves both payloads and checks the tag on each onSuccess call. A tag other
    // than "list" or "statistics" changes no data but still calls onDialogEnd.
    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this).tableMode(BaseApplication.user_id,guest_name,sort_info,sort,special_sort)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(tag: String?, data: Any?) {
                    if("list" == tag){
                        // The unchecked cast assumes the "list" payload holds TableBean items and
                        // that rv_list still has the SeatingTableAdapter from initView.
                        var adapter=findViewById<RecyclerView>(R.id.rv_list).adapter as SeatingTableAdapter
                        adapter.updatalist(data as MutableList<TableBean>)
                    }
                    if("statistics" == tag){
                        var adapter=findViewById<RecyclerView>(R.id.rv_total_guest).adapter as SeatTotalInfoAdapter
                        adapter.updatalist(data as MutableList<TypeBean>)
                    }
                    onDialogEnd()
                }

                override fun onError(message: String?) {
                    onDialogEnd()
                    showToast(message)
                }

                override fun onFailure(code: Int, message: String?) {
                    showToast(message)
                    onDialogEnd()
                }
            })
    }

    private fun initView() {
        // Each arrow's tag holds its direction state. true means the icon points down, the value
        // is "desc", and the next tap switches to "asc". This matches the "desc" field defaults.
        iv_Category_arrow.setTag(true)
        iv_open_arrow.setTag(true)
        iv_Defaultsort_arrow.setTag(true)
        // Starts empty and is replaced through updatalist when the "list" payload arrives.
        var inList_data = ArrayList<TableBean>()
        var adapter = SeatingTableAdapter(this, inList_data)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
        rv_list.addItemDecoration(
            NormalLLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        )
        // The listener receives the row position and the clicked child view, and the branch is
        // chosen by the child's id. The edit and detail branches both launch with
        // RequestCode_UpdataInfo.
        adapter.itemClickListener = object : ItemClickListener {
            override fun clickItem(i: Int, view: View) {
                when (view.id) {
                    R.id.tv_edit -> {
                        var bundle = Bundle()
                        bundle.putString("id", adapter.datas[i].id)
                        openActivityForResult(AddTableActivity::class.java,bundle,AppConfig.RequestCode_UpdataInfo)
                    }R.id.detailed_info -> {
                    var bundle = Bundle()
                    bundle.putString("id", adapter.datas[i].id)
                    bundle.putString("name", adapter.datas[i].table_name)
                    openActivityForResult(TableGuestListActivity::class.java,bundle,AppConfig.RequestCode_UpdataInfo)
                }
                    R.id.iv_delete -> {
                        // adapter.datas[i] is read when the dialog is confirmed, not when the row
                        // is tapped. A row with a null id is skipped without a request.
                        DialogUtil.getInstance().ShowDeleteDialog(this@SeatingListActivity,"Tips",getString(R.string.is_delete_this),DialogInterface.OnClickListener { _, _ ->
                            if (adapter.datas[i].id != null) {
                                deleteGuest(adapter.datas[i].id!!)
                            }
                        })
                    }
                }
            }
        }
        var inList_type = ArrayList<TypeBean>()
        var adapter_total = SeatTotalInfoAdapter(this, inList_type)
        // Two columns, so the summary items appear in pairs.
        rv_total_guest.layoutManager = GridLayoutManager(this, 2)
        rv_total_guest.adapter = adapter_total
        // Typing only shows or hides the clear icon. A search runs on the IME search action or on
        // etDelete.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    img_delete.visibility = View.INVISIBLE
                } else {
                    img_delete.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Collapses the app bar with animation when the field gains focus, so the list keeps more
        // room while the user types.
        et_search.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                if (p1) {
                    app_bar.setExpanded(false, true);
                }
            }
        }
        // Returning true consumes the search action. Any other action returns false so default
        // handling still runs.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 按下键盘的搜索时候执行操作
                    guest_name = et_search.text.toString().trim()
                    loadData()
                    return true
                }
                return false
            }
        })
    }

    override fun setLayout(): Int {
        return R.layout.act_seating_list
    }
    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }
    // Opens AddTableActivity with an empty bundle, meaning no "id" key, and uses the same request
    // code as the edit branch.
    fun addTable(view: View){
        var bundle = Bundle()
        openActivityForResult(AddTableActivity::class.java, bundle,AppConfig.RequestCode_UpdataInfo)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This checks resultCode rather than requestCode. On a match, all filters return to their
        // initial values before reloading, and the arrows and search text return to match.
        if (resultCode == AppConfig.RequestCode_UpdataGuestInfo) {
            // Clearing the text fires afterTextChanged, which hides img_delete. The child screen
            // must finish with RequestCode_UpdataGuestInfo as its result code for this reset to
            // run.
            et_search.setText("")
            iv_Category_arrow.setTag(true)
            iv_Category_arrow.setImageResource(R.mipmap.arrowdown2x)
            iv_open_arrow.setTag(true)
            iv_open_arrow.setImageResource(R.mipmap.arrowdown2x)
            iv_Defaultsort_arrow.setTag(true)
            iv_Defaultsort_arrow.setImageResource(R.mipmap.arrowdown2x)
            guest_name = ""
            sort_info = "table_name"
            sort = "desc"
            special_sort = "desc"
            loadData()
        }
    }

    // The first tap turns the tag from true to false, shows the up arrow and sends "asc". The
    // second tap goes back to the down arrow and "desc".
    fun guestTypeClick(view: View) {
        sort_info="table_name"
        if (iv_Category_arrow.getTag() == true) {
            iv_Category_arrow.setTag(false)
            iv_Category_arrow.setImageResource(R.mipmap.arrowup2x)
            sort="asc"
        } else {
            iv_Category_arrow.setTag(true)
            iv_Category_arrow.setImageResource(R.mipmap.arrowdown2x)
            sort="desc"
        }
        loadData()
    }

    // This works like guestTypeClick but sorts by "seats" and uses iv_open_arrow's tag for the
    // direction.
    fun typeEvent(view: View) {
        sort_info="seats"
        if (iv_open_arrow.getTag() == true) {
            iv_open_arrow.setTag(false)
            iv_open_arrow.setImageResource(R.mipmap.arrowup2x)
            sort="asc"
        } else {
            iv_open_arrow.setTag(true)
            iv_open_arrow.setImageResource(R.mipmap.arrowdown2x)
            sort="desc"
        }
        loadData()
    }

    // Leaves sort_info and sort as they are, so the current field ordering is kept while
    // special_sort flips.
    fun specialDiet(view: View) {
        if (iv_Defaultsort_arrow.getTag() == true) {
            iv_Defaultsort_arrow.setTag(false)
            iv_Defaultsort_arrow.setImageResource(R.mipmap.arrowup2x)
            special_sort="asc"
        } else {
            iv_Defaultsort_arrow.setTag(true)
            iv_Defaultsort_arrow.setImageResource(R.mipmap.arrowdown2x)
            special_sort="desc"
        }
        loadData()
    }
    // Clears the saved search and reloads right away, without waiting for the IME search action.
    fun etDelete(v: View) {
        et_search.setText("")
        guest_name = ""
        loadData()
    }

    // Calls tableModeDel for the given id. On success it reloads the whole list through loadData
    // rather than removing the row locally. loadData starts before onDialogEnd runs here.
    fun deleteGuest(id:String) {
        onDialogStart()
        ApiActionImpl(this).tableModeDel(BaseApplication.user_id,id)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(tag: String?, data: Any?) {
                    loadData()
                    onDialogEnd()
                }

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
