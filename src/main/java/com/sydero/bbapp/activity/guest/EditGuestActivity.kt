/*
 * Lets the user edit or delete one guest, which arrives in the launching bundle. init reads the
 * GuestInfoBean, and initView fills three text fields, a remarks field and three spinners from it,
 * then wires the submit, back and delete buttons. Submitting first sends the edited contact number
 * to guestCheckPhone. Only when that succeeds does commit build a signed GuestInfo request from
 * the current field values and hand its JSON to commitGuestInfo. A successful save or delete sets
 * AppConfig.RequestCode_UpdataGuestInfo as the result and finishes the screen; errors show a toast
 * and keep the user here.
 */
package com.sydero.bbapp.activity.guest

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.Spinner

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.DialogUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.ContactUtil
import com.bradano.httpapi.http.HttpUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.bean.TagLayoutListBean
import com.sydero.bbapp.bean.TypeBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.GuestEditLayout
import com.sydero.bbapp.weiget.GuestSpinnerLayout

class EditGuestActivity :BaseActivity(){

    /**
     * Starts empty and is replaced in init; initView, changeType, commit and the delete handler
     * all read it.
     */
    var guestInfoBean =GuestInfoBean()

    override fun init() {
        // With no bundle, initView is never called, so the fields stay empty and none of the
        // buttons get listeners.
        if (bundle != null){
            guestInfoBean = bundle.getSerializable("bean") as GuestInfoBean
            loadAagin()
            // initView must run after guestInfoBean is assigned, because every field is filled
            // from it.
            initView()
        }
    }

