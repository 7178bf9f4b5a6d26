/*
 * Shows a list of guest-relationship categories, filtered by a guest type, with pull-to-refresh,
 * and lets the user add, edit and delete categories through a popup. init reads an optional type
 * and label from the bundle, wires the adapter and popup callbacks, then loads the list. guestType
 * is shared state: the dropdown changes it and loadData sends it. Each successful save or delete
 * calls loadData again, which refills the adapter.
 */
package com.sydero.bbapp.activity.guest

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.utils.DialogUtil
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.guest.adapter.GuestManageAdapter
import com.sydero.bbapp.bean.GuestRelationshipBean
import com.sydero.bbapp.myinterface.onDataChangeListener
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout
import kotlinx.android.synthetic.main.act_guest_manage.*

class GuestManagerActivity : BaseActivity(), BaseRefreshListener {

    // One popup serves both adding and editing; which path it takes depends on whether an id was
    // set through setRelationshipID.
    var addRelationshipPopWindow: AddRelationshipPopWindow? = null
    private var guestTypeWindow: TuanListWindow_hx? = null
    // Filter passed to guestCateList. It stays empty unless the bundle supplies a type, and the
    // dropdown's first entry sets it back to empty.
    private var guestType = ""

    override fun setTopTitle(): String {
        return getString(R.string.manage_relationship)
    }

    override fun init() {
        addRelationshipPopWindow = AddRelationshipPopWindow(this)
        // Sets the window alpha back to fully opaque whenever the popup closes.
        addRelationshipPopWindow?.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1.0f
            window.attributes = lp
        }
        // The type and the label are only replaced when the bundle holds a "type" string.
        if (bundle != null && bundle.getString("type") != null) {
            guestType = bundle.getString("type")
            textView.text = bundle.getString("name")
        }
        loadAagin()
        initRv()
        // Must run after initRv, because its callbacks cast rv_list.adapter to GuestManageAdapter.
        loadData()
    }

    private fun initRv() {
        // The adapter starts empty and is filled later by updatalist in loadData.
        val guestTypes = arrayListOf<GuestRelationshipBean>()
        rv_list.layoutManager = LinearLayoutManager(this as Context)
        val manageAdapter = GuestManageAdapter(this, R.layout.item_guest_manage, guestTypes)
        rv_list.adapter = manageAdapter
        rv_list.addItemDecoration(
                FullLLRVDecoration(
                        resources.getDimensionPixelSize(R.dimen.spacing_normal),
                        ColorDrawable(ContextCompat.getColor(this as Context, R.color.Bg_gray))
                )
        )
        manageAdapter.clickListener = object : onDataChangeListener {
            // num indexes the adapter's datas. That row's id goes to the popup so that saving
            // edits this entry rather than creating a new one.
            override fun Updata(num: Int, sid: String?, title: String?) {
                (rv_list.adapter as GuestManageAdapter).apply {
                    val bean = datas[num] as GuestRelationshipBean
                    addRelationshipPopWindow?.setRelationshipID(bean.id)
                    addRelationshipPopWindow?.showUpdataDialog(rv_list, title, sid)
                }
            }

            override fun dataChange() {
            }

            // Deletion only happens after the confirm dialog's click, and only when rec_id is not
            // null.
            override fun removeData(rec_id: String?) {
                DialogUtil.getInstance().ShowDeleteDialog(this@GuestManagerActivity, "Tips", getString(R.string.is_delete_this), DialogInterface.OnClickListener { di, i ->

                    rec_id?.let {
                        deleteRelationship(it)
                    }

                })
            }

        }
        // submit creates an entry with an empty id and rejects an empty title. updata resaves an
        // existing id and has no empty-title check.
        addRelationshipPopWindow?.setSubmitClickListener(object : AddRelationshipPopWindow.SubmitClickListener {
            override fun updata(id: String, type: String, title: String) {
                addRelationship(id, type, title)
            }

            override fun submit(type: String, title: String) {
                if (title.isEmpty()) {
                    showToast("Please enter a name for the relationship.")
                    return
                }
                addRelationship("", type, title)
            }

        })
        // Paging is off, so loadMore is never expected to do anything.
        pull_layout.setCanLoadMore(false)
        pull_layout.setRefreshListener(this)
    }

    // On every outcome this closes the progress dialog and the refresh indicator. Only a "list"
    // flag replaces the adapter's rows; any other flag leaves the current rows in place.
    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this)
                .guestCateList(BaseApplication.user_id, guestType)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(flag: String?, data: Any?) {
                        if (flag == "list") {
                            val lists = data as List<GuestRelationshipBean>
                            (rv_list.adapter as GuestManageAdapter).updatalist(lists)
                        }
                        onDialogEnd()
                        pull_layout.finishRefresh()
                    }

                    override fun onError(msg: String?) {
                        onDialogEnd()
                        showToast(msg)
                        pull_layout.finishRefresh()
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onDialogEnd()
                        showToast(msg)
                        pull_layout.finishRefresh()
                    }
                })
    }

    override fun setLayout(): Int {
        return R.layout.act_guest_manage
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener = loadingAgainListener

    fun addRelationship(v: View) {
        addRelationshipPopWindow?.showAddDialog(v)
    }

    // An empty id creates an entry. On success the list reloads and the popup closes; on error the
    // popup stays open with its input.
    fun addRelationship(id: String, type: String, title: String) {
        onDialogStart()
        ApiActionImpl(this)
                .guestCateSave(BaseApplication.user_id, id, type, title)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(flag: String?, data: Any?) {
                        loadData()
                        addRelationshipPopWindow?.dismiss()
                        onDialogEnd()
                    }

                    override fun onError(msg: String?) {
                        onDialogEnd()
                        showToast(msg)
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onDialogEnd()
                        showToast(msg)
                    }
                })
    }

    // Reloads the list with the current guestType after the server confirms the delete.
    fun deleteRelationship(id: String) {
        onDialogStart()
        ApiActionImpl(this)
                .guestCateDel(BaseApplication.user_id, id)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(flag: String?, data: Any?) {
                        loadData()
                        onDialogEnd()
                    }

                    override fun onError(msg: String?) {
                        onDialogEnd()
                        showToast(msg)
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onDialogEnd()
                        showToast(msg)
                    }
                })
    }

    // Pull-to-refresh reloads using whatever guestType is currently selected.
    override fun refresh() {
        loadData()
    }

    override fun loadMore() {
    }

    // The dropdown is built once, on first tap, with the anchor view's width. Choosing an item
    // updates the label and guestType, then reloads.
    fun guestTypeClick(v: View) {
        if (guestTypeWindow == null) {
            guestTypeWindow = TuanListWindow_hx(this, defultList, v.width, 0, false)
            guestTypeWindow?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                override fun onItemClickListner(view: View?, position: Int) {
                    textView.text = defultList[position]["name"]
                    guestType = defultList[position]["id"].toString()
                    loadData()
                }
            })
        }
        guestTypeWindow?.showAsDropDown(v)
    }

    // Built anew on each access. Labels pair with ids "", "1" and "2" by index, so picking
    // position 2 sets guestType to "2".
    val defultList: List<Map<String, String>>
        get() {
            val list: MutableList<Map<String, String>> = ArrayList()
            val name = arrayOf("All Category", "Brides’ guest", "Groom’ guest")
            val id = arrayOf("", "1", "2")
            for (i in name.indices) {
                val map: MutableMap<String, String> = HashMap()
                map["name"] = name[i]
                map["id"] = id[i]
                list.add(map)
            }
            return list
        }
}
