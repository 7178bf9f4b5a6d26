/*
 * Shows a form for adding one guest to a guest relationship passed in the launching bundle, and
 * saves that guest in two server calls. init reads the relationship, builds a three-row list in
 * the RecyclerView and then loads event types into its adapter. When the adapter's commit callback
 * fires, the name and contact are checked locally and the contact goes to a phone check. On
 * success a signed GuestInfo is turned into JSON with Gson and posted by commitGuestInfo. A
 * successful save sets a result code and closes the screen.
 */
package com.sydero.bbapp.activity.guest

import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.ContactUtil
import com.bradano.httpapi.http.HttpUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.guest.adapter.AddGuestAdapter
import com.sydero.bbapp.bean.GuestBean
import com.sydero.bbapp.bean.GuestRelationshipBean
import com.sydero.bbapp.bean.TagLayoutListBean
import com.sydero.bbapp.bean.TypeBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.FullLLRVDecoration

import kotlinx.android.synthetic.main.act_add_guest_name.*

class AddGuestNameActivity : BaseActivity() {

    // Starts as an empty bean and is replaced in init; initView and the save step read its title,
    // sid and id.
    var guestRelationship = GuestRelationshipBean()
    companion object {
        // The getter builds a new list on every read, pairing each label with a numeric code
        // string. For example, "Not attend" maps to "3".
        val spinnerDatas: List<TypeBean>
            get() {
                val list = ArrayList<TypeBean>()
                list.add(TypeBean("Pending RSVP", "2"))
                list.add(TypeBean("Pending Arrangement", "1"))
                list.add(TypeBean("Not attend", "3"))
                return list
            }
    }

    // Nothing is set up unless a bundle is present. The bundle must hold a GuestRelationshipBean
    // under "guestRelationship", or the non-null cast throws. initView must run before loadData,
    // because initTypeEvents casts the adapter that initView installs.
    override fun init() {
        bundle?.let {
            guestRelationship = it.getSerializable("guestRelationship") as GuestRelationshipBean
            loadAagin()
            initView()
            loadData()
        }
    }