    private fun initView() {
        var layout_name = findViewById<GuestEditLayout>(R.id.layout_name)
        layout_name?.setContentText("Guest name")
        layout_name?.setEditText(guestInfoBean.name)

        var layout_email = findViewById<GuestEditLayout>(R.id.layout_email)
        layout_email?.setContentText("Guest Email")
        layout_email?.setEditText(guestInfoBean.email)

        var layou_contact = findViewById<GuestEditLayout>(R.id.layout_contact)
        layou_contact?.setContentText("Guest Contact")
        layou_contact?.setEditText(guestInfoBean.contact)

        var layou_status = findViewById<GuestSpinnerLayout>(R.id.layout_status)
        layou_status?.setContentText("Guest status")
        layou_status?.setSpinnerDatas(AddGuestNameActivity.spinnerDatas)
        // Status strings map to spinner indices 0, 1 and 2; a guest with a table is attending
        // (index 1). Any other status leaves the spinner at its default selection.
        if (guestInfoBean.yes_status == "pending_rsvp"){
          layou_status?.mySpinner?.setSelection(0)
        }
        if (guestInfoBean.yes_status == "pending_arrangement" || guestInfoBean.yes_status == "table_assigned"){
            layou_status?.mySpinner?.setSelection(1)
        }
        if (guestInfoBean.yes_status == "no_attend"){
            layou_status?.mySpinner?.setSelection(2)
        }

        var layou_typeEvent = findViewById<GuestSpinnerLayout>(R.id.layout_typeEvent)
        layou_typeEvent?.setContentText("Type of Events")
        // The event types come from GuestListActivity's shared list. When it is empty this spinner
        // gets no items, and its selectedItem is null in commit.
        if (!GuestListActivity.typeEventList.isNullOrEmpty()){
            layou_typeEvent?.setSpinnerDatas(changeType(
                GuestListActivity.typeEventList))
        }

        var layou_withPeople = findViewById<GuestSpinnerLayout>(R.id.layout_withPeople)
        layou_withPeople?.setContentText("People With Me")
        var maxList :MutableList<TypeBean> = mutableListOf()
        val amount = 7
        // Builds seven choices, "+0" to "+6", whose type is the bare number; for example, i = 3
        // gives TypeBean("+3", "3").
        for ( i in 0 until amount){
            maxList.add(TypeBean("+$i",i.toString()))
        }
        layou_withPeople?.setSpinnerDatas(maxList as ArrayList<TypeBean>?)
        // with_people is used directly as the spinner index, so a value of 2 selects "+2".
        layou_withPeople?.mySpinner?.setSelection(guestInfoBean.with_people)

        var layou_remark = findViewById<GuestEditLayout>(R.id.layout_remark)
        layou_remark?.setContentText("Remarks")
        layou_remark?.setEditText(guestInfoBean.remark)
        layou_remark?.setEditTextHeight(150)
        layou_remark?.setMaxLines(4)

        findViewById<ImageView>(R.id.img_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                commit(p0!!)
            }
        })

        findViewById<ImageView>(R.id.img_goback).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<ImageView>(R.id.img_delete).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The guest is removed only if the user confirms and the bean has an id.
                DialogUtil.getInstance().ShowDeleteDialog(this@EditGuestActivity,"Tips",getString(R.string.is_delete_this),DialogInterface.OnClickListener { dialogInterface, i ->
                    if (guestInfoBean.id != null){
                        deleteGuest(guestInfoBean.id)
                    }
                })
            }
        })

    }

    // 转换数据结构
    private fun changeType(typeList :List<TagLayoutListBean>):List<TypeBean>{
        // Keeps the list order, turning title into name and id into type. As a side effect it
        // selects the entry whose id equals the guest's type_id. For example, [A id "5", B id "9"]
        // with type_id "9" selects index 1.
        var result:MutableList<TypeBean> = mutableListOf()
        for (i in 0 until typeList.size){
            var typeBean = TypeBean()
            typeBean.name = typeList[i].title
            typeBean.type = typeList[i].id
            result.add(typeBean)
            if (typeList[i].id == guestInfoBean.type_id){
                var layou_typeEvent = findViewById<GuestSpinnerLayout>(R.id.layout_typeEvent)
                layou_typeEvent?.mySpinner?.setSelection(i)
            }
        }
        return result
    }

    // 提交宾客信息的修改
    fun commitGuestInfo(json:String){
        onDialogStart()
        // Posts the already signed JSON. On success the screen closes with the update result so
        // the caller can refresh; on error or failure the message is shown and the edits stay on
        // screen for another try.
        ApiActionImpl(this@EditGuestActivity).postJsonforResult("https://www.wedding-portal.example/api/guest-save",json).setiRequestListener(object :RequestBean.IRequestListener<Any>{
            override fun onSuccess(tag: String?, data: Any?) {
                onDialogEnd()
                showToast("Success")
                setResult(AppConfig.RequestCode_UpdataGuestInfo)
                finish()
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

    fun commit(view: View){

        onDialogStart()

        // 先检查手机号，再提交宾客信息
        ApiActionImpl(this).guestCheckPhone(BaseApplication.user_id,guestInfoBean.id,findViewById<GuestEditLayout>(R.id.layout_contact)!!.etText).setiRequestListener(object: RequestBean.IRequestListener<Any>{
            override fun onSuccess(tag: String?, data: Any?) {
                // GuestInfo holds list fields. Each one gets exactly one entry here, for this
                // single guest.
                var guestInfo = AddGuestNameActivity.GuestInfo()
                guestInfo.cate_id = guestInfoBean.cate_id
                guestInfo.user_id = BaseApplication.user_id
                guestInfo.id.add(guestInfoBean.id)
                guestInfo.name.add(findViewById<GuestEditLayout>(R.id.layout_name)!!.etText)
                guestInfo.email.add(findViewById<GuestEditLayout>(R.id.layout_email)!!.etText)
                guestInfo.contact.add(findViewById<GuestEditLayout>(R.id.layout_contact)!!.etText)
                guestInfo.remark.add(findViewById<GuestEditLayout>(R.id.layout_remark)!!.etText)
                val myspinner : Spinner = findViewById<GuestSpinnerLayout>(R.id.layout_status)!!.mySpinner!!
                var typeBean :TypeBean = myspinner.selectedItem as TypeBean
                // The status is sent as the type of the selected spinner entry, not its display
                // name.
                guestInfo.status = typeBean.type
                val myspinnerTypeEvent : Spinner = findViewById<GuestSpinnerLayout>(R.id.layout_typeEvent)!!.mySpinner
                // With no event types loaded the guest's own event type is sent again.
                var typeBeanTypeEvent = myspinnerTypeEvent.selectedItem as TypeBean?
                guestInfo.type_id.add(typeBeanTypeEvent?.type ?: guestInfoBean.type_id)
                val myspinnerWithPeople : Spinner = findViewById<GuestSpinnerLayout>(R.id.layout_withPeople)!!.mySpinner
                var typeBeanWithPeople = myspinnerWithPeople.selectedItem as TypeBean
                guestInfo.with_people.add(typeBeanWithPeople.type)
                guestInfo.isdebug = "1"
                guestInfo.api_key = ContactUtil.App_key
                // The signature is computed from the object's fields as they stand at this point.
                // Any field assigned after this line would not be covered by it.
                guestInfo.api_sign = HttpUtil.Md5_Sign2(MyUtil.objectToMap(guestInfo))
                var json :String = Gson().toJson(guestInfo)
                commitGuestInfo(json)
            }

            // If the phone check fails, nothing is saved; the message is shown and the loading
            // dialog closes.
            override fun onError(message: String?) {
                showToast(message)
                onDialogEnd()
            }

            override fun onFailure(code: Int, message: String?) {
                showToast(message)
                onDialogEnd()
            }

        })

    }

    /**
     * Deletes by user id and guest id. On success it shows no toast and returns the same result
     * code as a save, so the caller refreshes either way.
     */
    fun deleteGuest(id: String){
        onDialogStart()
        ApiActionImpl(this).guestDel(BaseApplication.user_id,id).setiRequestListener(object :RequestBean.IRequestListener<Any>{
            override fun onSuccess(tag: String?, data: Any?) {
                onDialogEnd()
                setResult(AppConfig.RequestCode_UpdataGuestInfo)
                finish()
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

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        // This layout must contain every view id looked up here, because several lookups are
        // forced with !! and would throw if a view were missing.
        return R.layout.item_add_guest_name
    }

    override fun setTopTitle(): String {
        return "Edit Info"
    }

    /**
     * Left empty because all the data this screen shows comes from the bundle in init.
     */
    override fun loadData() {

    }

}