    private fun initView() {
        // Header row, one input row and a footer row
        val list = ArrayList<GuestBean>()
        for (i in 0 until 3) {
            if (i == 0) {
                val guestBean = GuestBean()
                // The header row reuses name and remarks to carry the relationship's title and
                // sid.
                guestBean.name = guestRelationship.title
                guestBean.remarks = guestRelationship.sid
                guestBean.viewType = 101
                list.add(guestBean)
            } else if (i == 2) {
                val guestBean = GuestBean()
                guestBean.name = "foot"
                guestBean.viewType = 151
                list.add(guestBean)
            } else {
                val guestBean = GuestBean()
                guestBean.name = ""
                guestBean.viewType = 141
                list.add(guestBean)
            }
        }
        rv_list.layoutManager = LinearLayoutManager(this)
        val adapter = AddGuestAdapter(this, list)
        rv_list.adapter = adapter
        rv_list.addItemDecoration(FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        adapter.addGuestInfoListener = object : AddGuestAdapter.AddGuestInfoListener {
            // Validation stops at the first empty field, name before contact, so no request is
            // sent while either field is blank.
            override fun commit(position: Int, header: GuestBean) {
                if (header.name.isEmpty()) {
                    showToast("Please enter guest name")
                    return
                }
                if (header.contact.isEmpty()) {
                    showToast("Please enter guest contact")
                    return
                }

                onDialogStart()
                ApiActionImpl(this@AddGuestNameActivity)
                    .guestCheckPhone(BaseApplication.user_id, "0", header.contact)
                    .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                        // The check result is not inspected; the guest is saved once the check succeeds
                        override fun onSuccess(tag: String?, data: Any?) {
                            // Each list field gets exactly one entry, so the payload sends one
                            // guest as parallel arrays. The id "0" is sent along with the new
                            // entry.
                            var guestInfo = GuestInfo()
                            guestInfo.cate_id = guestRelationship.id
                            guestInfo.user_id = BaseApplication.user_id
                            guestInfo.id.add("0")
                            guestInfo.name.add(header.name)
                            guestInfo.email.add(header.email)
                            guestInfo.contact.add(header.contact)
                            guestInfo.remark.add(header.remarks)
                            guestInfo.status = header.status
                            guestInfo.type_id.add(header.events)
                            guestInfo.with_people.add(header.with_people)
                            guestInfo.isdebug = "1"
                            guestInfo.api_key = ContactUtil.App_key
                            // api_sign is set only after every other field, because the signing
                            // call is given the object's fields as they stand at that moment.
                            guestInfo.api_sign = HttpUtil.Md5_Sign2(MyUtil.objectToMap(guestInfo))
                            commitGuestInfo(Gson().toJson(guestInfo))
                        }

                        // Both failure paths show the message and close the progress dialog opened
                        // before the phone check.
                        override fun onError(msg: String?) {
                            showToast(msg)
                            onDialogEnd()
                        }

                        override fun onFailure(errno: Int, msg: String?) {
                            showToast(msg)
                            onDialogEnd()
                        }
                    })
            }

        }
    }

    override fun setTopTitle(): String {
        return getString(R.string.add_guest)
    }

    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this)
            .guestInfo(BaseApplication.user_id, "0")
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                // Only a result tagged "type_list" is used, and its data is cast to a list of
                // TagLayoutListBean. The dialog is closed on any success.
                override fun onSuccess(tag: String?, data: Any?) {
                    if (tag == "type_list") {
                        initTypeEvents(data as List<TagLayoutListBean>)
                    }
                    onDialogEnd()
                }

                // Load failures close the dialog without a message, which leaves the event types
                // unset.
                override fun onError(msg: String?) {
                    onDialogEnd()
                }

                override fun onFailure(errno: Int, msg: String?) {
                    onDialogEnd()
                }
            })
    }

    // Copies each entry's title and id, in order, into a TypeBean. An empty input gives the
    // adapter an empty list.
    private fun initTypeEvents(typeLists: List<TagLayoutListBean>) {
        val list = ArrayList<TypeBean>()
        var i = 0
        val j = typeLists.size
        while (i < j) {
            list.add(TypeBean(typeLists.get(i).title, typeLists.get(i).id))
            i += 1
        }
        var addGuestAdapter = rv_list.adapter as AddGuestAdapter
        addGuestAdapter.setTypeEvents(list)
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        return R.layout.act_add_guest_name
    }

    // Posts the prepared JSON string as the request body. Only on success are the result code set
    // and the activity finished; on error the screen stays open so the user can try again.
    fun commitGuestInfo(json: String) {
        onDialogStart()
        ApiActionImpl(this)
            .postJsonforResult("https://api.wedding-planner.example/api/guest-save", json)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(tag: String?, data: Any?) {
                    onDialogEnd()
                    showToast("Success")
                    setResult(AppConfig.RequestCode_UpdataGuestInfo)
                    finish()
                }

                override fun onError(msg: String?) {
                    onDialogEnd()
                    showToast(msg)
                }

                override fun onFailure(errno: Int, msg: String?) {
                    onDialogEnd()
                    showToast(msg)
                }

            })
    }

    // Gson writes each property under its Kotlin name, so these names, including the underscores,
    // make up the JSON keys of the save request.
    class GuestInfo {
        var user_id: String = ""
        var id = ArrayList<String>()
        var cate_id: String = ""
        var name = ArrayList<String>()
        var email = ArrayList<String>()
        var contact = ArrayList<String>()
        var remark = ArrayList<String>()
        var type_id = ArrayList<String>()
        var with_people = ArrayList<String>()
        var status: String=""
        var isdebug: String = ""
        var api_key: String = ""
        var api_sign: String = ""
    }
}
